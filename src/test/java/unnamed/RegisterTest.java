package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import server.GameServer;

public class RegisterTest {

	// The form checks its fields, the terms are accepted and the server keeps the new account, which then logs in.
	@Test
	public void registerSendsTheFormAfterItsChecksAndTheTerms() throws Exception {
		GameServer server = new GameServer(0).start();
		Emulator.boot(server.port());
		Emulator.openForm();
		// The two passwords differ, so the check shows error 3 before anything is sent.
		Emulator.fill("carol", "PW", "PX");
		Emulator.key(BaseScreen.RIGHT_SOFT);
		assertTrue(Emulator.waitFor(() -> Game.activeDialog != null && GameText.registerErrors[3].equals(Game.activeDialog.text)));
		Emulator.key(BaseScreen.RIGHT_SOFT);

		// Up returns to the repeat field, which -8 and "W" change so that registering with "PW"
		// succeeds.
		Emulator.key(-1);
		Emulator.key(-8);
		Emulator.type("W");
		Emulator.key(BaseScreen.RIGHT_SOFT);
		// The register command opens the terms menu, and -5 accepts them.
		assertTrue(Emulator.waitFor(() -> Game.activeMenu != null));
		Emulator.key(-5);
		// The server keeps the password as it was typed, capitals included.
		assertTrue(Emulator.waitFor(() -> "PW".equals(server.password("carol"))));
		assertTrue(Emulator.waitFor(() -> Game.activeDialog != null && Game.activeDialog.text.startsWith("Registered")));
		assertFalse(RegisterScreen.instance.registerMode);
		assertEquals("carol", RegisterScreen.instance.username.text);

		// the password is logged in with as it was typed
		Emulator.key(BaseScreen.RIGHT_SOFT);
		assertEquals("PW", RegisterScreen.instance.password.text);
		Emulator.key(BaseScreen.LEFT_SOFT);
		Emulator.key(-5);
		assertTrue(Emulator.waitFor(() -> Game.currentScreen == GridScreen.getInstance()));
	}
}
