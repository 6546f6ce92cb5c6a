/*
 * A singleton screen that lists the zones of the chosen area. Select on a row shows the loading
 * state and asks the server, through CacheManager, for that zone's tables; Back returns to
 * GridScreen. setList replaces the rows, and refresh clamps the focus and enters this screen if
 * another one is current. Keys move the focus, and a released tap on a row both focuses it and
 * selects it. setScreen is how other screens enter themselves, with the grid scroller turned off
 * first.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// The zone list of the lobby, and the switch that shows the screen of a part of the game.
public final class NetworkManager extends BaseScreen {

	private static NetworkManager instance;
	// the name of the zone whose tables are shown
	public static String zoneName = "";
	private Vector zones = new Vector();

	public static NetworkManager getInstance() {
		if (instance == null) {
			instance = new NetworkManager();
			// MenuItem.trigger hands ids 1 and 2 back to onAction when a soft key is pressed.
			instance.leftCommand = new MenuItem(Messages.selectLabel, 1);
			instance.rightCommand = new MenuItem(Messages.back, 2);
		}
		return instance;
	}

	// Shows the screen of a part of the game: the table's room and game, or the world.
	public static void setScreen(int part, BaseScreen screen) {
		GameCanvas.gridScroller.enabled = false;
		screen.enter();
	}

	public final void setList(Vector zones) {
		this.zones = zones;
	}

	public final void refresh() {
		// A new list shorter than the old one would leave the focus past its end.
		if (focusedIndex >= zones.size()) {
			focusedIndex = 0;
		}
		GameCanvas.gridScroller.enabled = false;
		if (GameCanvas.currentScreen != this) {
			// Arriving from another screen starts at the top row.
			focusedIndex = 0;
			enter();
		}
	}

	public final void handleInput() {
		if (GameCanvas.isKeyPressed(2) && focusedIndex > 0) {
			focusedIndex--;
		} else if (GameCanvas.isKeyPressed(8) && focusedIndex < zones.size() - 1) {
			focusedIndex++;
		} else if (GameCanvas.pointerReleased && GameCanvas.pointerY < GameCanvas.contentHeight) {
			// With a font 14 high, rows begin at y 26 and are 22 high, so a tap at y 70 is row 2.
			int row = (GameCanvas.pointerY - rowTop()) / rowHeight();
			if (row >= 0 && row < zones.size()) {
				// The release is cleared so this tap is handled only once.
				GameCanvas.pointerReleased = false;
				focusedIndex = row;
				onAction(1, 0);
			}
		}
		super.handleInput();
	}

	public final void onAction(int command, int arg) {
		if (command == 1 && focusedIndex < zones.size()) {
			// the tables of the chosen zone
			CellInfo zone = (CellInfo) zones.elementAt(focusedIndex);
			// The title comes from the area chosen in the grid, not from the zone row itself.
			zoneName = Messages.gridLabels[Navigator.selection];
			GameCanvas.showLoading();
			CacheManager.getInstance().sendCode7WithByte(zone.id);
		} else if (command == 2) {
			GridScreen.getInstance().enter();
		}
	}

	private static int rowTop() {
		return GameCanvas.font.fontHeight() + 12;
	}

	private static int rowHeight() {
		return GameCanvas.font.fontHeight() + 8;
	}

	public static void paintTitle(Graphics g, String title) {
		GameCanvas.action.drawText(g, title, GameCanvas.centerX, 4, 2);
	}

	public final void paint(Graphics g) {
		GameCanvas.paintBackground(g);
		paintTitle(g, Messages.gridLabels[Navigator.selection]);
		for (int i = 0; i < zones.size(); i++) {
			CellInfo zone = (CellInfo) zones.elementAt(i);
			int y = rowTop() + i * rowHeight();
			if (i == focusedIndex) {
				GameCanvas.action.drawHighlight(g, 4, y - 2, GameCanvas.screenWidth - 8, rowHeight());
			}
			GameCanvas.action.drawText(g, Messages.zoneLabel + zone.id, 8, y, 0);
			// The zone's value and kind, right-aligned, as in "12/40".
			GameCanvas.action.drawText(g, zone.value + "/" + zone.kind, GameCanvas.screenWidth - 8, y, 1);
		}
		super.paint(g);
		GameCanvas.paintForeground(g);
	}
}
