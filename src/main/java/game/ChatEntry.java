package game;

import java.util.Vector;

// A tab of the chat: the public one (user id -1) or a conversation with one player. It keeps its
// lines, its commands, the text typed in it, and the drag of its text; the scroll of the tab on
// show is shared.
public final class ChatEntry {

	public static int scroll;
	public static int targetScroll;
	public static int maxScroll;
	public static int scrollStep;
	public static int scrollRemainder;
	/**
	 * Fixed when the class loads, from the font height at that moment.
	 */
	public static int lineHeight = Metrics.fontHeight + 2;
	private static MenuItem backCommand = new MenuItem(Messages.back, 4);
	// the tab's title
	public String title;
	public int userId;
	public MenuItem centerCommand;
	public MenuItem rightCommand;
	public boolean inputEnabled;
	public boolean hasUnread = true;
	public String draftText = "";
	public Vector lines = new Vector();
	// the height of the text under the tab bar
	public int height;
	public long ticks;
	public long pressTick = -1;
	public int pressY;
	public int dragStart;
	public boolean dragging;
	public int velocity;

	public ChatEntry(String title, int userId, MenuItem center, MenuItem right, boolean input) {
		this.title = title;
		this.userId = userId;
		centerCommand = center;
		rightCommand = right;
		inputEnabled = input;
		// the text shows between the tab bar and the input box
		height = GameCanvas.contentHeight - ScreenLayout.tabBarHeight - 4 * lineHeight;
	}

	public final void addMessage(String name, String msg) {
		addLine(name + ": " + msg);
	}

	// Adds a text, broken into lines beside the scroll bar; the tab on show follows it to its end.
	public final void addLine(String text) {
		// The wrap width leaves 54 px plus 10 per scale step: 240 px wide at scale 2 gives 166.
		String[] parts = GameCanvas.action.splitLine(text, GameCanvas.width - 54 - 10 * Metrics.scale);
		for (int i = 0; i < parts.length; i++) {
			lines.addElement(parts[i]);
		}
		ChatScreen chat = ChatScreen.instance;
		if (chat != null && chat.entryAt(chat.selectedIndex) == this) {
			// Read before refresh moves maxScroll: a reader at the end stays there, one scrolled
			// up keeps their place.
			boolean atEnd = targetScroll >= maxScroll;
			refresh();
			if (atEnd) {
				targetScroll = maxScroll;
			}
		}
	}

	// The tab is on show: how far its text scrolls. On a touch screen the left soft key goes back
	// from the public tab and closes a conversation, as ChatScreen.initCommands chooses.
	public final void refresh() {
		// 20 lines of 14 px, plus 10, in a text 200 tall scroll by 90; text that fits scrolls by
		// 0.
		maxScroll = lines.size() * lineHeight + 10 - height;
		if (maxScroll < 0) {
			maxScroll = 0;
		}
		ChatScreen chat = ChatScreen.instance;
		if (chat != null && GameCanvas.layoutMode != 0) {
			// The public tab's left key goes back, a conversation's closes it.
			chat.leftCommand = userId == -1 ? backCommand : chat.removeCommand;
		}
	}

	// The tab was switched to: a drag or fling of its text stops.
	public final void onSelected() {
		velocity = 0;
		dragging = false;
		pressTick = -1;
	}

	public static void clears() {
		// The scroll is shared by all tabs, so this resets every one.
		scroll = 0;
		targetScroll = 0;
		maxScroll = 0;
		scrollStep = 0;
		scrollRemainder = 0;
	}
}
