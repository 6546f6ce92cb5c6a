package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.NorveFen.AppHolder;
import server.GameServer;
import server.Homes;

public class HomeTest {

	// The icon menu's left soft key opens the player's home with the tiles and objects the server
	// keeps; a walk key moves the player one cell and the server keeps the place; a wall stops it.
	// Out of the home, the table list shows its seat counts again.
	@Test
	public void homeShowsTheServersMapAndThePlayerWalksWhereTheTilesLet() throws Exception {
		GameServer server = new GameServer(0).start();
		Emulator.boot(server.port());
		Emulator.enterHome();
		Homes.Player home = server.homes.player(AppHolder.dataStore.name);
		assertEquals(Homes.WIDTH, Sfx.width);
		assertEquals(home.tiles[Homes.WIDTH * 3 + 3], Sfx.tiles[Homes.WIDTH * 3 + 3]);
		for (Homes.Piece piece : home.pieces) {
			boolean shown = false;
			for (int i = 0; i < Sfx.objects.size(); i++) {
				Object object = Sfx.objects.elementAt(i);
				shown |= object instanceof MapItem && ((MapItem) object).itemId == piece.item
						&& ((MapItem) object).x == piece.x * 24 && ((MapItem) object).y / 24 == piece.y;
			}
			assertTrue(shown);
		}
		assertEquals(88, Sfx.cellFlags[Homes.WIDTH * 3 + 3]);

		Item player = AppHolder.dataStore;
		int cellX = player.x / 24;
		int cellY = player.y / 24;
		Emulator.key(-2);
		Thread.sleep(600);
		assertEquals(cellY, player.y / 24);
		assertEquals(null, home.places.get(home.id));

		Emulator.key(-1);
		assertTrue(Emulator.waitFor(() -> home.places.get(home.id) != null));
		assertEquals(cellX, player.x / 24);
		assertEquals(cellY - 1, player.y / 24);
		assertArrayEquals(new int[] { player.x, player.y }, home.places.get(home.id));
		assertSame(MapScreen.instance, GameCanvas.currentScreen);

		Emulator.key(-5);
		Emulator.key('6');
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == GridScreen.instance));
		Emulator.openTables();
		assertEquals(ShopScreen.typeFirst, ShopScreen.typeDefault);
	}
}
