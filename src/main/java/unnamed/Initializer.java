package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Readies what the device code is built from; and the list screen with tabs that opens over the
// map: the units and the storage of a home, or the offers of a shop. Its rows are MenuItems.
public final class Initializer extends BaseScreen implements Task {

	/**
	 * Typed as BaseScreen. getInstance casts it back, and Game.textTabs holds the same object.
	 */
	public static BaseScreen instance;
	public static int currentTab;
	public static int currentRow;
	// Set while the list shows offers.
	public static boolean shopMode;
	public boolean animate;
	public String[] titles = new String[0];
	public Vector[] lists = new Vector[0];
	// The left and right commands.
	public MenuItem[] commands = new MenuItem[2];
	private BaseScreen backScreen;

	public static Initializer getInstance() {
		if (instance == null) {
			Game.textTabs = new Initializer();
			instance = Game.textTabs;
		}
		return (Initializer) instance;
	}

	public static void prepare() {
		Session2.reset();
	}

	// The tabs and their rows; the left command runs the chosen row, the right one closes.
	public final void build(String[] names, Vector[] rows, String[] hints) {
		titles = names;
		lists = rows;
		commands[0] = new MenuItem(GameText.selectLabel, this);
		commands[1] = new MenuItem(GameText.backLabel, new Task() {
			public void run() {
				clear();
			}
		});
		// A tab index left from a list with more tabs falls back to the first tab.
		if (currentTab >= titles.length) {
			currentTab = 0;
		}
		refresh();
	}

	public final void open() {
		// Opening over itself keeps the screen it first opened over, so the list can still go back
		// to it.
		if (Game.currentScreen != this) {
			backScreen = Game.currentScreen;
		}
		shopMode = false;
		onShow();
	}

	// Back to the screen under the list.
	public final void clear() {
		if (Game.currentScreen == this && backScreen != null) {
			backScreen.onShow();
		}
	}

	public final void refresh() {
		currentRow = 0;
		select();
	}

	public final void select() {
		// With no lists, or a tab past them, the size is 0 and the row stays 0.
		int size = currentTab < lists.length ? lists[currentTab].size() : 0;
		if (currentRow >= size) {
			// Clamps to the last row. For example, 3 rows with row 5 gives row 2.
			currentRow = size > 0 ? size - 1 : 0;
		}
	}

	public final void selectRow(int row) {
		currentRow = row;
		select();
	}

	// Runs the chosen row.
	public final void run() {
		// An empty tab, or a row past its end, runs nothing.
		if (currentTab < lists.length && currentRow < lists[currentTab].size()) {
			((MenuItem) lists[currentTab].elementAt(currentRow)).run();
		}
	}

	// The entries of a menu over the list, and the commands of its dialogs, are the map's.
	public final void onMenuSelect(int command, int arg) {
		if (backScreen != null) {
			backScreen.onMenuSelect(command, arg);
		}
	}

	public final void onCommand(int command, int arg) {
		if (backScreen != null) {
			backScreen.onCommand(command, arg);
		}
	}

	public final void onTick() {
		// The soft keys read leftCommand and rightCommand, so the list's own commands are copied
		// into them each tick.
		leftCommand = commands[0];
		rightCommand = commands[1];
	}

	// A soft key pressed before the first frame of the list runs the list's commands too.
	public final void keyPressed(int keyCode) {
		onTick();
		super.keyPressed(keyCode);
	}

	public final void handleInput() {
		if (Game.isKeyHit(4) && currentTab > 0) {
			currentTab--;
			refresh();
		} else if (Game.isKeyHit(6) && currentTab < titles.length - 1) {
			currentTab++;
			refresh();
		} else if (Game.isKeyHit(2) && currentRow > 0) {
			currentRow--;
		} else if (Game.isKeyHit(8)) {
			// Steps down without a bound of its own; select() then clamps it to the last row.
			currentRow++;
			select();
		} else if (Game.isKeyHit(5)) {
			run();
		}
		super.handleInput();
	}

	public final void paint(Graphics g) {
		Game.painter.drawBackground(g);
		int lineHeight = Game.font.getHeight() + 4;
		// No tabs give width 0, which avoids a division by zero. A screen 240 wide with 3 tabs
		// gives tabs 80 wide.
		int tabWidth = titles.length == 0 ? 0 : Game.screenWidth / titles.length;
		for (int i = 0; i < titles.length; i++) {
			if (i == currentTab) {
				Game.painter.drawSelection(g, i * tabWidth, 0, tabWidth, lineHeight);
			}
			g.setColor(0xFFFFFF);
			Game.font.drawString(g, titles[i], i * tabWidth + tabWidth / 2, 2, 2);
		}
		// A tab past the lists draws no rows.
		Vector rows = currentTab < lists.length ? lists[currentTab] : new Vector();
		int top = lineHeight + 4;
		for (int i = 0; i < rows.size(); i++) {
			if (i == currentRow) {
				Game.painter.drawSelection(g, 2, top + i * lineHeight - 2, Game.screenWidth - 4, lineHeight);
			}
			g.setColor(0xFFFFFF);
			Game.font.drawString(g, ((MenuItem) rows.elementAt(i)).label, 8, top + i * lineHeight, 0);
		}
		super.paint(g);
		Game.paintOverlays(g);
	}
}
