package game;

import app.NorveFen.AppHolder;

import java.util.Vector;

// The phone's region and the client's type code; and the player's stay in the world: the map to
// load next, the map's left command, the texts other players sent, and the way out.
public final class ScreenState implements Action {

	public static byte typeCode;
	/**
	 * This is read once, when the class loads. It is empty when the phone gives no locale.
	 */
	public static String region = region();
	private static ScreenState instance;
	// The home whose map is asked for once the world's data is in; -1 for none.
	public int pendingMapId = -1;
	// The map's left command: the list of the player's units on maps of this kind.
	public MenuItem defaultCommand = new MenuItem(Messages.herdLabel, new Action() {
		public void run() {
			MapScreen.getInstance().showUnitList();
		}
	});
	// Set while texts from other players wait to be read.
	public MenuItem rightCommand;
	private Vector texts = new Vector();

	private static String region() {
		String locale = System.getProperty("microedition.locale");
		return locale == null ? "" : locale;
	}

	public static ScreenState getInstance() {
		if (instance == null) {
			instance = new ScreenState();
		}
		return instance;
	}

	// The world opens: what was left over from an earlier stay is gone.
	public final void onShow() {
		GameCanvas.closeDialogs();
		Navigator.units = null;
	}

	public final void onTick() {
		// The right command shows exactly while texts wait.
		rightCommand = texts.size() > 0 ? Sfx.defaultRightCommand : null;
	}

	// A text from another player, kept until it is read.
	public final void addText(String from, String text) {
		texts.addElement(from + ": " + text);
	}

	// Shows the texts that came and forgets them.
	public final void run() {
		StringBuffer all = new StringBuffer();
		for (int i = 0; i < texts.size(); i++) {
			// The texts are joined oldest first, one per line.
			all.append(i > 0 ? "\n" : "").append((String) texts.elementAt(i));
		}
		texts.removeAllElements();
		rightCommand = null;
		// Only the texts' own command is cleared on the map; any other right command stays.
		if (MapScreen.getInstance().rightCommand == Sfx.defaultRightCommand) {
			MapScreen.getInstance().rightCommand = null;
		}
		GameCanvas.showAlert(all.toString());
	}

	// Leaves a visited home for the player's own; leaves the own home for the icon menu.
	public final void leave() {
		GameCanvas.closeDialogs();
		if (MapScreen.getInstance().isVisiting()) {
			GameCanvas.showWaiting();
			// Asking for the map of the player's own id brings the player home. Nothing else is
			// reset on this path.
			MapActionSender.getInstance().sendIndexed65(AppHolder.player.id);
			return;
		}
		MapScreen.editing = false;
		MapScreen.moving = false;
		// The map's state is cleared before the icon menu opens.
		Sfx.clear(0);
		Sfx.width = 0;
		GridScreen.getInstance().enter();
	}

	// The local player stands on the map that was loaded, and the view follows the player.
	public static void refreshPlayers() {
		Item player = AppHolder.player;
		player.type = 0;
		player.stop();
		Sfx.addActor(player);
		Sfx.posX = player.x;
		Sfx.posY = player.y;
		Camera.getInstance().source = player;
		// maxOffset at Integer.MAX_VALUE puts no bound on it. The centre is in scaled units: the
		// position times Metrics.scale.
		Camera.getInstance().maxOffset = Integer.MAX_VALUE;
		Camera.getInstance().centerOn(player.x * Metrics.scale, player.y * Metrics.scale);
	}

	// The player stops where it stands while a list covers the map.
	public static void resetActor(Item player) {
		player.stop();
	}

	// The screen that covers the map, when one does.
	public static BaseScreen getModal() {
		return Initializer.instance;
	}

	// The rows of a list of units (Attribute): the given player's, each row named after its unit.
	public static Vector filterUnits(Vector units, int ownerId, int kind) {
		Vector rows = new Vector();
		for (int i = 0; i < units.size(); i++) {
			Attribute unit = (Attribute) units.elementAt(i);
			// A count of 3 names the row "Hay x3", while a count of 1 gives the name alone. Each
			// row keeps its index into units.
			rows.addElement(new MenuItem(unit.name + (unit.count > 1 ? " x" + unit.count : ""), kind, i));
		}
		return rows;
	}

	// The command that moves the chosen row's unit to the other list (ActionTask: 3 into storage,
	// 2 out of it onto the map); the server answers with MapScreen.onConfirm.
	public final MenuItem createUnitCommand(final Vector units, final int group, int arg, boolean confirm) {
		return new MenuItem(Messages.moveLabel, new Action() {
			public void run() {
				// Tab 0 uses the list given here and the other tab the map's unitsB. The kind is 3
				// from tab 0 and 2 from the other.
				Vector list = Initializer.tabIndex == 0 ? units : MapScreen.getInstance().unitsB;
				// A chosen row past the list's end does nothing.
				if (Initializer.itemIndex < list.size()) {
					new ActionTask(Initializer.tabIndex == 0 ? 3 : 2, group, (Attribute) list.elementAt(Initializer.itemIndex)).run();
					GameCanvas.showWaiting();
				}
			}
		});
	}
}
