package game;

// Where the player goes among the game's screens.
public final class Navigator implements Action {

	private static Navigator instance;
	public static byte selection;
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
	public final void Pop() {
		Config.getInstance().onEnter();
	}

	public final void run2() {
		GameCanvas.closeDialogs();
		Inventory.getInstance().sendIndexed(1);
	}
}
