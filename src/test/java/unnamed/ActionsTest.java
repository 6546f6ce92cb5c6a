package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;

import app.PlayerHolder;
import server.GameServer;

public class ActionsTest {

	private static DataInputStream last(GameServer server, int code) throws InterruptedException {
		// The wait's result is not checked; if no packet arrives, get(-1) throws.
		Emulator.waitFor(() -> !server.received(code).isEmpty());
		return server.received(code).get(server.received(code).size() - 1);
	}

	// The table list's menu asks for a table number and then its code, and joins that table of the
	// hall; the small actions that no screen of the game reaches send their packets when run, and the
	// four-field form registers its name.
	@Test
	public void actionsSendTheirPackets() throws Exception {
		GameServer server = new GameServer(0).start();
		Emulator.boot(server.port());
		Emulator.enterGame();
		Emulator.openTables();
		Emulator.key(BaseScreen.LEFT_SOFT);
		// The keys name table 4, which the server then seats in zone 2.
		Emulator.key('2');
		Emulator.key('4');
		Emulator.key(BaseScreen.LEFT_SOFT);
		Emulator.key(BaseScreen.LEFT_SOFT);
		assertTrue(Emulator.waitFor(() -> Game.currentScreen == RoomScreen.getInstance()));
		assertEquals(PlayerHolder.player.id, server.lobby.table(2, 4).seats[0].id);

		InputField[] fields = { new InputField(), new InputField() };
		// With both fields empty nothing is sent; only the second run sends -56, so the count is
		// one.
		new SaveRecordAction(new FormScreen(), "note", fields).execute();
		fields[0].text = "a";
		fields[1].text = "b";
		new SaveRecordAction(new FormScreen(), "note", fields).execute();
		DataInputStream saved = last(server, -56);
		assertEquals("note", saved.readUTF());
		assertEquals("a", saved.readUTF());
		assertEquals("b", saved.readUTF());
		assertEquals(1, server.received(-56).size());

		// Two runs send two records; the last has the int 12, then 1, then 3, which is not the
		// constructor's order.
		new SaveAction3(3, 12, (byte) 1).run();
		new SaveAction3(3, 12, (byte) 1).run();
		DataInputStream record = last(server, -59);
		assertEquals(12, record.readInt());
		assertEquals(1, record.readByte());
		assertEquals(3, record.readByte());

		Session2.getInstance().difficulty = 7;
		new ShowDifficultyAction().run();
		// The count is more than two because earlier -1 packets were sent too. A difficulty of 7
		// gives a last byte of 10.
		assertTrue(Emulator.waitFor(() -> server.received(-1).size() > 2));
		assertEquals(10, last(server, -1).readByte());

		MenuScreen item = new MenuScreen();
		item.id = 9;
		new ItemActionTask(2, 40, item).run();
		// Item 9 with arguments 2 and 40 sends -89 with a first byte of 1.
		assertEquals(1, last(server, -89).readByte());

		Options options = new Options();
		options.slots = new int[] { 5, 6 };
		options.selectedIndex = 1;
		new SelectAction(options).run();
		// The slot at the selected index is sent: index 1 of {5, 6} gives 6.
		assertEquals(6, last(server, -102).readInt());
		// the four-field form: name, password twice, and a fourth; it registers as the login form does
		new StartAction().run();
		assertTrue(Emulator.waitFor(() -> Game.currentScreen == Flusher.getInstance()));
		Emulator.type("zoe");
		// Key -2 moves to the next field; the fourth is left empty.
		Emulator.key(-2);
		Emulator.type("pw");
		Emulator.key(-2);
		Emulator.type("pw");
		Emulator.key(BaseScreen.LEFT_SOFT);
		assertTrue(Emulator.waitFor(() -> "pw".equals(server.password("zoe"))));
		// The wait lets a stray -59 arrive, so the count shows that registering sends none.
		Thread.sleep(500);
		assertEquals(1, server.received(-59).size());
	}
}
