package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.NorveFen.AppHolder;
import server.GameServer;
import server.Homes;

public class TileTest {

	// Puts the tile of the given row of the tile list on the player's cell and says done: the server
	// asks to confirm the price.
	private static void putTile(char row) throws Exception {
		Emulator.key(-5);
		Emulator.key('2');
		Emulator.key('2');
		// The result of this wait is not checked; a popup that never opens fails the test at the
		// following asserts.
		Emulator.waitFor(() -> GameCanvas.popup != null);
		// The row key chooses the tile: '4' puts tile 3, '3' puts tile 2.
		Emulator.key(row);
		Emulator.key(BaseScreen.LEFT_SOFT);
		Emulator.key(BaseScreen.RIGHT_SOFT);
		// An okItem with id 50 marks the price confirmation from the server.
		Emulator.waitFor(() -> GameCanvas.dialog != null && GameCanvas.dialog.okItem != null && GameCanvas.dialog.okItem.id == 50);
	}

	// A floor tile that is put down and confirmed is kept by the server, and paid; one whose price
	// is declined goes back to the tile that was there. The door keeps showing the floor above it.
	@Test
	public void committedTilesAreKeptAndRevertedOnesAreNot() throws Exception {
		GameServer server = new GameServer(0).start();
		Emulator.boot(server.port());
		Emulator.enterHome();
		Homes.Player home = server.homes.player(AppHolder.player.name);
		// Cells are 24 pixels square. For example, x 48 and y 72 on a map 10 wide give 3 * 10 + 2
		// = 32.
		int cell = AppHolder.player.y / 24 * Sfx.width + AppHolder.player.x / 24;
		putTile('4');
		assertEquals(3, Sfx.tiles[cell]);
		Emulator.key(BaseScreen.LEFT_SOFT);
		assertTrue(Emulator.waitFor(() -> home.tiles[cell] == 3));
		// The confirmed tile cost coins; the home holds 94 afterwards.
		assertEquals(94, home.coins);

		putTile('3');
		assertEquals(2, Sfx.tiles[cell]);
		Emulator.key(BaseScreen.RIGHT_SOFT);
		assertTrue(Emulator.waitFor(() -> Sfx.tiles[cell] == 3));
		// The wait gives any stray packet time to reach the server before checking that nothing
		// changed there.
		Thread.sleep(500);
		assertEquals(3, home.tiles[cell]);
		assertEquals(94, home.coins);
		// The door is the middle cell of the bottom row. For example, width 10 and height 8 give 7
		// * 10 + 5 = 75, below cell 65.
		int door = (Sfx.height - 1) * Sfx.width + Sfx.width / 2;
		assertEquals(Sfx.tiles[door - Sfx.width], Sfx.tiles[door]);
	}
}
