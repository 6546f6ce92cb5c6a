/*
 * Logs in through the form against a local test server. A wrong password must raise a dialog with
 * no OK item whose text starts with "Wrong", and the login screen must stay shown. The corrected
 * password must then reach the main menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import server.GameServer;

public class LoginTest {

	// A wrong password is refused with the server's message; the right one reaches the main menu.
	@Test
	public void wrongPasswordIsRefusedAndRightOneEntersTheGame() throws Exception {
		GameServer server = new GameServer(0).start();
		server.register("alice", "secret");
		// boot writes server.port() into the client's descriptor as its Server-Address, so the
		// client talks to this server.
		Emulator.boot(server.port());
		Emulator.openForm();
		Emulator.fill("alice", "wrong");
		Emulator.key(BaseScreen.LEFT_SOFT);
		Emulator.key(-5);
		assertTrue(Emulator.waitFor(() -> Game.activeDialog != null && Game.activeDialog.okItem == null && Game.activeDialog.text.startsWith("Wrong")));
		assertSame(RegisterScreen.instance, Game.currentScreen);

		Emulator.key(BaseScreen.RIGHT_SOFT);
		Emulator.key(-1);
		// "wrong" has five characters, so five clears empty the password field before the right
		// one is typed.
		Emulator.erase(5);
		Emulator.type("secret");
		assertEquals("secret", RegisterScreen.instance.password.text);
		Emulator.key(BaseScreen.LEFT_SOFT);
		Emulator.key(-5);
		assertTrue(Emulator.waitFor(() -> Game.currentScreen == GridScreen.getInstance()));
	}
}
