package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.PlayerHolder;
import server.GameServer;
import server.Homes;

public class OfferTest {

	// The map's left command lists the home's animals; choosing one shows its offer, and the offer
	// that is confirmed goes to the server, which sells the animal.
	@Test
	public void confirmedOfferIsSent() throws Exception {
		GameServer server = new GameServer(0).start();
		Emulator.boot(server.port());
		Emulator.enterHome();
		Homes.Player home = server.homes.player(PlayerHolder.mainScreen.name);
		Emulator.key(BaseScreen.LEFT_SOFT);
		assertTrue(Emulator.waitFor(() -> Game.currentScreen == Character.getInstance()));
		assertEquals(2, Character.selection.size());
		Emulator.key(BaseScreen.LEFT_SOFT);
		assertTrue(Emulator.waitFor(() -> Game.currentScreen == Initializer.instance && Initializer.dialog));
		Emulator.key(BaseScreen.LEFT_SOFT);
		assertTrue(Emulator.waitFor(() -> Game.activeDialog != null && Game.activeDialog.okItem != null));
		Emulator.key(BaseScreen.LEFT_SOFT);
		assertTrue(Emulator.waitFor(() -> home.creatures.size() == 1));
		assertEquals(110, home.coins);
		assertTrue(Emulator.waitFor(() -> PlayerHolder.mainScreen.coins == 110));
	}
}
