/*
 * Enters the player's home on a server whose crops take three seconds, then waits until the
 * server's record and the shown crop both hold a harvest of one with a countdown running again.
 */
package game;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import server.GameServer;

public class CropTest {

	// A crop counts its seconds down; at 0 it tells the server (83), which takes the harvest.
	@Test
	public void cropThatReachesZeroIsHarvested() throws Exception {
		GameServer server = new GameServer(0).start();
		server.homes.cropSeconds = 3;
		Emulator.boot(server.port());
		Emulator.enterHome();
		Crop crop = null;
		// Keeps the last Crop among the map's objects; without one, crop stays null and reading
		// its countdown throws.
		for (int i = 0; i < Sfx.objects.size(); i++) {
			if (Sfx.objects.elementAt(i) instanceof Crop) {
				crop = (Crop) Sfx.objects.elementAt(i);
			}
		}
		int start = crop.countdown;
		Crop growing = crop;
		assertTrue(Emulator.waitFor(() -> growing.countdown < start));
		assertTrue(Emulator.waitFor(() -> server.homes.player(app.NorveFen.AppHolder.player.name).crops.get(0).amount == 1));
		assertTrue(Emulator.waitFor(() -> growing.amount == 1 && growing.countdown > 0));
	}
}
