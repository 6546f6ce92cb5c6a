package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.PlayerHolder;
import server.GameServer;
import server.Homes;

public class OfferTest {

	// From the map, the list of the home's animals, then the first one's offer.
	private static void openOffer() throws Exception {
		Emulator.key(BaseScreen.LEFT_SOFT);
		assertTrue(Emulator.waitFor(() -> Game.currentScreen == Character.getInstance()));
		// The home holds two animals at the start.
		assertEquals(2, Character.selection.size());
		Emulator.key(BaseScreen.LEFT_SOFT);
		assertTrue(Emulator.waitFor(() -> Game.currentScreen == Initializer.instance && Initializer.shopMode));
	}

	// The map's left command lists the home's animals; choosing one shows its offer; Back goes to
	// the list, and Back again to the map. The offer that is confirmed goes to the server, which
	// sells the animal, and the list opened again no longer holds it.
	@Test
	public void confirmedOfferIsSent() throws Exception {
		GameServer server = new GameServer(0).start();
		Emulator.boot(server.port());
		Emulator.enterHome();
		Homes.Player home = server.homes.player(PlayerHolder.player.name);
		openOffer();
		// Back leads from the offer to the list, and Back again leads to the map.
		Emulator.key(BaseScreen.RIGHT_SOFT);
		assertTrue(Emulator.waitFor(() -> Game.currentScreen == Character.getInstance()));
		Emulator.key(BaseScreen.RIGHT_SOFT);
		assertTrue(Emulator.waitFor(() -> Game.currentScreen == LevelEditor.instance));
		openOffer();
		// Confirming the offer opens a dialog with an OK item; the second left key chooses OK.
		Emulator.key(BaseScreen.LEFT_SOFT);
		assertTrue(Emulator.waitFor(() -> Game.activeDialog != null && Game.activeDialog.okItem != null));
		Emulator.key(BaseScreen.LEFT_SOFT);
		assertTrue(Emulator.waitFor(() -> home.creatures.size() == 1));
		// The server sells one of the two animals, and the coins rise to 110.
		assertEquals(110, home.coins);
		// The client must see the new coins and mark the list for reload before the list is opened
		// again.
		assertTrue(Emulator.waitFor(() -> PlayerHolder.player.coins == 110 && Character.pendingReload));
		Emulator.key(BaseScreen.LEFT_SOFT);
		assertTrue(Emulator.waitFor(() -> Game.currentScreen == Character.getInstance() && Character.selection.size() == 1));
		assertEquals("Sheep", ((Bounds) Character.selection.elementAt(0)).name);
	}
}
