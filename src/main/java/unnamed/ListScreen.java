package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// The hall list of the lobby, and the switch that shows the screen of a part of the game.
public final class ListScreen extends BaseScreen {

	private static ListScreen instance;
	// the name of the zone whose halls and tables are shown
	public static String zoneName = "";
	private Vector halls = new Vector();

	public static ListScreen getInstance() {
		if (instance == null) {
			instance = new ListScreen();
			instance.leftCommand = new MenuItem(GameText.selectLabel, 1);
			instance.rightCommand = new MenuItem(GameText.backLabel, 2);
		}
		return instance;
	}

	// Shows the screen of a part of the game: the table's room and game, or the world.
	public static void show(int part, BaseScreen screen) {
		// Hides the pager before the other screen is entered.
		Game.pager.visible = false;
		screen.enter();
	}

	public final void setEntries(Vector halls) {
		this.halls = halls;
	}

	public final void refresh() {
		// A shorter new hall list puts the selection back on the first hall.
		if (selectedIndex >= halls.size()) {
			selectedIndex = 0;
		}
		Game.pager.visible = false;
		// Coming from another screen, the list always starts at the top.
		if (Game.currentScreen != this) {
			selectedIndex = 0;
			enter();
		}
	}

	public final void handleInput() {
		if (Game.isKeyHit(2) && selectedIndex > 0) {
			selectedIndex--;
		} else if (Game.isKeyHit(8) && selectedIndex < halls.size() - 1) {
			selectedIndex++;
		} else if (Game.pointerReleased && Game.pointerY < Game.viewHeight) {
			// For example, with a font 12 high, rows start at 24 and are 20 high, so a tap at y 70
			// picks row 2.
			int row = (Game.pointerY - rowTop()) / rowHeight();
			if (row >= 0 && row < halls.size()) {
				Game.pointerReleased = false;
				selectedIndex = row;
				onCommand(1, 0);
			}
		}
		super.handleInput();
	}

	public final void onCommand(int command, int arg) {
		if (command == 1 && selectedIndex < halls.size()) {
			// the tables of the chosen hall
			StatusEntry hall = (StatusEntry) halls.elementAt(selectedIndex);
			// The zone is the main-menu entry chosen earlier.
			zoneName = GameText.gridLabels[GridScreen.selection];
			// The loading view stays up until the server's tables arrive.
			Game.showLoading();
			MessageSender.getInstance().sendByteValue(hall.id);
		} else if (command == 2) {
			// Back returns to the main menu.
			GridScreen.getInstance().onShow();
		}
	}

	private static int rowTop() {
		return Game.font.getHeight() + 12;
	}

	private static int rowHeight() {
		return Game.font.getHeight() + 8;
	}

	public static void draw(Graphics g, String title) {
		Game.painter.drawText(g, title, Game.centerX, 4, 2);
	}

	public final void render(Graphics g) {
		Game.painter.drawBackground(g);
		draw(g, GameText.gridLabels[GridScreen.selection]);
		for (int i = 0; i < halls.size(); i++) {
			StatusEntry hall = (StatusEntry) halls.elementAt(i);
			int y = rowTop() + i * rowHeight();
			if (i == selectedIndex) {
				Game.painter.drawSelection(g, 4, y - 2, Game.screenWidth - 8, rowHeight());
			}
			Game.painter.drawText(g, GameText.zoneLabel + hall.id, 8, y, 0);
			Game.painter.drawText(g, hall.seatedCount + "/" + hall.tableCount, Game.screenWidth - 8, y, 1);
		}
		super.render(g);
		Game.drawOverlay(g);
	}
}
