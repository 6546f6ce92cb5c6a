/*
 * Drives a room at zone 2, table 1 with the emulated player and a RawClient as the second seat. It
 * checks that joins, seat messages and leaves keep the screen's occupants in step with the server.
 * It ends by leaving the room and checking the server's table is empty.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.Vector;

import org.junit.Test;

import app.NorveFen.AppHolder;
import server.GameServer;

public class RoomTest {

	// Packet 8 fills the room; a second player shows in the seat that packet 12 names, seat messages
	// go both ways, a player who leaves frees the seat, and leaving goes back to the table list.
	@Test
	public void roomShowsItsSeatsAndMessagesAndLeavingGoesBackToTheTables() throws Exception {
		GameServer server = new GameServer(0).start();
		Emulator.boot(server.port());
		Emulator.joinTable();
		RoomScreen room = RoomScreen.getInstance();
		assertEquals(2, RoomScreen.occupants.size());
		assertEquals(AppHolder.player.id, ((Item) RoomScreen.occupants.elementAt(0)).id);
		// An id of -1 marks an empty seat.
		assertEquals(-1, ((Item) RoomScreen.occupants.elementAt(1)).id);

		server.register("dan", "pw");
		RawClient dan = new RawClient(server.port(), "dan");
		dan.join(2, 1);
		assertTrue(Emulator.waitFor(() -> "dan".equals(((Item) RoomScreen.occupants.elementAt(1)).name)));
		dan.send(9, d -> {
			d.writeByte(2);
			d.writeByte(1);
			d.writeUTF("hi all");
		});
		// The message list is not reachable directly, so it is read by reflection.
		Vector messages = (Vector) Emulator.get(RoomScreen.class, "messages");
		assertTrue(Emulator.waitFor(() -> messages.contains("dan: hi all")));
		// Dan also gets his own message back as packet 9; draining it here makes the next next(9)
		// return the player's message.
		dan.next(9);

		Emulator.key(-5);
		Emulator.type("yo");
		Emulator.key(BaseScreen.LEFT_SOFT);
		DataInputStream said = dan.next(9);
		// The leading short is skipped, so only the sender id and the text are checked.
		said.readShort();
		assertEquals(AppHolder.player.id, said.readInt());
		assertEquals("yo", said.readUTF());

		dan.send(15, d -> {
			d.writeByte(2);
			d.writeByte(1);
		});
		assertTrue(Emulator.waitFor(() -> ((Item) RoomScreen.occupants.elementAt(1)).id == -1));

		Emulator.key(BaseScreen.RIGHT_SOFT);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == ShopScreen.instance));
		// The seat count is zero only once the server has also seated the emulated player out.
		assertEquals(0, server.lobby.table(2, 1).seated());
		assertTrue(room != GameCanvas.currentScreen);
	}
}
