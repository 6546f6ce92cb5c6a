package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.NorveFen.AppHolder;
import server.GameServer;
import server.Homes;

public class OfferTest {

	// From the map, the list of the home's animals, then the first one's offer.
	private static void openOffer() throws Exception {
		Emulator.key(BaseScreen.LEFT_SOFT);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == Navigator.getInstance()));
		// The home starts with two animals; after the sale below the list holds only one.
		assertEquals(2, Navigator.visibleUnits.size());
		Emulator.key(BaseScreen.LEFT_SOFT);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == Initializer.instance && Initializer.shopMode));
	}

	// The map's left command lists the home's animals; choosing one shows its offer; Back goes to
	// the list, and Back again to the map. The offer that is confirmed goes to the server, which
	// sells the animal, and the list opened again no longer holds it.
	@Test
	public void confirmedOfferIsSent() throws Exception {
		// Port 0 here, with the emulator booted on server.port(), keeps each test on its own
		// server.
		GameServer server = new GameServer(0).start();
		Emulator.boot(server.port());
		Emulator.enterHome();
		Homes.Player home = server.homes.player(AppHolder.player.name);
		// The first opening only checks that Back leads to the list and then the map; nothing is
		// confirmed.
		openOffer();
		Emulator.key(BaseScreen.RIGHT_SOFT);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == Navigator.getInstance()));
		Emulator.key(BaseScreen.RIGHT_SOFT);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == MapScreen.instance));
		openOffer();
		Emulator.key(BaseScreen.LEFT_SOFT);
		// An okItem marks the confirmation dialog, not a plain message; the next left soft key
		// confirms.
		assertTrue(Emulator.waitFor(() -> GameCanvas.dialog != null && GameCanvas.dialog.okItem != null));
		Emulator.key(BaseScreen.LEFT_SOFT);
		assertTrue(Emulator.waitFor(() -> home.creatures.size() == 1));
		assertEquals(110, home.coins);
		// The client's coins must match the server's 110, and the list is marked dirty so that
		// reopening it rebuilds it without the sold animal.
		assertTrue(Emulator.waitFor(() -> AppHolder.player.coins == 110 && Navigator.dirty));
		Emulator.key(BaseScreen.LEFT_SOFT);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == Navigator.getInstance() && Navigator.visibleUnits.size() == 1));
		assertEquals("Sheep", ((Item) Navigator.visibleUnits.elementAt(0)).name);
	}
}
