package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Lays out and draws the parts that every screen shares: frames, texts, the command bar.
public final class ScreenLayout implements Action {

	private static ScreenLayout instance;
	public static int tabBarHeight = 18;
	public int tab;

	public static ScreenLayout getInstance() {
		if (instance == null) {
			instance = new ScreenLayout();
		}
		return instance;
	}

	public static void fillRect(int x, int y, int w, int h, int color, Graphics g) {
		g.setColor(color);
		g.fillRect(x, y, w, h);
	}

	// Places the login box, its fields and its menu rows for the screen's size.
	public final void setConfig(Config c) {
		int lineHeight = GameCanvas.font.fontHeight();
		int fieldHeight = lineHeight + 6;
		// Either two fields show, or all four with the extras.
		int fields = c.showingExtras ? 4 : 2;
		c.itemHeight = lineHeight + 8;
		c.boxWidth = GameCanvas.screenWidth - 16;
		// Without the extras, one more field-high row plus 12 is left for the button. With a
		// 12-high font this gives 2*22+30 = 74, or 4*22+8 = 96 with the extras.
		c.boxHeight = fields * (fieldHeight + 4) + (c.showingExtras ? 8 : fieldHeight + 12);
		// The box is never lower than three menu rows plus 8, which is 3*20+8 = 68 for a 12-high
		// font.
		if (c.boxHeight < 3 * c.itemHeight + 8) {
			c.boxHeight = 3 * c.itemHeight + 8;
		}
		c.boxX = 8;
		// The box sits at the foot of the content area, 4 above its end.
		c.boxY = GameCanvas.contentHeight - c.boxHeight - 4;
		c.menuOffsetY = 4;
		// All four fields get a place even when only two show. Row i lies i*(fieldHeight+4) below
		// the first.
		InputBox[] boxes = { c.nameField, c.passwordField, c.confirmField, c.serverField };
		// The fields start after a label column as wide as the password label plus 8.
		int labelWidth = GameCanvas.font.stringWidth(Messages.passwordLabel) + 8;
		for (int i = 0; i < boxes.length; i++) {
			boxes[i].x = c.boxX + labelWidth;
			boxes[i].y = c.boxY + 6 + i * (fieldHeight + 4);
			boxes[i].width = c.boxWidth - labelWidth - 6;
			boxes[i].height = fieldHeight;
		}
		c.buttonX = c.boxX + labelWidth;
		// The button goes right below the last field on show.
		c.buttonY = c.boxY + 6 + fields * (fieldHeight + 4);
	}

	public final void drawText(Graphics g, String s, int x, int y, int anchor) {
		g.setColor(0xFFFFFF);
		GameCanvas.font.drawString(g, s, x, y, anchor);
	}

	public final void drawFrame(Graphics g, int x, int y, int w, int h, int arc) {
		drawFrame(g, x, y, w, h, arc, 0x203040, 0xA0B0C0);
	}

	public final void drawFrame(Graphics g, int x, int y, int w, int h, int arc, int color, int border) {
		g.setColor(color);
		g.fillRoundRect(x, y, w, h, arc, arc);
		g.setColor(border);
		g.drawRoundRect(x, y, w - 1, h - 1, arc, arc);
	}

	public final void drawHighlight(Graphics g, int x, int y, int w, int h) {
		g.setColor(0x4060A0);
		g.fillRect(x, y, w, h);
	}

	// The remember-password box: checked when the login is kept, framed when focused.
	public final void drawCheckbox(Graphics g, int x, int y, int focusIndex, boolean checked) {
		int size = BaseScreen.checkboxSize * Metrics.scale;
		g.setColor(focusIndex == 2 ? 0xFFFF00 : 0xFFFFFF);
		g.drawRect(x, y, size, size);
		if (checked) {
			// drawRect covers size+1 pixels, so the size-5 fill at +3 leaves 3 pixels free on each
			// side.
			g.fillRect(x + 3, y + 3, size - 5, size - 5);
		}
		GameCanvas.font.drawString(g, Messages.rememberLabel, x + size + 4, y, 0);
	}

