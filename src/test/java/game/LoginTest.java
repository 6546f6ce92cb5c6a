/*
 * Runs a local server with one registered account, boots the client against it, and logs in
 * through the form twice: first with a wrong password, then after correcting that field in place.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import server.GameServer;

public class LoginTest {

	// A wrong password is refused with the server's message; the right one reaches the icon menu.
	@Test
	public void wrongPasswordIsRefusedAndRightOneEntersTheGame() throws Exception {
		GameServer server = new GameServer(0).start();
		server.register("alice", "secret");
		Emulator.boot(server.port());
		Emulator.openForm();
		Emulator.fill("alice", "wrong");
		Emulator.key(BaseScreen.LEFT_SOFT);
		Emulator.key(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.dialog != null && GameCanvas.dialog.okItem == null && GameCanvas.dialog.text.startsWith("Wrong")));
		assertSame(Config.instance, GameCanvas.currentScreen);

		Emulator.key(BaseScreen.RIGHT_SOFT);
		// Fill pressed down after each field, so one up returns focus to the password, and five
		// erases clear the five letters of "wrong".
		Emulator.key(-1);
		Emulator.erase(5);
		Emulator.type("secret");
		assertEquals("secret", Config.instance.passwordField.text);
		Emulator.key(BaseScreen.LEFT_SOFT);
		Emulator.key(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == GridScreen.instance));
	}
}
