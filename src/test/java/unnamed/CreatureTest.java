package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.PlayerHolder;
import server.GameServer;
import server.Homes;

public class CreatureTest {

	// A visitor harvests the home's crop: the server names the produce (62), a creature walks to it
	// and hands it in (62), and the counter sign shows the new count.
	@Test
	public void creaturesFetchWhatTheServerNamesAndTheCounterCountsIt() throws Exception {
		GameServer server = new GameServer(0).start();
		// A one-second crop makes the produce ready within the test's waits.
		server.homes.cropSeconds = 1;
		Emulator.boot(server.port());
		Emulator.enterHome();
		Homes.Player home = server.homes.player(PlayerHolder.player.name);
		server.register("vic", "pw");
		RawClient vic = new RawClient(server.port(), "vic");
		vic.send(-61, d -> d.writeInt(1));
		// Vic enters the player's home; packet 65 shows he is there.
		vic.send(-69, d -> d.writeInt(home.id));
		vic.next(65);
		// Packet 83 has an empty body.
		vic.send(83, d -> {
		});
		assertTrue(Emulator.waitFor(() -> TargetSeeker.targetSlot != -1));
		// Two waits in a row allow twice the usual time for the creature's walk and hand-in.
		assertTrue(Emulator.waitFor(() -> home.counter == 1) || Emulator.waitFor(() -> home.counter == 1));
		assertTrue(Emulator.waitFor(() -> Notifier.displayValue == 1));
		// No slot is left pending once the produce is handed in.
		assertEquals(-1, PlayerFollower.pendingSlot);
	}
}
