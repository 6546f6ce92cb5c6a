package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// The main menu that the login leads to: a list of entries. A zone asks the server for its
// tables; the last entry and the Menu key open the settings.
public final class GridScreen extends BaseScreen {

	/**
	 * One shared screen. Its commands are made once, at creation.
	 */
	private static GridScreen instance;
	public static byte selection;
	// set once the menu has been laid out: the list screens lay themselves out again on the way
	public static boolean layoutDirty;
	// 0 unless a request is under way: a walk packet then repaints first
	public static int pendingAction;
	private int selectedIndex;
	private int top;
	private int rowHeight;

	public static GridScreen getInstance() {
		if (instance == null) {
			instance = new GridScreen();
			instance.leftCommand = new MenuItem(GameText.selectLabel, 0);
			instance.rightCommand = new MenuItem(GameText.menuLabel, 1);
		}
		return instance;
	}

	public final void onShow() {
		Game.closePopups();
		rowHeight = Game.font.getHeight() + 6;
		// Centres the rows in the view. For example, a view 200 high with 5 labels of 20 pixels
		// gives top = 50. With too many rows, top goes negative.
		top = (Game.viewHeight - GameText.gridLabels.length * rowHeight) / 2;
		layoutDirty = true;
		super.onShow();
	}

	// The grids lay out in the screen as it is now, above the keypad.
	public static void refreshLayout() {
		if (layoutDirty) {
			Game.width = Game.screenWidth;
			Game.height = Game.screenHeight;
		}
	}

	// The command bar of a screen, under no dialog.
	public static void paintChrome(Graphics g, MenuItem left, MenuItem center, MenuItem right) {
		Game.resetClip(g);
		if (Game.activeDialog == null) {
			Game.painter.drawPanel(g, left, center, right);
		}
	}

	public final void onCommand(int command, int arg) {
		// The Menu key, or choosing the last entry, opens the settings menu rather than asking for
		// a zone.
		if (command == 1 || command == 0 && selectedIndex == GameText.gridLabels.length - 1) {
			Vector items = new Vector();
			items.addElement(new MenuItem(GameText.settingsLabel, 5));
			items.addElement(new MenuItem(GameText.newPageTitle, 6));
			MenuDisplay.getInstance().show(items, 0);
		} else if (command == 0) {
			// Kept for the hall list, which takes its title and zone name from it.
			selection = (byte) selectedIndex;
			MessageManager.getInstance().sendCount(3);
		}
	}

	public final void onMenuAction(int command, int arg) {
		if (command == 5) {
			PlayerData.getInstance().onShow();
		} else if (command == 6) {
			// the chat, over the main menu
			PageScreen.getInstance().open(this);
		}
	}

	public final void handleInput() {
		if (Game.isKeyHit(2) && selectedIndex > 0) {
			selectedIndex--;
		} else if (Game.isKeyHit(8) && selectedIndex < GameText.gridLabels.length - 1) {
			selectedIndex++;
		} else if (Game.isKeyHit(5)) {
			onCommand(0, 0);
		}
		// Division truncates towards zero, so a tap just above top still gives row 0. The pointerY
		// >= top test is what keeps such taps out.
		int row = (Game.pointerY - top) / rowHeight;
		if (Game.pointerReleased && Game.pointerY >= top && row < GameText.gridLabels.length) {
			// Cleared so that one release chooses only once.
			Game.pointerReleased = false;
			selectedIndex = row;
			onCommand(0, 0);
		}
		super.handleInput();
	}

	public final void render(Graphics g) {
		Game.painter.drawBackground(g);
		Game.painter.drawText(g, GameText.title, Game.centerX, top / 2, 2);
		for (int i = 0; i < GameText.gridLabels.length; i++) {
			if (i == selectedIndex) {
				Game.painter.drawSelection(g, 8, top + i * rowHeight, Game.screenWidth - 16, rowHeight);
			}
			Game.painter.drawText(g, GameText.gridLabels[i], Game.centerX, top + i * rowHeight + 3, 2);
		}
		super.render(g);
		Game.paintOverlays(g);
	}
}
