package game;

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
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == Config.instance));
		Emulator.key(BaseScreen.LEFT_SOFT);
		Emulator.key('2');
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == Settings.getInstance()));
		// The left soft key, then the right soft key, leave values[4] at 1.
		Emulator.key(BaseScreen.LEFT_SOFT);
		Emulator.key(BaseScreen.RIGHT_SOFT);
		assertEquals(1, Settings.getInstance().values[4]);

		Emulator.openForm();
		Emulator.fill("alice", "secret");
		Emulator.key(BaseScreen.LEFT_SOFT);
		Emulator.key(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == GridScreen.instance));
		// Statics are set up anew, so the name and password come from the stored record.
		Emulator.restart();
		assertEquals("alice", Config.instance.nameField.text);
		assertEquals("secret", Config.instance.passwordField.text);
		assertEquals(1, Settings.getInstance().values[4]);

		// a new player registers, turns "remember" off on the login form and logs in
		Emulator.key(-2);
		Emulator.key(-2);
		Emulator.key(BaseScreen.RIGHT_SOFT);
		assertTrue(Emulator.waitFor(() -> Config.instance.showingExtras));
		// Five and six clears remove exactly "alice" and "secret".
		Emulator.erase(5);
		Emulator.key(-2);
		Emulator.erase(6);
		// Back up to the name field, so fill covers name, password and confirmation.
		Emulator.key(-1);
		Emulator.fill("bob", "pw", "pw");
		Emulator.key(BaseScreen.RIGHT_SOFT);
		Emulator.key(-5);
		assertTrue(Emulator.waitFor(() -> server.password("bob") != null && !Config.instance.showingExtras));
		Emulator.key(BaseScreen.RIGHT_SOFT);
		// Two pixels inside the button toggles "remember".
		Emulator.tap(Config.instance.buttonX + 2, Config.instance.buttonY + 2);
		assertTrue(Emulator.waitFor(() -> !Config.instance.rememberMe));
		Emulator.key(BaseScreen.LEFT_SOFT);
		Emulator.key(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == GridScreen.instance));
		Emulator.restart();
		// With "remember" off, the next start shows no name.
		assertEquals("", Config.instance.nameField.text);
		assertFalse(Config.instance.rememberMe);
	}
}