	// Breaks a text into lines no wider than the given width.
	public final String[] splitLine(String line, int maxWidth) {
		Vector lines = new Vector();
		// A null or empty text gives an empty array.
		String rest = line == null ? "" : line;
		while (rest.length() > 0) {
			int end = rest.length();
			// end shrinks to the last space before the cut, or else by one character. It never
			// drops below 1, so a word wider than maxWidth is broken and each pass takes at least
			// one character.
			while (end > 1 && GameCanvas.font.stringWidth(rest.substring(0, end)) > maxWidth) {
				int space = rest.lastIndexOf(' ', end - 1);
				end = space > 0 ? space : end - 1;
			}
			lines.addElement(rest.substring(0, end));
			// The spaces at the break are dropped, so only the first line can start with one.
			rest = rest.substring(end).trim();
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	public final void paintBackground(Graphics g) {
		fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight, 0x102030, g);
	}

	public final void paintTitle(Graphics g, int x, int y) {
		g.setColor(0xFFFFFF);
		GameCanvas.font.drawString(g, Messages.title, x, y, 2);
	}

	public final void paintBar(Graphics g) {
		fillRect(0, GameCanvas.screenHeight - BaseScreen.commandBarHeight, GameCanvas.screenWidth, BaseScreen.commandBarHeight, 0x000000, g);
	}

	public final void paintCommands(Graphics g, MenuItem left, MenuItem center, MenuItem right) {
		int y = GameCanvas.screenHeight - BaseScreen.commandBarHeight + 2;
		g.setColor(0xFFFFFF);
		if (left != null) {
			GameCanvas.font.drawString(g, left.text, 2, y, 0);
		}
		if (center != null) {
			GameCanvas.font.drawString(g, center.text, GameCanvas.centerX, y, 2);
		}
		if (right != null) {
			GameCanvas.font.drawString(g, right.text, GameCanvas.screenWidth - 2, y, 1);
		}
	}

	// A tap on the command bar triggers the command under it: left third, middle, right third.
	// Releases beyond the screen (below it, or at its right in landscape) are the keypad's.
	public final void setCommands(MenuItem left, MenuItem center, MenuItem right) {
		// Only a release inside the bar counts.
		if (!GameCanvas.pointerReleased || !GameCanvas.isPointerInside(0, GameCanvas.screenHeight - BaseScreen.commandBarHeight,
				GameCanvas.screenWidth, BaseScreen.commandBarHeight)) {
			return;
		}
		// The release is used up here, so no other handler acts on it too.
		GameCanvas.pointerReleased = false;
		int x = GameCanvas.pointerX;
		// The bar is split into thirds of the width. On a 240 screen x < 80 is left, x > 160 is
		// right, and the rest is centre.
		MenuItem item = x < GameCanvas.screenWidth / 3 ? left : x > GameCanvas.screenWidth * 2 / 3 ? right : center;
		if (item != null) {
			item.trigger();
		}
	}

	public final void setTab(int tab) {
		this.tab = tab;
	}

	public final void update(MenuItem left, MenuItem center, MenuItem right) {
		setCommands(left, center, right);
	}

	public final void reset() {
		GameCanvas.refresh();
	}

	// The frame of a panel with tabs (the chat), with its tab bar: the title of the tab on show
	// between the arrows that switch tabs, and a mark for each tab, lit while it has unread lines.
	public int top = 10;
	public int height;
	public int paddingX;
	public int selectedTab;
	private int barWidth;
	private String tabTitle = "";
	private int[] tabStates = new int[0];

	public final void setup(String title, int width, int height, int count) {
		tabTitle = title;
		barWidth = width;
		this.height = height;
		// The bar is centred: a width of 200 on a 240 screen gives 20.
		paddingX = (GameCanvas.width - width) / 2;
		setTabCount(count);
	}

	public final void setTabCount(int count) {
		int[] states = new int[count];
		// Tabs that stay keep their state and new ones start at 0. Tabs past count are dropped.
		System.arraycopy(tabStates, 0, states, 0, count < tabStates.length ? count : tabStates.length);
		tabStates = states;
	}

	// The tab on show: its title and index.
	public final void setTabState(String title, int index) {
		tabTitle = title;
		selectedTab = index;
	}

	// A tab's state: 0 read, 4 unread.
	public final void setTabState(int state, int index) {
		// An index past the last tab is ignored.
		if (index < tabStates.length) {
			tabStates[index] = state;
		}
	}

	// -1 or 1 when a press falls on the left or right part of the tab bar.
	public final int getTabDelta() {
		// Only presses on the tab bar's rows count, and the middle third gives 0.
		if (GameCanvas.pointerY < top || GameCanvas.pointerY >= top + tabBarHeight) {
			return 0;
		}
		return GameCanvas.pointerX < paddingX + barWidth / 3 ? -1 : GameCanvas.pointerX > paddingX + barWidth * 2 / 3 ? 1 : 0;
	}

	public final void paint(Graphics g) {
		drawFrame(g, paddingX, top, barWidth, height, 8);
		drawText(g, "<", paddingX + 6, top + 2, 0);
		drawText(g, ">", paddingX + barWidth - 6, top + 2, 1);
		drawText(g, tabTitle, GameCanvas.centerX, top + 2, 2);
		for (int i = 0; i < tabStates.length; i++) {
			// The shown tab is white whatever its state. Unread tabs are yellow and the others
			// grey.
			g.setColor(i == selectedTab ? 0xFFFFFF : tabStates[i] == 4 ? 0xFFCC00 : 0x607080);
			// Marks are 6 wide and 8 apart, centred on centerX. With 3 tabs they start at
			// centerX-12, -4 and +4.
			g.fillRect(GameCanvas.centerX - tabStates.length * 4 + i * 8, top + tabBarHeight - 2, 6, 3);
		}
		// The colour is left white for whatever draws next.
		g.setColor(0xFFFFFF);
	}
}
