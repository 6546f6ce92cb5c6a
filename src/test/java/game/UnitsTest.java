package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.NorveFen.AppHolder;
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
		Homes.Player home = server.homes.player(AppHolder.player.name);
		Emulator.key(-5);
		Emulator.key('1');
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == Initializer.instance));
		// The first unit on the map is the bench, item 10.
		Attribute bench = (Attribute) MapScreen.instance.unitsA.elementAt(0);
		assertEquals(10, bench.id);
		Emulator.key(BaseScreen.LEFT_SOFT);
		// unitsB holds the stored units.
		assertTrue(Emulator.waitFor(() -> MapScreen.instance.unitsB.contains(bench)));
		// Storage holds Short values, so the cast is needed; an int 10 would box to Integer and
		// never match.
		assertTrue(home.storage.contains((short) 10));
		for (Homes.Piece piece : home.pieces) {
			assertTrue(piece.item != 10);
		}
		assertSame(Initializer.instance, GameCanvas.currentScreen);
		// After the move the second tab lists one item.
		assertEquals(1, Initializer.getInstance().tabItems[1].size());
	}
}
