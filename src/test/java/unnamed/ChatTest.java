package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import app.PlayerHolder;
import server.GameServer;

public class ChatTest {

	/**
	 * Both tests share this server, client and chat screen. Each leaves the chat on the public
	 * tab.
	 */
	static GameServer server;
	static RawClient dan;
	static PageScreen chat;

	// The chat, opened from the main menu's popup, with a second player in the same place.
	@BeforeClass
	public static void openChat() throws Exception {
		server = new GameServer(0).start();
		Emulator.boot(server.port());
		Emulator.enterGame();
		server.register("dan", "pw");
		dan = new RawClient(server.port(), "dan");
		Emulator.key(BaseScreen.RIGHT_SOFT);
		// The result is not checked; a menu that never opens fails at the assert below.
		Emulator.waitFor(() -> Game.activeMenu != null);
		Emulator.key('2');
		chat = PageScreen.getInstance();
		assertTrue(Emulator.waitFor(() -> Game.currentScreen == chat));
	}

	// Public texts go through the server to the players in the place and show in the public tab,
	// which follows a long history to its end and scrolls back with the keys.
	@Test
	public void publicTextsReachThePlaceAndScroll() throws Exception {
		dan.send(55, d -> d.writeUTF("hello all"));
		assertTrue(Emulator.waitFor(() -> chat.homePage.lines.contains("dan: hello all")));
		// The server relays a public text to its sender too, with the sender's id and name.
		assertEquals("hello all", text(dan.next(55), dan.id, "dan"));

		// command 1, which no soft key of the first commit carries: the map's chat shortcut sends
		// through the same Commander.sendChatMessage
		PageScreen.inputField.setText("hi dan");
		chat.onCommand(1, 0);
		assertEquals("hi dan", text(dan.next(55), PlayerHolder.player.id, PlayerHolder.player.name));

		// Twenty lines make the history taller than the view; the view follows it to the end.
		for (int i = 0; i < 20; i++) {
			dan.send(55, d -> d.writeUTF("a line of a long history"));
		}
		assertTrue(Emulator.waitFor(() -> chat.homePage.lines.size() >= 20 && Page.maxScroll > 0 && Page.scrollPos == Page.maxScroll));
		// Two up keys scroll back from the end.
		Emulator.key(-1);
		Emulator.key(-1);
		assertTrue(Emulator.waitFor(() -> Page.scrollPos < Page.maxScroll));
	}

	// A private text opens its sender's tab; the keys switch to it, a reply goes to that player
	// alone, and the left soft key closes the tab.
	@Test
	public void privateTextsOpenATabThatRepliesAndCloses() throws Exception {
		int id = PlayerHolder.player.id;
		// A private text is the target's id, then the words.
		dan.send(-6, d -> {
			d.writeInt(id);
			d.writeUTF("psst");
		});
		// Page 1 is the first private tab, titled with its sender's name.
		assertTrue(Emulator.waitFor(() -> chat.getPage(1) != null));
		Page tab = chat.getPage(1);
		assertEquals("dan", tab.title);
		assertTrue(Emulator.waitFor(() -> tab.lines.contains("dan: psst")));

		Emulator.key(-4);
		assertSame(tab, chat.getPage(chat.currentIndex));
		Emulator.type("hey");
		Emulator.key(-5);
		// The relayed reply carries the player's id and name, and sending clears the input field.
		assertEquals("hey", text(dan.next(-6), id, PlayerHolder.player.name));
		assertEquals("", PageScreen.inputField.text);

		// Key -3 goes back to the public tab; -4 returns to the private one, which the left soft
		// key then closes.
		Emulator.key(-3);
		assertSame(chat.homePage, chat.getPage(chat.currentIndex));
		Emulator.key(-4);
		Emulator.key(BaseScreen.LEFT_SOFT);
		assertTrue(Emulator.waitFor(() -> chat.getPage(1) == null));
		assertSame(chat.homePage, chat.getPage(chat.currentIndex));
	}

	// The sender's id and name in a relayed text, then the text.
	private static String text(DataInputStream in, int id, String name) throws Exception {
		assertEquals(id, in.readInt());
		assertEquals(name, in.readUTF());
		return in.readUTF();
	}
}
