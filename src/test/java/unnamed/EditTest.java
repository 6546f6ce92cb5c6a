package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.PlayerHolder;
import server.GameServer;
import server.Homes;

public class EditTest {

	/**
	 * The first MapObject of this type on the client's map, or null if there is none.
	 */
	private static MapObject shown(int item) {
		for (int i = 0; i < Display2.objects.size(); i++) {
			Object object = Display2.objects.elementAt(i);
			if (object instanceof MapObject && ((MapObject) object).typeId == item) {
				return (MapObject) object;
			}
		}
		return null;
	}

	/**
	 * The server's piece of this item in the home, or null if there is none.
	 */
	private static Homes.Piece kept(Homes.Player home, int item) {
		for (Homes.Piece piece : home.pieces) {
			if (piece.item == item) {
				return piece;
			}
		}
		return null;
	}

	// Buys a rug (the catalogue's third item) two cells above the player, paying in coins.
	private static void buyRug() throws Exception {
		// '3' picks the catalogue's third item; the two up keys take the cursor two rows above the
		// player.
		Emulator.key(-5);
		Emulator.key('2');
		Emulator.key('1');
		Emulator.key('1');
		Emulator.key('3');
		Emulator.key(-1);
		Emulator.key(-1);
		Emulator.key(BaseScreen.LEFT_SOFT);
		Emulator.key('1');
	}

	// The owner buys a rug and places it: the coins go, the rug shows; it is moved a cell and
	// removed, and the server's home and the cells follow; a price the coins do not cover is refused,
	// and the refusal shows at once, over no list.
	@Test
	public void ownerBuysMovesAndRemovesAnObject() throws Exception {
		GameServer server = new GameServer(0).start();
		Emulator.boot(server.port());
		Emulator.enterHome();
		Bounds player = PlayerHolder.player;
		Homes.Player home = server.homes.player(player.name);
		// The player's cell; the rug goes two rows above it.
		int x = player.x / 24;
		int y = player.y / 24 - 2;
		buyRug();
		assertTrue(Emulator.waitFor(() -> shown(12) != null));
		// The rug costs coins; both the server and the client hold 90 afterwards.
		assertEquals(90, home.coins);
		assertEquals(90, player.coins);
		assertEquals(x * 24, shown(12).x);
		assertEquals(y, kept(home, 12).y);
		// The rug's cell flag is 79; after the move the old cell goes back to 80.
		assertEquals(79, Display2.flags[y * Display2.width + x]);
		Emulator.key(BaseScreen.RIGHT_SOFT);
		Emulator.key(BaseScreen.RIGHT_SOFT);

		// arrange: the cursor starts on the player's cell
		Emulator.key(-5);
		Emulator.key('2');
		Emulator.key('3');
		Emulator.key(-1);
		Emulator.key(-1);
		Emulator.key(BaseScreen.LEFT_SOFT);
		Emulator.key('1');
		// One -4 key moves the rug a cell to the right, to x + 1.
		Emulator.key(-4);
		Emulator.key(BaseScreen.LEFT_SOFT);
		assertTrue(Emulator.waitFor(() -> kept(home, 12).x == x + 1));
		assertEquals(80, Display2.flags[y * Display2.width + x]);
		assertEquals(79, Display2.flags[y * Display2.width + x + 1]);

		Emulator.key(BaseScreen.LEFT_SOFT);
		Emulator.key('3');
		Emulator.key(BaseScreen.LEFT_SOFT);
		assertTrue(Emulator.waitFor(() -> shown(12) == null));
		assertNull(kept(home, 12));
		// A removed rug goes into storage rather than away.
		assertTrue(home.storage.contains((short) 12));
		assertEquals(80, Display2.flags[y * Display2.width + x + 1]);
		Emulator.key(BaseScreen.RIGHT_SOFT);

		// With 5 coins and an empty storage, the rug has to be bought and cannot be paid for.
		home.coins = 5;
		home.storage.clear();
		buyRug();
		assertTrue(Emulator.waitFor(() -> Game.activeDialog != null && Game.activeDialog.text.startsWith("You cannot")));
		assertNull(Game.activeMenu);
		// The wait lets any late packet arrive before checking that nothing was placed or paid.
		Thread.sleep(500);
		assertNull(shown(12));
		assertNull(kept(home, 12));
		assertEquals(5, home.coins);
		assertNotNull(Game.activeDialog);

		// the cursor stops at the map's top edge, where a picture is refused: it hangs below a wall
		Emulator.key(BaseScreen.RIGHT_SOFT);
		Emulator.key(-5);
		Emulator.key('2');
		Emulator.key('1');
		Emulator.key('1');
		Emulator.key('4');
		// y + 3 up keys are more than the rows above the player, so the cursor is pushed past the
		// top and stops at row 0.
		for (int i = 0; i <= y + 2; i++) {
			Emulator.key(-1);
		}
		Emulator.key(BaseScreen.LEFT_SOFT);
		assertTrue(Emulator.waitFor(() -> Game.activeDialog != null && GameText.badWallSpot.equals(Game.activeDialog.text)));
		assertEquals(0, Emulator.field(LevelEditor.instance, "tileY"));
	}
}
