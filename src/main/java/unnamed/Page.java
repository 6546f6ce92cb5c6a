package unnamed;

import java.util.Vector;

// A tab of the chat: the public one (id -1) or a conversation with one player. It keeps its lines,
// its commands, the text typed in it, and the drag of its text; the scroll of the tab on show is
// shared.
public final class Page {

	public static int scrollPos;
	public static int scrollTarget;
	public static int maxScroll;
	public static int scrollDelta;
	public static int scrollVelocity;
	/**
	 * Lines are the font's height plus 2 pixels apart.
	 */
	public static int lineHeight = Scale.fontHeight + 2;
	/**
	 * Command 4 with the OK text: the left command of the public tab.
	 */
	private static MenuItem backCommand = new MenuItem(GameText.okText, 4);
	public String title;
	public int id;
	public MenuItem centerCommand;
	public MenuItem rightCommand;
	public boolean showInput;
	// lit while the tab has lines not yet seen
	public boolean hasUnread = true;
	public String inputText = "";
	public Vector lines = new Vector();
	// the height of the text under the tab bar
	public int height;
	public long frames;
	public long lastFrame = -1;
	public int pointerStart;
	public int savedScroll;
	public boolean dragging;
	public int velocity;

	public Page(String title, int id, MenuItem left, MenuItem right, boolean input) {
		this.title = title;
		this.id = id;
		centerCommand = left;
		rightCommand = right;
		showInput = input;
		// the text shows between the tab bar and the input field
		height = Game.viewHeight - Drawing.tabBarHeight - 4 * lineHeight;
	}

	public final void setText(String name, String text) {
		addLine(name + ": " + text);
	}

	// Adds a text, broken into lines beside the scroll bar; the tab on show follows it to its end.
	public final void addLine(String text) {
		// The width leaves room for the scroll bar: the screen width less 54 and 10 units.
		String[] parts = Game.painter.splitText(text, Game.width - 54 - 10 * Scale.unit);
		for (int i = 0; i < parts.length; i++) {
			lines.addElement(parts[i]);
		}
		PageScreen chat = PageScreen.instance;
		if (chat != null && chat.getPage(chat.currentIndex) == this) {
			// Checked before update changes maxScroll. Only a reader already at the end is kept
			// there; one who scrolled up stays put.
			boolean atEnd = scrollTarget >= maxScroll;
			update();
			if (atEnd) {
				scrollTarget = maxScroll;
			}
		}
	}

	// The tab is on show: how far its text scrolls. On a touch screen the left soft key goes back
	// from the public tab and closes a conversation, as PageScreen.setupCommands chooses.
	public final void update() {
		// 10 pixels spare below the last line, e.g. 20 lines of 16 with a height of 224 give 320 +
		// 10 - 224 = 106.
		maxScroll = lines.size() * lineHeight + 10 - height;
		if (maxScroll < 0) {
			maxScroll = 0;
		}
		PageScreen chat = PageScreen.instance;
		if (chat != null && Game.mode != 0) {
			// While Game.mode is 0, the left command is left as it is.
			chat.leftCommand = id == -1 ? backCommand : chat.removeCommand;
		}
	}

	// The tab was switched to: a drag or fling of its text stops.
	public final void pause() {
		velocity = 0;
		dragging = false;
		lastFrame = -1;
	}

	/**
	 * The shared scroll goes back to the top, with nothing to scroll.
	 */
	public static void clears() {
		scrollPos = 0;
		scrollTarget = 0;
		maxScroll = 0;
		scrollDelta = 0;
		scrollVelocity = 0;
	}
}
