package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;

import app.PlayerHolder;
import server.GameServer;

public class BoardTest {

	private static byte[][] shown() {
		byte[][] kinds = new byte[8][8];
		for (int i = 0; i < 64; i++) {
			kinds[i >> 3][i & 7] = (byte) RoomScreen.cells[i >> 3][i & 7].spawnTier;
		}
		return kinds;
	}

	private static void moveTo(int from, int to) throws InterruptedException {
		for (int i = from >> 3; i < to >> 3; i++) {
			Emulator.key(-2);
		}
		for (int i = from & 7; i < (to & 7); i++) {
			Emulator.key(-4);
		}
	}

	// When both players are ready the game starts: the board the server dealt shows, and a swap that
	// lines up three goes to the server, whose board after it comes back, with the player's gain.
	@Test
	public void readyTableDealsTheBoardAndASwapComesBackFromTheServer() throws Exception {
		GameServer server = new GameServer(0).start();
		Emulator.boot(server.port());
		Emulator.joinTable();
		server.register("eve", "pw");
		RawClient eve = new RawClient(server.port(), "eve");
		eve.join(2, 1);
		eve.send(16, d -> {
			d.writeByte(2);
			d.writeByte(1);
			d.writeBoolean(true);
		});
		Emulator.key(BaseScreen.LEFT_SOFT);
		Emulator.key('2');
		GameServer.Client me = server.lobby.table(2, 1).seats[0];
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
		MatchFinder hint = new MatchFinder(RoomScreen.cells);
		int first = Math.min(hint.getMatchA(), hint.getMatchB());
		int second = Math.max(hint.getMatchA(), hint.getMatchB());
		moveTo(0, first);
		Emulator.key(-5);
		moveTo(first, second);
		Emulator.key(-5);
		DataInputStream swap = eve.next(21);
		swap.readShort();
		assertEquals(PlayerHolder.mainScreen.id, swap.readInt());
		assertEquals(first, swap.readByte());
		assertEquals(second, swap.readByte());
		assertTrue(Emulator.waitFor(() -> PlayerHolder.mainScreen.level > 0));
		assertTrue(me.value >= 3);
		assertEquals(me.value, PlayerHolder.mainScreen.level);
		assertArrayEquals(me.board, shown());
	}
}
