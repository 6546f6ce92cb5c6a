package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import server.GameServer;

public class LoginRecordTest {

	// The login record is read back by the next start: with the name when "remember" is on, without
	// it when off; the start mode changed in the settings is read back too.
	@Test
	public void nextStartReadsTheLoginRecordAndTheSettings() throws Exception {
		GameServer server = new GameServer(0).start();
		server.register("alice", "secret");
		Emulator.boot(server.port());
		assertTrue(Emulator.waitFor(() -> Game.currentScreen == RegisterScreen.instance));
		Emulator.key(BaseScreen.LEFT_SOFT);
		// The menu's second entry opens the settings, where the soft keys set the start mode to 1.
		Emulator.key('2');
		assertTrue(Emulator.waitFor(() -> Game.currentScreen == PlayerData.getInstance()));
		Emulator.key(BaseScreen.LEFT_SOFT);
		Emulator.key(BaseScreen.RIGHT_SOFT);
		assertEquals(1, PlayerData.getInstance().flags[4]);

		Emulator.openForm();
		Emulator.fill("alice", "secret");
		Emulator.key(BaseScreen.LEFT_SOFT);
		Emulator.key(-5);
		assertTrue(Emulator.waitFor(() -> Game.currentScreen == GridScreen.getInstance()));
		// Sets the statics up again as a new start would, so the values below can only come from
		// the stored record.
		Emulator.restart();
		assertEquals("alice", RegisterScreen.instance.username.text);
		assertEquals("secret", RegisterScreen.instance.password.text);
		assertEquals(1, PlayerData.getInstance().flags[4]);

		// a new player registers, turns "remember" off on the login form and logs in
		Emulator.key(-2);
		Emulator.key(-2);
		Emulator.key(BaseScreen.RIGHT_SOFT);
		assertTrue(Emulator.waitFor(() -> RegisterScreen.instance.registerMode));
		// Five clear keys remove "alice" and six remove "secret". Up then returns to the name
		// field before the name, password and repeat are filled.
		Emulator.erase(5);
		Emulator.key(-2);
		Emulator.erase(6);
		Emulator.key(-1);
		Emulator.fill("bob", "pw", "pw");
		Emulator.key(BaseScreen.RIGHT_SOFT);
		Emulator.key(-5);
		assertTrue(Emulator.waitFor(() -> server.password("bob") != null && !RegisterScreen.instance.registerMode));
		Emulator.key(BaseScreen.RIGHT_SOFT);
		// Taps 2 pixels inside the checkbox's top-left corner.
		Emulator.tap(RegisterScreen.instance.checkboxX + 2, RegisterScreen.instance.checkboxY + 2);
		assertTrue(Emulator.waitFor(() -> !RegisterScreen.instance.rememberMe));
		Emulator.key(BaseScreen.LEFT_SOFT);
		Emulator.key(-5);
		assertTrue(Emulator.waitFor(() -> Game.currentScreen == GridScreen.getInstance()));
		Emulator.restart();
		// With remember off, the next start shows no name.
		assertEquals("", RegisterScreen.instance.username.text);
		assertFalse(RegisterScreen.instance.rememberMe);
	}
}
