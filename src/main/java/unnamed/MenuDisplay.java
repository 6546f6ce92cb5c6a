/*
 * Holds one box that works in two ways. When items is null it is a message with OK and cancel
 * buttons and an optional InputField; otherwise it is a list of MenuItems. Game.activeMenu or
 * Game.activeDialog points at the box while it is open. handleKey, tap and select all end in
 * choose, which closes the box before it runs the choice, so the choice may open another box.
 * paint sets x, y, width and height, and tap reads them, so a tap is placed against the last frame
 * drawn.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// A modal box over the current screen: a message with its buttons, or a menu of entries.
public final class MenuDisplay {

	private static MenuDisplay instance;
	public String title;
	public String text;
	public Vector items;
	public int selected;
	/**
	 * Set by show(). While it is set, entries that have no action go to the screen's onMenuAction
	 * instead of running.
	 */
	private boolean commands;
	public MenuItem okItem;
	public MenuItem cancelItem;
	public InputField input;
	public int x;
	public int y;
	public int width;
	public int height;
	// Runs when a menu or list closes without a choice.
	public static Task closeAction;

	public MenuDisplay() {
	}

	public MenuDisplay(String title, String text, MenuItem ok, MenuItem cancel) {
		this.title = title;
		this.text = text;
		okItem = ok;
		cancelItem = cancel;
	}

	public MenuDisplay(String title, Vector items) {
		this.title = title;
		this.items = items;
	}

	public static MenuDisplay getInstance() {
		if (instance == null) {
			instance = new MenuDisplay();
		}
		return instance;
	}

	// Opens the screen's popup menu; its entries go to the screen's onMenuAction.
	public final void show(Vector entries, int index) {
		title = null;
		items = entries;
		selected = index;
		commands = true;
		closeAction = null;
		Game.activeMenu = this;
	}

	// A list of entries with their own commands or actions.
	public final void show(Vector entries, int style, int w, int h) {
		show(entries, 0);
	}

	private void close() {
		if (Game.activeMenu == this) {
			Game.activeMenu = null;
		}
		if (Game.activeDialog == this) {
			Game.activeDialog = null;
		}
	}

	private void choose(int index) {
		close();
		if (items == null) {
			if (index == 0 && okItem != null) {
				okItem.run();
			} else if (index != 0 && cancelItem != null) {
				cancelItem.run();
			}
			return;
		}
		// An index outside the list counts as a cancel. closeAction is cleared before it runs, so
		// it runs only once even if it reopens a menu.
		if (index < 0 || index >= items.size()) {
			if (closeAction != null) {
				Task cancel = closeAction;
				closeAction = null;
				cancel.run();
			}
			return;
		}
		closeAction = null;
		MenuItem item = (MenuItem) items.elementAt(index);
		if (commands && item.action == null) {
			// An arg below 0 sends the row index instead; for example, the third row sends 2.
			Game.currentScreen.onMenuAction(item.id, item.arg < 0 ? index : item.arg);
		} else {
			item.run();
		}
	}

	// The pad's Select: OK, or the chosen row.
	public final void select() {
		choose(items == null ? (okItem != null ? 0 : 1) : selected);
	}

	// Takes every key while open.
	public final boolean handleKey(int keyCode, int gameKey) {
		// When an input field is present, CLEAR reaches the field and deletes a character instead
		// of cancelling.
		if (keyCode == BaseScreen.RIGHT_SOFT || keyCode == BaseScreen.CLEAR && input == null) {
			choose(items == null ? 1 : -1);
		} else if (items == null) {
			if (input != null && gameKey != 5 && keyCode != BaseScreen.LEFT_SOFT) {
				input.keyPressed(keyCode);
			} else if (gameKey == 5 || keyCode == BaseScreen.LEFT_SOFT) {
				choose(okItem != null ? 0 : 1);
			}
		} else if (gameKey == 2) {
			// Up and down wrap around: with 4 rows, up from row 0 gives (0+4-1)%4 = 3.
			selected = (selected + items.size() - 1) % items.size();
		} else if (gameKey == 8) {
			selected = (selected + 1) % items.size();
		} else if (gameKey == 5 || keyCode == BaseScreen.LEFT_SOFT) {
			choose(selected);
		} else if (keyCode >= '1' && keyCode <= '9') {
			// Key '1' picks row 0, and a digit past the last row acts as a cancel.
			choose(keyCode - '1');
		}
		return true;
	}

	public final void tap(int px, int py) {
		int lineHeight = Game.font.getHeight() + 4;
		if (items == null) {
			choose(okItem != null && px < Game.screenWidth / 2 ? 0 : 1);
		} else if (py >= y + 2 + lineHeight && px >= x) {
			// The rows begin one line height plus 2 below y. With a line height of 16 and y of 40,
			// a tap at py 80 gives (80-40-2-16)/16 = 1.
			choose((py - y - 2 - lineHeight) / lineHeight);
		} else {
			close();
		}
	}

	public final void paint(Graphics g) {
		Glyph font = Game.font;
		int lineHeight = font.getHeight() + 4;
		int w = Game.screenWidth - 20;
		String[] lines = items == null ? Game.painter.splitText(text, w - 8) : null;
		// There is one line for the title, the message lines plus one line for the buttons, and
		// one more line for an input field. For example, 3 message lines with an input give 6
		// rows.
		int rows = 1 + (items == null ? lines.length + 1 : items.size()) + (input != null ? 1 : 0);
		int h = height = rows * lineHeight + 4;
		width = w;
		x = 10;
		y = (Game.viewHeight - h) / 2;
		Game.painter.drawFrame(g, x, y, w, h, 0);
		g.setColor(0xFFFFFF);
		if (title != null) {
			font.drawString(g, title, Game.centerX, y + 2, 2);
		}
		int top = y + 2 + lineHeight;
		if (items == null) {
			for (int i = 0; i < lines.length; i++) {
				font.drawString(g, lines[i], Game.centerX, top + i * lineHeight, 2);
			}
			int buttons = top + lines.length * lineHeight;
			if (input != null) {
				input.left = x + 4;
				input.top = buttons;
				input.width = w - 8;
				input.height = lineHeight;
				input.update();
				input.paint(g);
				buttons += lineHeight + 2;
				g.setColor(0xFFFFFF);
			}
			if (okItem != null) {
				font.drawString(g, okItem.label, x + 4, buttons, 0);
			}
			if (cancelItem != null) {
				font.drawString(g, cancelItem.label, x + w - 4, buttons, 1);
			}
			return;
		}
		for (int i = 0; i < items.size(); i++) {
			if (i == selected) {
				Game.painter.drawSelection(g, x + 2, top + i * lineHeight - 2, w - 4, lineHeight);
				g.setColor(0xFFFFFF);
			}
			font.drawString(g, ((MenuItem) items.elementAt(i)).label, x + 8, top + i * lineHeight, 0);
		}
	}
}
