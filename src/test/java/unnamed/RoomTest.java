/*
 * Seats the client at table 1 of hall 2, then brings in a second player over a raw socket. It
 * checks the seats the room shows, chat in both directions, and what happens when a player leaves.
 * An empty seat shows id -1. The room's private message list is read by reflection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

import app.PlayerHolder;
import server.GameServer;

public class RoomTest {

	/**
	 * The room's seat i as the client shows it.
	 */
	private static Bounds seat(int i) {
		return (Bounds) RoomScreen.occupants.elementAt(i);
	}

	// Packet 8 fills the room; a second player shows in the seat that packet 12 names, seat messages
	// go both ways, a player who leaves frees the seat, and leaving goes back to the table list.
	@Test
	public void roomShowsItsSeatsAndMessagesAndLeavingGoesBackToTheTables() throws Exception {
		GameServer server = new GameServer(0).start();
		Emulator.boot(server.port());
		Emulator.joinTable();
		assertEquals(2, RoomScreen.occupants.size());
		assertEquals(PlayerHolder.player.id, seat(0).id);
		assertEquals(-1, seat(1).id);

		server.register("dan", "pw");
		RawClient dan = new RawClient(server.port(), "dan");
		dan.join(2, 1);
		assertTrue(Emulator.waitFor(() -> "dan".equals(seat(1).name)));
		// Code 9 carries the zone, the table and the text; the client lists it as "name: text".
		dan.send(9, d -> {
			d.writeByte(2);
			d.writeByte(1);
			d.writeUTF("hi all");
		});
		Field field = RoomScreen.class.getDeclaredField("messages");
		field.setAccessible(true);
		Vector messages = (Vector) field.get(null);
		assertTrue(Emulator.waitFor(() -> messages.contains("dan: hi all")));
		// The first code-9 packet dan gets is taken off here, so the later next(9) reads the
		// client's message.
		dan.next(9);

		Emulator.key(-5);
		Emulator.type("yo");
		Emulator.key(BaseScreen.LEFT_SOFT);
		DataInputStream said = dan.next(9);
		// The leading short is skipped unchecked; the sender's id follows.
		said.readShort();
		assertEquals(PlayerHolder.player.id, said.readInt());
		assertEquals("yo", said.readUTF());

		dan.send(15, d -> {
			d.writeByte(2);
			d.writeByte(1);
		});
		assertTrue(Emulator.waitFor(() -> seat(1).id == -1));

		Emulator.key(BaseScreen.RIGHT_SOFT);
		assertTrue(Emulator.waitFor(() -> Game.currentScreen == ItemGridScreen.instance));
		// The server confirms that leaving with the right soft key freed the client's seat too.
		assertEquals(0, server.lobby.table(2, 1).seated());
	}
}
