package game;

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
		// The two passwords differ, so the form's checks stop it with the fourth register error.
		Emulator.fill("carol", "PW", "PX");
		Emulator.key(BaseScreen.RIGHT_SOFT);
		assertTrue(Emulator.waitFor(() -> GameCanvas.dialog != null && Messages.registerErrors[3].equals(GameCanvas.dialog.text)));
		Emulator.key(BaseScreen.RIGHT_SOFT);

		// These keys and the typed W make the repeat field match "PW", so the second submit passes
		// the checks and shows the terms popup.
		Emulator.key(-1);
		Emulator.key(-8);
		Emulator.type("W");
		Emulator.key(BaseScreen.RIGHT_SOFT);
		assertTrue(Emulator.waitFor(() -> GameCanvas.popup != null));
		// Only after the terms are accepted does the server keep the account.
		Emulator.key(-5);
		assertTrue(Emulator.waitFor(() -> "PW".equals(server.password("carol"))));
		assertTrue(Emulator.waitFor(() -> GameCanvas.dialog != null && GameCanvas.dialog.text.startsWith("Registered")));
		assertFalse(Config.instance.showingExtras);
		assertEquals("carol", Config.instance.nameField.text);

		// the password is logged in with as it was typed
		Emulator.key(BaseScreen.RIGHT_SOFT);
		// The field keeps the upper case the password was registered with.
		assertEquals("PW", Config.instance.passwordField.text);
		Emulator.key(BaseScreen.LEFT_SOFT);
		Emulator.key(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == GridScreen.instance));
	}
}
