package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.Test;

import app.PlayerHolder;
import server.GameServer;
import server.Homes;

public class HomeTest {

	// Keeps a part of the game data under the name the client stores it by.
	private static void store(int part, byte[] data) throws Exception {
		// The record name comes from GameData's private slot method, so the test writes where the
		// client reads.
		Method name = GameData.class.getDeclaredMethod("slot", int.class);
		name.setAccessible(true);
		MathUtil.saveRecord((String) name.invoke(null, part), data);
	}

	// What the client has asked for of the game data: image packs, the tiles, the definitions.
	private static int[] requests(GameServer server) {
		// Counts of packets 54, 55 and 56 that the server has received so far.
		return new int[] { server.received(54).size(), server.received(55).size(), server.received(56).size() };
	}

	// Leaves the home for the main menu and comes back through the table list: the server sends the
	// game data's state again.
	private static void reenter() throws Exception {
		Emulator.key(-5);
		Emulator.key('6');
		Emulator.waitFor(() -> Game.currentScreen == GridScreen.getInstance());
		Emulator.openTables();
		Emulator.key(BaseScreen.LEFT_SOFT);
		Emulator.key('3');
		Emulator.waitFor(() -> Game.currentScreen == LevelEditor.instance && Display2.actors.contains(PlayerHolder.player));
	}

	// The table list's Home entry opens the player's home with the tiles and objects the server
	// keeps; a walk key moves the player one cell and the server keeps the place; a wall stops it.
	@Test
	public void homeShowsTheServersMapAndThePlayerWalksWhereTheTilesLet() throws Exception {
		GameServer server = new GameServer(0).start();
		Emulator.boot(server.port());
		Emulator.enterHome();
		Homes.Player home = server.homes.player(PlayerHolder.player.name);
		assertEquals(Homes.WIDTH, Display2.width);
		// This is the cell at row 3, column 3 of a row-major map that is WIDTH cells wide.
		assertEquals(home.tiles[Homes.WIDTH * 3 + 3], Display2.tiles[Homes.WIDTH * 3 + 3]);
		for (Homes.Piece piece : home.pieces) {
			boolean shown = false;
			for (int i = 0; i < Display2.objects.size(); i++) {
				Object object = Display2.objects.elementAt(i);
				// Cells are 24 pixels: x must be the cell's left edge, while y only has to fall
				// within the cell's row.
				shown |= object instanceof MapObject && ((MapObject) object).typeId == piece.item
						&& ((MapObject) object).x == piece.x * 24 && ((MapObject) object).y / 24 == piece.y;
			}
			assertTrue(shown);
		}
		assertEquals(88, Display2.flags[Homes.WIDTH * 3 + 3]);

		Bounds player = PlayerHolder.player;
		int cellX = player.x / 24;
		int cellY = player.y / 24;
		// The cell below is a wall. After the wait the row is unchanged and the server holds no
		// place for the player.
		Emulator.key(-2);
		Thread.sleep(600);
		assertEquals(cellY, player.y / 24);
		assertEquals(null, home.places.get(home.id));

		Emulator.key(-1);
		assertTrue(Emulator.waitFor(() -> home.places.get(home.id) != null));
		assertEquals(cellX, player.x / 24);
		assertEquals(cellY - 1, player.y / 24);
		// The server keeps the pixel position, not the cell.
		assertArrayEquals(new int[] { player.x, player.y }, home.places.get(home.id));
		assertSame(LevelEditor.instance, Game.currentScreen);

		// stored game data that cannot be read is asked for again; a stored header of fewer image packs
		// than the server's keeps the new pack, so that the next entry does not ask for it again
		store(14, new byte[0]);
		// Empty records cannot be read, so all three kinds of game data must be asked for again.
		store(9, new byte[0]);
		store(8, new byte[0]);
		int[] before = requests(server);
		reenter();
		assertTrue(Emulator.waitFor(() -> requests(server)[0] > before[0] && requests(server)[1] > before[1] && requests(server)[2] > before[2]));
		store(14, new byte[] { 0, 0, 0, 0, 1, 0, 0, 0, 1 });
		int[] packs = requests(server);
		reenter();
		assertTrue(Emulator.waitFor(() -> requests(server)[0] > packs[0]));
		// On the third entry nothing more is asked for.
		int[] again = requests(server);
		reenter();
		Thread.sleep(500);
		assertArrayEquals(again, requests(server));
	}
}
