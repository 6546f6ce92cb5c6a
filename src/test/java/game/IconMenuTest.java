package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import server.GameServer;

public class IconMenuTest {

	// The keys move the icon menu's selection, a tap on the last icon opens its popup, and the
	// right soft key logs out: the server ends the connection and the game goes back through the
	// splash to the login screen.
	@Test
	public void keysMoveTheSelectionTheLastIconOpensThePopupAndLogOutGoesBackToLogin() throws Exception {
		GameServer server = new GameServer(0).start();
		Emulator.boot(server.port());
		Emulator.enterGame();
		GridScreen grid = GridScreen.instance;
		// From 0, two rights reach 2, where down leaves the selection. Two lefts return to 0, and
		// down then reaches 4.
		Emulator.key(-4);
		Emulator.key(-4);
		assertEquals(2, Emulator.field(grid, "selectedIndex"));
		Emulator.key(-2);
		assertEquals(2, Emulator.field(grid, "selectedIndex"));
		Emulator.key(-3);
		Emulator.key(-3);
		Emulator.key(-2);
		assertEquals(4, Emulator.field(grid, "selectedIndex"));

		Emulator.tap(Emulator.field(grid, "gridOriginX"), Emulator.field(grid, "gridOriginY") + Emulator.field(grid, "cellHeight"));
		assertTrue(Emulator.waitFor(() -> GameCanvas.popup != null && GameCanvas.popup == Popup.current));
		// The first right soft key closes the popup; the second logs out.
		Emulator.key(BaseScreen.RIGHT_SOFT);

		Emulator.key(BaseScreen.RIGHT_SOFT);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == Config.instance && Config.inMenu));
		// Logging out resets the icon menu's mode to 0.
		assertEquals(0, GridScreen.mode);
		assertSame(Config.instance, GameCanvas.currentScreen);
	}
}
