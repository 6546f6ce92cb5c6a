package game;

import app.NorveFen.AppHolder;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// What the game knows of itself as it starts; and the list screen with tabs that opens over the
// map: the units and the storage of a home, or the offers of a shop. Its rows are MenuItems.
public final class Initializer extends BaseScreen implements Action {

	public static BaseScreen instance;
	/**
	 * Read once when the class loads; with no app instance or no property it is "".
	 */
	public static String versionName = version();
	public static int tabIndex;
	public static int itemIndex;
	// Set while the list shows offers.
	public static boolean shopMode;
	public boolean editable;
	public String[] tabs = new String[0];
	public Vector[] tabItems = new Vector[0];
	// The left and right commands.
	public MenuItem[] commands = new MenuItem[2];
	private BaseScreen backScreen;

	private static String version() {
		String version = AppHolder.instance == null ? null : AppHolder.instance.getAppProperty("MIDlet-Version");
		return version == null ? "" : version;
	}

	public static Initializer getInstance() {
		if (instance == null) {
			// The list view is set together with the instance, so both name the same object.
			GameCanvas.listView = new Initializer();
			instance = GameCanvas.listView;
		}
		return (Initializer) instance;
	}

	// The tabs and their rows; the left command runs the chosen row, the right one closes.
	public final void setTabs(String[] names, Vector[] lists, String[] hints) {
		tabs = names;
		tabItems = lists;
		commands[0] = new MenuItem(Messages.selectLabel, this);
		commands[1] = new MenuItem(Messages.backLabel, new Action() {
			public void run() {
				onExit();
			}
		});
		// tabIndex is static and kept between openings; it is reset only when the new tabs are
		// fewer.
		if (tabIndex >= tabs.length) {
			tabIndex = 0;
		}
		updateTab();
	}

	public final void onShow() {
		// Reshowing the list from itself keeps the old back screen, so Back never returns to the
		// list.
		if (GameCanvas.currentScreen != this) {
			backScreen = GameCanvas.currentScreen;
		}
		// Cleared on every show; a caller that wants offers must set it after onShow.
		shopMode = false;
		enter();
	}

	// Back to the screen under the list.
	public final void onExit() {
		if (GameCanvas.currentScreen == this && backScreen != null) {
			backScreen.onShow();
		}
	}

	public final void updateTab() {
		itemIndex = 0;
		updateSelection();
	}

	public final void updateSelection() {
		// A missing tab counts as empty.
		int size = tabIndex < tabItems.length ? tabItems[tabIndex].size() : 0;
		if (itemIndex >= size) {
			// Clamped to the last row; an empty tab leaves 0.
			itemIndex = size > 0 ? size - 1 : 0;
		}
	}

	public final void setSelected(int index) {
		itemIndex = index;
		updateSelection();
	}

	// Runs the chosen row.
	public final void run() {
		// An empty tab or an out-of-range row runs nothing.
		if (tabIndex < tabItems.length && itemIndex < tabItems[tabIndex].size()) {
			((MenuItem) tabItems[tabIndex].elementAt(itemIndex)).trigger();
		}
	}

	// The entries of a menu over the list are the map's.
	public final void onCommand(int command, int arg) {
		if (backScreen != null) {
			backScreen.onCommand(command, arg);
		}
	}

	// The map's commands (a prompt's OK) go to the map.
	public final void onAction(int command, int arg) {
		if (backScreen != null) {
			backScreen.onAction(command, arg);
		}
	}

	public final void onUpdate() {
		leftCommand = commands[0];
		rightCommand = commands[1];
	}

	public final void handleKey(int keyCode, int gameKey) {
		// 4 and 6 change tab, 2 and 8 move the row, and 5 runs it. Down is clamped after the step,
		// up stops at 0.
		if (gameKey == 4 && tabIndex > 0) {
			tabIndex--;
			updateTab();
		} else if (gameKey == 6 && tabIndex < tabs.length - 1) {
			tabIndex++;
			updateTab();
		} else if (gameKey == 2 && itemIndex > 0) {
			itemIndex--;
		} else if (gameKey == 8) {
			itemIndex++;
			updateSelection();
		} else if (gameKey == 5) {
			run();
		}
	}

	public final void onPaint(Graphics g) {
		GameCanvas.hud.paintBackground(g);
		int lineHeight = GameCanvas.font.fontHeight() + 4;
		// Integer division: 176 pixels over 3 tabs gives 58 each, with 2 pixels left over.
		int tabWidth = tabs.length == 0 ? 0 : GameCanvas.screenWidth / tabs.length;
		for (int i = 0; i < tabs.length; i++) {
			if (i == tabIndex) {
				GameCanvas.hud.drawHighlight(g, i * tabWidth, 0, tabWidth, lineHeight);
			}
			g.setColor(0xFFFFFF);
			GameCanvas.font.drawString(g, tabs[i], i * tabWidth + tabWidth / 2, 2, 2);
		}
		Vector rows = tabIndex < tabItems.length ? tabItems[tabIndex] : new Vector();
		int top = lineHeight + 4;
		for (int i = 0; i < rows.size(); i++) {
			if (i == itemIndex) {
				GameCanvas.hud.drawHighlight(g, 2, top + i * lineHeight - 2, GameCanvas.screenWidth - 4, lineHeight);
			}
			g.setColor(0xFFFFFF);
			GameCanvas.font.drawString(g, ((MenuItem) rows.elementAt(i)).text, 8, top + i * lineHeight, 0);
		}
		super.onPaint(g);
		GameCanvas.paintDialogs(g);
	}
}
