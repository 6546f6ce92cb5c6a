package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.PlayerHolder;
import server.GameServer;

public class VisitTest {

	private static boolean shows(int item, int x, int y) {
		for (int i = 0; i < Display2.objects.size(); i++) {
			Object o = Display2.objects.elementAt(i);
			// x must be the cell's left edge, while y only has to fall within the cell's row.
			if (o instanceof MapObject && ((MapObject) o).typeId == item && ((MapObject) o).x == x * 24 && ((MapObject) o).y / 24 == y) {
				return true;
			}
		}
		return false;
	}

	// Once the player's home is loaded, bob comes into the world, puts a rug in his home and comes
	// into the player's: he is on the player's map and walks there. The player visits bob's home
	// from the own home's menu and sees the rug, leaves it for the own home, and sends a text that
	// bob receives.
	@Test
	public void playerVisitsAnotherHomeComesBackAndSendsAText() throws Exception {
		GameServer server = new GameServer(0).start();
		Emulator.boot(server.port());
		Emulator.enterHome();
		// The client uses the player's kind as the owner id of the own home.
		int me = PlayerHolder.player.kind;
		server.register("bob", "pw");
		RawClient bob = new RawClient(server.port(), "bob");
		bob.send(-61, d -> d.writeInt(1));
		bob.send(-65, d -> d.writeInt(bob.id));
		bob.send(-24, d -> {
			d.writeShort(12);
			d.writeByte(0);
		});
		// Puts item 12 at cell 2, 5 of bob's home; this is the rug the player later sees.
		bob.send(-74, d -> {
			d.writeShort(12);
			d.writeByte(2);
			d.writeByte(5);
			d.writeByte(0);
		});
		// Waits for the server's packet 71 before bob enters the player's home with packet -69.
		bob.next(71);
		bob.send(-69, d -> d.writeInt(me));
		assertTrue(Emulator.waitFor(() -> Display2.find(bob.id) != null));
		// Packet 50 moves bob, and homeX takes its second value, 100.
		bob.send(50, d -> {
			d.writeShort(0);
			d.writeShort(100);
			d.writeShort(200);
		});
		assertTrue(Emulator.waitFor(() -> Display2.find(bob.id).homeX == 100));

		Emulator.key(-5);
		// The home menu's fifth entry and then its first visit bob's home, and the owner id turns
		// to bob's.
		Emulator.key('5');
		Emulator.key('1');
		assertTrue(Emulator.waitFor(() -> shows(12, 2, 5)));
		assertEquals(bob.id, Emulator.field(LevelEditor.instance, "ownerId"));

		Emulator.key(-5);
		// Going back to the own home removes the rug and puts the player back on the map.
		Emulator.key('1');
		assertTrue(Emulator.waitFor(() -> !shows(12, 2, 5) && Display2.actors.contains(PlayerHolder.player)));
		assertEquals(me, Emulator.field(LevelEditor.instance, "ownerId"));

		Emulator.key(-5);
		Emulator.key('6');
		Emulator.type("hello");
		Emulator.key(BaseScreen.LEFT_SOFT);
		// Packet 75 holds the sender's id, a text that is not checked, and then the message.
		java.io.DataInputStream text = bob.next(75);
		assertEquals(me, text.readInt());
		text.readUTF();
		assertEquals("hello", text.readUTF());
	}
}
