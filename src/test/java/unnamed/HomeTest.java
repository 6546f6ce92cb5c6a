package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.PlayerHolder;
import server.GameServer;
import server.Homes;

public class HomeTest {

	// The table list's Home entry opens the player's home with the tiles and objects the server
	// keeps; a walk key moves the player one cell and the server keeps the place; a wall stops it.
	@Test
	public void homeShowsTheServersMapAndThePlayerWalksWhereTheTilesLet() throws Exception {
		GameServer server = new GameServer(0).start();
		Emulator.boot(server.port());
		Emulator.enterHome();
		Homes.Player home = server.homes.player(PlayerHolder.mainScreen.name);
		assertEquals(Homes.WIDTH, Display2.width);
		assertEquals(home.tiles[Homes.WIDTH * 3 + 3], Display2.tiles[Homes.WIDTH * 3 + 3]);
		for (Homes.Piece piece : home.pieces) {
			boolean shown = false;
			for (int i = 0; i < Display2.objects.size(); i++) {
				Object object = Display2.objects.elementAt(i);
				shown |= object instanceof MapObject && ((MapObject) object).typeId == piece.item
						&& ((MapObject) object).x == piece.x * 24 && ((MapObject) object).y / 24 == piece.y;
			}
			assertTrue(shown);
		}
		assertEquals(88, Display2.flags[Homes.WIDTH * 3 + 3]);

		Bounds player = PlayerHolder.mainScreen;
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
		assertSame(LevelEditor.instance, Game.currentScreen);
	}
}
