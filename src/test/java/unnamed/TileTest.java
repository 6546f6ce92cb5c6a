package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.PlayerHolder;
import server.GameServer;
import server.Homes;

public class TileTest {

	// Puts the tile of the given row of the tile list on the player's cell and says done: the server
	// asks to confirm the price.
	private static void putTile(char row) throws Exception {
		// Opens the menu's second entry and then its second entry, the tile list.
		Emulator.key(-5);
		Emulator.key('2');
		Emulator.key('2');
		Emulator.waitFor(() -> Game.activeMenu != null);
		Emulator.key(row);
		Emulator.key(BaseScreen.LEFT_SOFT);
		Emulator.key(BaseScreen.RIGHT_SOFT);
		Emulator.waitFor(() -> Game.activeDialog != null && Game.activeDialog.okItem != null && Game.activeDialog.okItem.id == 50);
	}

	// A floor tile that is put down and confirmed is kept by the server, and paid; one whose price
	// is declined goes back to the tile that was there. The door keeps showing the floor above it.
	@Test
	public void committedTilesAreKeptAndRevertedOnesAreNot() throws Exception {
		GameServer server = new GameServer(0).start();
		Emulator.boot(server.port());
		Emulator.enterHome();
		Homes.Player home = server.homes.player(PlayerHolder.player.name);
		// The player's cell index: row * width + column, with 24-pixel cells.
		int cell = PlayerHolder.player.y / 24 * Display2.width + PlayerHolder.player.x / 24;
		putTile('4');
		assertEquals(3, Display2.tiles[cell]);
		Emulator.key(BaseScreen.LEFT_SOFT);
		// Confirming the price keeps tile 3 at the server and takes the price, which leaves 94
		// coins.
		assertTrue(Emulator.waitFor(() -> home.tiles[cell] == 3));
		assertEquals(94, home.coins);

		putTile('3');
		assertEquals(2, Display2.tiles[cell]);
		// Declining the price shows the former tile again and changes nothing at the server. The
		// sleep gives a late write time to show.
		Emulator.key(BaseScreen.RIGHT_SOFT);
		assertTrue(Emulator.waitFor(() -> Display2.tiles[cell] == 3));
		Thread.sleep(500);
		assertEquals(3, home.tiles[cell]);
		assertEquals(94, home.coins);
		// Bottom row, middle column: with width 16 and height 12 that is 11 * 16 + 8 = 184.
		int door = (Display2.height - 1) * Display2.width + Display2.width / 2;
		assertEquals(Display2.tiles[door - Display2.width], Display2.tiles[door]);
	}
}
