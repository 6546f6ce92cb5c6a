package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.PlayerHolder;
import server.GameServer;
import server.Lobby;

public class LobbyTest {

	// A zone of the main menu leads to the halls, a hall to its tables, and a tap on the focused table
	// seats the player there; a full table and a locked one refuse, the code of the locked one lets in.
	@Test
	public void mainMenuLeadsToTheTablesAndAJoinSeatsThePlayer() throws Exception {
		GameServer server = new GameServer(0).start();
		Emulator.boot(server.port());
		Emulator.enterGame();
		Emulator.openTables();
		assertEquals(2, ItemGridScreen.instance.hall);
		assertEquals(6, ItemGridScreen.instance.items.size());

		// table 1 is full, table 2 is locked with a code
		for (String name : new String[] { "ann", "ben", "cy" }) {
			server.register(name, "pw");
		}
		RawClient ann = new RawClient(server.port(), "ann");
		RawClient ben = new RawClient(server.port(), "ben");
		RawClient cy = new RawClient(server.port(), "cy");
		// Two joins fill table 1. Cy waits until his join is answered (packet 8) before packet 18
		// sets the code "abc" on zone 2, table 2.
		ann.join(2, 1);
		ben.join(2, 1);
		cy.join(2, 2);
		cy.next(8);
		cy.send(18, d -> {
			d.writeByte(2);
			d.writeByte(2);
			d.writeUTF("abc");
		});
		Emulator.key(BaseScreen.LEFT_SOFT);
		// This is the menu's first entry; after it the list must show table 2 as locked.
		Emulator.key('1');
		assertTrue(Emulator.waitFor(() -> ((Item) ItemGridScreen.instance.items.elementAt(1)).locked));

		// The focus is still on table 1, which is full, so the player stays on the list and the
		// table keeps two.
		Emulator.tapTable();
		Thread.sleep(1000);
		assertSame(ItemGridScreen.instance, Game.currentScreen);
		assertEquals(2, server.lobby.table(2, 1).seated());

		Emulator.focusTable(1);
		Emulator.tapTable();
		assertTrue(Emulator.waitFor(() -> Game.activeDialog != null && Game.activeDialog.input != null));
		// With a wrong code the player gets no seat and the list stays shown.
		Emulator.type("abd");
		Emulator.key(BaseScreen.LEFT_SOFT);
		Thread.sleep(1000);
		assertSame(ItemGridScreen.instance, Game.currentScreen);
		Lobby.Table locked = server.lobby.table(2, 2);
		assertNull(locked.seats[1]);

		Emulator.tapTable();
		assertTrue(Emulator.waitFor(() -> Game.activeDialog != null && Game.activeDialog.input != null));
		Emulator.type("abc");
		Emulator.key(BaseScreen.LEFT_SOFT);
		assertTrue(Emulator.waitFor(() -> locked.seats[1] != null && Game.currentScreen == RoomScreen.getInstance()));
		assertEquals(PlayerHolder.player.id, locked.seats[1].id);
	}
}
