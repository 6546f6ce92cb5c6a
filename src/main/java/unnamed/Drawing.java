package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Lays out and draws the parts that every screen shares: frames, texts, the command bar.
public final class Drawing implements ScreenView {

	private static Drawing instance;
	// The phone's name as its platform gives it.
	public static String seed = "";
	// the tab that the list screens show
	public int tab;
	// the height of the chat's tab bar
	public static int tabBarHeight = 18;

	public static Drawing getInstance() {
		if (instance == null) {
			instance = new Drawing();
		}
		return instance;
	}

	public static void refresh() {
		String platform = System.getProperty("microedition.platform");
		// A phone with no platform property gets an empty seed, never null.
		seed = platform == null ? "" : platform;
	}

	public static void fillRect(int x, int y, int w, int h, int color, Graphics g) {
		g.setColor(color);
		g.fillRect(x, y, w, h);
	}

	// Places the login box, its fields and its menu rows for the screen's size.
	public final void setTarget(RegisterScreen r) {
		int lineHeight = Game.font.getHeight();
		int fieldHeight = lineHeight + 6;
		// The register form has four fields and the login form two.
		int fields = r.registerMode ? 4 : 2;
		r.itemHeight = lineHeight + 8;
		r.boundsWidth = Game.screenWidth - 16;
		// The login form leaves a field's height plus 12 below for the checkbox, and the box is
		// never shorter than three menu rows. A 12-pixel font gives 74 for login and 96 for
		// register.
		r.boundsHeight = fields * (fieldHeight + 4) + (r.registerMode ? 8 : fieldHeight + 12);
		if (r.boundsHeight < 3 * r.itemHeight + 8) {
			r.boundsHeight = 3 * r.itemHeight + 8;
		}
		r.boundsX = 8;
		// The box sits 4 pixels above the command bar.
		r.boundsY = Game.viewHeight - r.boundsHeight - 4;
		r.menuOffset = 4;
		// All four fields are laid out even in login mode, each in its own row.
		InputField[] fieldsOf = { r.username, r.password, r.confirmPassword, r.email };
		// Every field starts at one column: the password label's width plus 8.
		int labelWidth = Game.font.stringWidth(GameText.passwordLabel) + 8;
		for (int i = 0; i < fieldsOf.length; i++) {
			fieldsOf[i].left = r.boundsX + labelWidth;
			fieldsOf[i].top = r.boundsY + 6 + i * (fieldHeight + 4);
			fieldsOf[i].width = r.boundsWidth - labelWidth - 6;
			fieldsOf[i].height = fieldHeight;
		}
		r.checkboxX = r.boundsX + labelWidth;
		// The checkbox takes the row after the last field on show.
		r.checkboxY = r.boundsY + 6 + fields * (fieldHeight + 4);
	}

	public final void drawText(Graphics g, String s, int x, int y, int anchor) {
		g.setColor(0xFFFFFF);
		Game.font.drawString(g, s, x, y, anchor);
	}

	public final void drawFrame(Graphics g, int x, int y, int w, int h, int arc) {
		g.setColor(0x203040);
		g.fillRoundRect(x, y, w, h, arc, arc);
		g.setColor(0xA0B0C0);
		// The outline is one pixel smaller because drawRoundRect covers w+1 by h+1 pixels.
		g.drawRoundRect(x, y, w - 1, h - 1, arc, arc);
	}

	public final void drawSelection(Graphics g, int x, int y, int w, int h) {
		fillRect(x, y, w, h, 0x4060A0, g);
	}

	// The remember-password box: checked when the login is kept, framed when focused.
	public final void drawCheckbox(Graphics g, int x, int y, int focusIndex, boolean checked) {
		int size = BaseScreen.checkboxSize * Scale.factor;
		g.setColor(focusIndex == 2 ? 0xFFFF00 : 0xFFFFFF);
		g.drawRect(x, y, size, size);
		if (checked) {
			g.fillRect(x + 3, y + 3, size - 5, size - 5);
		}
		Game.font.drawString(g, GameText.rememberLabel, x + size + 4, y, 0);
	}

