package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// The list of the player's units (Bounds) that belong to the map's group, shown over the map:
// choosing one asks for its offers (63).
public final class Character extends BaseScreen {

	private static Character instance;
	// The player's units, once the server has listed them; null until then.
	public static Vector items;
	public static Vector selection = new Vector();
	// Set when the units must be listed anew; state 2 while a list is asked for.
	public static boolean pendingReload;
	public static int state;
	// What closes the list: the screen under it shows again.
	public Character panel = this;
	private BaseScreen backScreen;
	private int selected;

	public static Character getInstance() {
		if (instance == null) {
			instance = new Character();
		}
		return instance;
	}

	public static Bounds find(int id) {
		// A list that has not arrived yet finds nothing.
		for (int i = 0; items != null && i < items.size(); i++) {
			Bounds unit = (Bounds) items.elementAt(i);
			// Units are matched by ownerId, the id under which the map lists them.
			if (unit.ownerId == id) {
				return unit;
			}
		}
		return null;
	}

	// Shows the list over the screen that is current.
	public final void begin() {
		// Opening the list over itself keeps the first screen to go back to.
		if (Game.currentScreen != this) {
			backScreen = Game.currentScreen;
		}
		leftCommand = new MenuItem(GameText.selectLabel, new Task() {
			public void run() {
				// An empty selection or a stale index does nothing.
				if (selected < selection.size()) {
					new UseItemTask(((Bounds) selection.elementAt(selected)).ownerId).run();
				}
			}
		});
		rightCommand = new MenuItem(GameText.backLabel, 1);
		onShow();
	}

	public final void prepare() {
		selected = 0;
	}

	public final void show() {
		Game.closePopups();
	}

	public final void close() {
		// Nothing shows if the list was never opened over another screen.
		if (backScreen != null) {
			backScreen.onShow();
		}
	}

	public final void onCommand(int command, int arg) {
		close();
	}

	public final void handleInput() {
		// One move per frame. Up wins over down, and the ends do not wrap.
		if (Game.isKeyHit(2) && selected > 0) {
			selected--;
		} else if (Game.isKeyHit(8) && selected < selection.size() - 1) {
			selected++;
		} else if (Game.isKeyHit(5)) {
			leftCommand.run();
		}
		super.handleInput();
	}

	public final void paint(Graphics g) {
		Game.painter.drawBackground(g);
		int lineHeight = Game.font.getHeight() + 4;
		for (int i = 0; i < selection.size(); i++) {
			if (i == selected) {
				// The highlight starts 2 pixels above the text and is one line high.
				Game.painter.drawSelection(g, 2, 4 + i * lineHeight - 2, Game.screenWidth - 4, lineHeight);
			}
			g.setColor(0xFFFFFF);
			Game.font.drawString(g, ((Bounds) selection.elementAt(i)).name, 8, 4 + i * lineHeight, 0);
		}
		super.paint(g);
	}
}
