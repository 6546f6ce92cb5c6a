package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Method;

import org.junit.Test;

import app.PlayerHolder;
import server.GameServer;

public class BoardTest {

	/**
	 * Cell i is row i >> 3 and column i & 7; for example, 19 is row 2, column 3.
	 */
	private static byte[][] shown() {
		byte[][] kinds = new byte[8][8];
		for (int i = 0; i < 64; i++) {
			kinds[i >> 3][i & 7] = (byte) RoomScreen.cells[i >> 3][i & 7].kind;
		}
		return kinds;
	}

	/**
	 * One -2 key per row, then one -4 per column. Both only increase, so to must not lie left of
	 * or above from. The smaller-to-larger pair of an adjacent swap keeps to that.
	 */
	private static void moveTo(int from, int to) throws InterruptedException {
		for (int i = from >> 3; i < to >> 3; i++) {
			Emulator.key(-2);
		}
		for (int i = from & 7; i < (to & 7); i++) {
			Emulator.key(-4);
		}
	}

	/**
	 * Runs one of the board's private static int methods by reflection.
	 */
	private static int board(String name) throws Exception {
		Method m = RoomScreen.class.getDeclaredMethod(name);
		m.setAccessible(true);
		return (Integer) m.invoke(null);
	}

	/**
	 * Packet 16 sets the ready flag at zone 2, table 1.
	 */
	private static void ready(RawClient player, boolean ready) throws Exception {
		player.send(16, d -> {
			d.writeByte(2);
			d.writeByte(1);
			d.writeBoolean(ready);
		});
	}

	// A player who joins sees who is ready. When both are ready the game starts: the board the server
	// dealt shows, a tap moves the cursor and picks, and a swap that lines up three goes to the server,
	// whose board after it comes back, with the player's gain. After the game no one is ready, one
	// Ready each starts the next, whose values are the deal's; the table list then shows its counts,
	// and at another table the player's own row is neither ready nor marked.
	@Test
	public void twoGamesAtATable() throws Exception {
		GameServer server = new GameServer(0).start();
		Emulator.boot(server.port());
		server.register("eve", "pw");
		RawClient eve = new RawClient(server.port(), "eve");
		eve.join(2, 1);
		// Eve is ready before the player joins, so the joining player must learn of it from the
		// server.
		ready(eve, true);
		Emulator.joinTable();
		assertTrue(Emulator.waitFor(() -> RoomScreen.findOccupant(eve.id).ready));
		// Packet 19 names the player, who then shows as marked.
		eve.send(19, d -> {
			d.writeByte(2);
			d.writeByte(1);
			d.writeInt(PlayerHolder.player.id);
		});
		assertTrue(Emulator.waitFor(() -> PlayerHolder.player.marked));
		Emulator.key(BaseScreen.LEFT_SOFT);
		Emulator.key('2');
		// Eve sits in seat 0, so the player's seat is 1.
		GameServer.Client me = server.lobby.table(2, 1).seats[1];
		assertTrue(Emulator.waitFor(() -> RoomScreen.cells != null && me.board != null));
		assertArrayEquals(me.board, shown());

		// a second without a move lights the hint's two cells
		assertTrue(Emulator.waitFor(() -> {
			int lit = 0;
			for (int i = 0; i < 64; i++) {
				lit += RoomScreen.cells[i >> 3][i & 7].view.lit ? 1 : 0;
			}
			return lit == 2;
		}));
		// The hint is computed again on the same cells, giving the two cells that are lit.
		MatchFinder hint = new MatchFinder(RoomScreen.cells);
		int first = Math.min(hint.getMatchA(), hint.getMatchB());
		int second = Math.max(hint.getMatchA(), hint.getMatchB());
		int size = board("cellSize");
		// The tap lands at a cell's centre. For example, size 20 and cell 19 give boardX + 70,
		// boardY + 50.
		Emulator.tap(board("boardX") + (first & 7) * size + size / 2, board("boardY") + (first >> 3) * size + size / 2);
		assertEquals(first, Emulator.field(RoomScreen.getInstance(), "cursor"));
		moveTo(first, second);
		Emulator.key(-5);
		DataInputStream swap = eve.next(21);
		// A short comes before the mover's id and is skipped.
		swap.readShort();
		assertEquals(PlayerHolder.player.id, swap.readInt());
		assertEquals(first, swap.readByte());
		assertEquals(second, swap.readByte());
		assertTrue(Emulator.waitFor(() -> PlayerHolder.player.level > 0));
		// A line of three is worth at least 3, and the client's level must equal the server's
		// value.
		assertTrue(me.value >= 3);
		assertEquals(me.value, PlayerHolder.player.level);
		assertArrayEquals(me.board, shown());

		// Packet 49 ends the game.
		eve.send(49, d -> {
			d.writeByte(2);
			d.writeByte(1);
		});
		assertTrue(Emulator.waitFor(() -> RoomScreen.cells == null && !PlayerHolder.player.ready && !RoomScreen.findOccupant(eve.id).ready));
		eve.next(49);
		// The server unreadies eve first and then the player, in this order.
		for (int id : new int[] { eve.id, PlayerHolder.player.id }) {
			DataInputStream unready = eve.next(16);
			assertEquals(id, unready.readInt());
			assertFalse(unready.readBoolean());
		}
		// The right soft key leaves the finished board, and the menu's second item readies the
		// player for the next game.
		Emulator.key(BaseScreen.RIGHT_SOFT);
		Emulator.key(BaseScreen.LEFT_SOFT);
		Emulator.key('2');
		DataInputStream readied = eve.next(16);
		assertEquals(PlayerHolder.player.id, readied.readInt());
		assertTrue(readied.readBoolean());
		ready(eve, true);
		assertTrue(Emulator.waitFor(() -> RoomScreen.cells != null));
		// A new game starts both levels from 0.
		assertEquals(0, PlayerHolder.player.level);
		assertEquals(0, RoomScreen.findOccupant(eve.id).level);

		Emulator.key(BaseScreen.RIGHT_SOFT);
		// Leaving the table shows the table list with a dialog over it, which the right soft key
		// closes.
		assertTrue(Emulator.waitFor(() -> Game.currentScreen == ItemGridScreen.instance && Game.activeDialog != null));
		assertEquals(ItemGridScreen.stateOne, ItemGridScreen.activeState);
		Emulator.key(BaseScreen.RIGHT_SOFT);
		Emulator.focusTable(1);
		Emulator.tapTable();
		assertTrue(Emulator.waitFor(() -> Game.currentScreen == RoomScreen.getInstance() && GameMode.tableId == 2));
		assertFalse(PlayerHolder.player.marked || PlayerHolder.player.ready);
	}
}