	// Breaks a text into lines no wider than the given width.
	public final String[] splitText(String text, int maxWidth) {
		Vector lines = new Vector();
		// A null text counts as empty and gives no lines.
		String rest = text == null ? "" : text;
		while (rest.length() > 0) {
			int end = rest.length();
			// The line shrinks back to the last space before its end, or else by one character. At
			// least one character always stays, so a character wider than the limit still makes
			// progress.
			while (end > 1 && Game.font.stringWidth(rest.substring(0, end)) > maxWidth) {
				int space = rest.lastIndexOf(' ', end - 1);
				// A space at the very start is not taken as a break.
				end = space > 0 ? space : end - 1;
			}
			lines.addElement(rest.substring(0, end));
			// The rest is trimmed so that the space that broke the line does not start the next
			// one.
			rest = rest.substring(end).trim();
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	public final void drawBackground(Graphics g) {
		fillRect(0, 0, Game.screenWidth, Game.screenHeight, 0x102030, g);
	}

	// The command bar and its soft-key labels.
	public final void drawPanel(Graphics g, MenuItem left, MenuItem center, MenuItem right) {
		fillRect(0, Game.viewHeight, Game.screenWidth, Game.barHeight, 0x000000, g);
		int y = Game.viewHeight + 2;
		g.setColor(0xFFFFFF);
		if (left != null) {
			Game.font.drawString(g, left.label, 2, y, 0);
		}
		if (center != null) {
			Game.font.drawString(g, center.label, Game.centerX, y, 2);
		}
		if (right != null) {
			Game.font.drawString(g, right.label, Game.screenWidth - 2, y, 1);
		}
	}

	public final void setTab(int tab) {
		this.tab = tab;
	}

	public final void update(MenuItem left, MenuItem center, MenuItem right) {
		setPanels(left, center, right);
	}

	// A tap on the command bar runs the command under it: left third, middle, right third.
	// Releases beyond the screen (below it, or at its right in landscape) are the keypad's.
	public final void setPanels(MenuItem left, MenuItem center, MenuItem right) {
		// Only a release inside the bar counts, and it is used up so that no other handler sees
		// it.
		if (!Game.pointerReleased || !Game.isPointerIn(0, Game.viewHeight, Game.screenWidth, Game.screenHeight - Game.viewHeight)) {
			return;
		}
		Game.pointerReleased = false;
		int x = Game.pointerX;
		// On a 240-wide screen, x below 80 is left, above 160 is right, and the rest is the
		// middle.
		MenuItem item = x < Game.screenWidth / 3 ? left : x > Game.screenWidth * 2 / 3 ? right : center;
		if (item != null) {
			item.run();
		}
	}

	// The frame of a panel with tabs (the chat), with its tab bar: the title of the tab on show
	// between the arrows that switch tabs, and a mark for each tab, lit while it has unread lines.
	public int topY = 10;
	public int barHeight;
	public int paddingX;
	public int selectedIndex;
	private int barWidth;
	private String tabTitle = "";
	private int[] tabStates = new int[0];

	public final void setLayout(String title, int width, int height, int count) {
		tabTitle = title;
		barWidth = width;
		barHeight = height;
		// Centres the bar: a 200-wide bar on a 240-wide screen starts at 20.
		paddingX = (Game.width - width) / 2;
		setCount(count);
	}

	public final void setCount(int count) {
		int[] states = new int[count];
		// Tabs that remain keep their states; new tabs start read (0).
		System.arraycopy(tabStates, 0, states, 0, count < tabStates.length ? count : tabStates.length);
		tabStates = states;
	}

	// The tab on show: its title and index.
	public final void setTitle(String title, int index) {
		tabTitle = title;
		selectedIndex = index;
	}

	// A tab's state: 0 read, 4 unread.
	public final void setState(int state, int index) {
		// An index past the last tab is ignored.
		if (index < tabStates.length) {
			tabStates[index] = state;
		}
	}

	// -1 or 1 when a press falls on the left or right part of the tab bar.
	public final int pollScroll() {
		// Only the height of the tab bar counts, not the whole frame.
		if (Game.pointerY < topY || Game.pointerY >= topY + tabBarHeight) {
			return 0;
		}
		return Game.pointerX < paddingX + barWidth / 3 ? -1 : Game.pointerX > paddingX + barWidth * 2 / 3 ? 1 : 0;
	}

	public final void draw(Graphics g) {
		drawFrame(g, paddingX, topY, barWidth, barHeight, 8);
		drawText(g, "<", paddingX + 6, topY + 2, 0);
		drawText(g, ">", paddingX + barWidth - 6, topY + 2, 1);
		drawText(g, tabTitle, Game.centerX, topY + 2, 2);
		for (int i = 0; i < tabStates.length; i++) {
			// The tab on show is white whatever its state.
			g.setColor(i == selectedIndex ? 0xFFFFFF : tabStates[i] == 4 ? 0xFFCC00 : 0x607080);
			// The marks are 8 pixels apart and centred: with three tabs they start 12 pixels left
			// of the centre.
			g.fillRect(Game.centerX - tabStates.length * 4 + i * 8, topY + tabBarHeight - 2, 6, 3);
		}
		g.setColor(0xFFFFFF);
	}
}
