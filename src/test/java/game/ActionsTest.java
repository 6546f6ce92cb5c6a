package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;

import server.GameServer;

public class ActionsTest {

	/**
	 * Waits until at least one packet with the code has arrived, then returns the latest.
	 */
	private static DataInputStream last(GameServer server, int code) throws InterruptedException {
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
		Emulator.key('2');
		Emulator.key('4');
		Emulator.key(BaseScreen.LEFT_SOFT);
		Emulator.key(BaseScreen.LEFT_SOFT);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == RoomScreen.getInstance()));
		// The local player takes the first seat of table 2, 4 in the server's lobby.
		assertEquals(app.NorveFen.AppHolder.player.id, server.lobby.table(2, 4).seats[0].id);

		InputBox[] fields = { new InputBox(), new InputBox() };
		new SaveAction(new FormScreen(), "note", fields).run();
		fields[0].text = "a";
		fields[1].text = "b";
		new SaveAction(new FormScreen(), "note", fields).run();
		DataInputStream saved = last(server, -56);
		assertEquals("note", saved.readUTF());
		assertEquals("a", saved.readUTF());
		assertEquals("b", saved.readUTF());
		assertEquals(1, server.received(-56).size());

		new RecordAction(3, 12, (byte) 1).run();
		// Run twice; last() reads the latest. It carries an int, then the two bytes in reverse
		// order.
		new RecordAction(3, 12, (byte) 1).run();
		DataInputStream record = last(server, -59);
		assertEquals(12, record.readInt());
		assertEquals(1, record.readByte());
		assertEquals(3, record.readByte());

		Session2.getInstance().state = 7;
		new StatusAction().run();
		assertTrue(Emulator.waitFor(() -> server.received(-1).size() > 2));
		DataInputStream status = last(server, -1);
		assertEquals(10, status.readByte());

		new ActionTask(2, 40, new Attribute((short) 9)).run();
		DataInputStream move = last(server, -89);
		assertEquals(1, move.readByte());

		OptionList options = new OptionList();
		options.values = new int[] { 5, 6 };
		// Index 1 picks the value 6.
		options.selected = 1;
		new SelectAction2(options).run();
		assertEquals(6, last(server, -102).readInt());
		new ItemTask(7).run();
		assertEquals(7, last(server, 63).readShort());

		// the four-field form: name, password twice, and a fourth; it registers as the login form does
		new ScreenSetupAction().run();
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == InputDialog.getInstance()));
		Emulator.type("zoe");
		Emulator.key(-2);
		Emulator.type("pw");
		Emulator.key(-2);
		Emulator.type("pw");
		Emulator.key(BaseScreen.LEFT_SOFT);
		assertTrue(Emulator.waitFor(() -> "pw".equals(server.password("zoe"))));
		// After a pause, there is still one -59 packet in all: two RecordAction runs sent one, and
		// registering sent none.
		Thread.sleep(500);
		assertEquals(1, server.received(-59).size());
	}
}
