package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.PlayerHolder;
import server.GameServer;
import server.Homes;

public class UnitsTest {

	// The storage lists what is on the map and what is stored; moving the bench into storage is
	// kept at the server, and the bench leaves the map.
	@Test
	public void unitMovedToStorageIsKeptAtTheServer() throws Exception {
		GameServer server = new GameServer(0).start();
		Emulator.boot(server.port());
		Emulator.enterHome();
		Homes.Player home = server.homes.player(PlayerHolder.player.name);
		Emulator.key(-5);
		Emulator.key('1');
		assertTrue(Emulator.waitFor(() -> Game.currentScreen == Initializer.instance));
		// The first entry of the map's list is the bench, item 10.
		Attribute bench = (Attribute) LevelEditor.instance.leftList.elementAt(0);
		assertEquals(10, bench.id);
		// The left soft key moves the bench to the stored list.
		Emulator.key(BaseScreen.LEFT_SOFT);
		assertTrue(Emulator.waitFor(() -> LevelEditor.instance.rightList.contains(bench)));
		// The server keeps item 10 in storage, and no piece on the map is that item.
		assertTrue(home.storage.contains((short) 10));
		for (Homes.Piece piece : home.pieces) {
			assertTrue(piece.item != 10);
		}
		assertSame(Initializer.instance, Game.currentScreen);
		assertEquals(1, Initializer.getInstance().lists[1].size());
	}
}
