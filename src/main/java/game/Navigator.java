package game;

import app.NorveFen.AppHolder;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Where the player goes among the game's screens; and the list of the player's units (Item)
// that belong to the map's group, shown over the map: choosing one asks for its offers (63).
public final class Navigator extends BaseScreen implements Action {

	private static Navigator instance;
	/**
	 * Used as an index into Messages.gridLabels, so it must stay within that array.
	 */
	public static byte selection;
	// The player's units, once the server has listed them; null until then.
	public static Vector units;
	public static Vector visibleUnits = new Vector();
	// Set when the units must be listed anew; requestState 2 while a list is asked for.
	public static boolean dirty;
	public static int requestState;
	// The number the counter sign of a home shows.
	public static int counter;
	public BaseScreen backScreen;
	private int selected;
	// whether a table's level is checked before the player joins it
	public static boolean levelCheckEnabled;
	// the menu entry that takes the player home
	public MenuItem homeCommand = new MenuItem(Messages.homeLabel, this);

	public static Navigator getInstance() {
		if (instance == null) {
			instance = new Navigator();
		}
		return instance;
	}

	// Back from the game to the login screen.
	public final void backToLogin() {
		Config.getInstance().onEnter();
	}

	public final void run() {
		GameCanvas.closeDialogs();
		Inventory.getInstance().sendIndexed(1);
	}

	// A slide around a corner ends the walk that a tap began.
	public static void cancelRoute() {
		AppHolder.player.routeX = -1;
	}

	// Keys and taps made before the slide are dropped.
	public static void resync() {
		GameCanvas.clearInput();
	}

	public static Item findUnit(int id) {
		// While units is null, before the server lists them, nothing is found.
		for (int i = 0; units != null && i < units.size(); i++) {
			Item unit = (Item) units.elementAt(i);
			if (unit.id == id) {
				return unit;
			}
		}
		return null;
	}

	// Shows the list over the screen that is current, but not over the offers opened from it.
	public final void onShow() {
		// backScreen keeps the last other screen. Showing the list again, or from
		// Initializer.instance, leaves it unchanged, so Back still returns to the screen beneath.
		if (GameCanvas.currentScreen != this && GameCanvas.currentScreen != Initializer.instance) {
			backScreen = GameCanvas.currentScreen;
		}
		// Built anew on each show. It acts on the row selected when the key is pressed.
		leftCommand = new MenuItem(Messages.selectLabel, new Action() {
			public void run() {
				// An empty list, or a selection past its end, does nothing.
				if (selected < visibleUnits.size()) {
					new ItemTask(((Item) visibleUnits.elementAt(selected)).id).run();
				}
			}
		});
		rightCommand = new MenuItem(Messages.backLabel, 1);
		enter();
	}

	public final void resetList() {
		selected = 0;
	}

	public final void showList() {
		GameCanvas.closeDialogs();
	}

	/**
	 * Every command returns to the screen beneath. If no screen was recorded, the list stays.
	 */
	public final void onAction(int command, int arg) {
		if (backScreen != null) {
			backScreen.onShow();
		}
	}

	public final void handleKey(int keyCode, int gameKey) {
		// Key 2 moves the selection back and key 8 moves it forward, both within the list. Key 5
		// runs Select.
		if (gameKey == 2 && selected > 0) {
			selected--;
		} else if (gameKey == 8 && selected < visibleUnits.size() - 1) {
			selected++;
		} else if (gameKey == 5) {
			leftCommand.trigger();
		}
	}

	public final void onPaint(Graphics g) {
		GameCanvas.hud.paintBackground(g);
		int lineHeight = GameCanvas.font.fontHeight() + 4;
		for (int i = 0; i < visibleUnits.size(); i++) {
			if (i == selected) {
				// Rows are one font line plus 4 pixels high, starting at y 4. With a 14-pixel
				// font, the third row starts at 40.
				GameCanvas.hud.drawHighlight(g, 2, 4 + i * lineHeight - 2, GameCanvas.screenWidth - 4, lineHeight);
			}
			g.setColor(0xFFFFFF);
			GameCanvas.font.drawString(g, ((Item) visibleUnits.elementAt(i)).name, 8, 4 + i * lineHeight, 0);
		}
		super.onPaint(g);
	}
}
