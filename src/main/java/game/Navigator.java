package game;

// Where the player goes among the game's screens.
public final class Navigator {

	private static Navigator instance;
	public static byte selection;

	public static Navigator getInstance() {
		if (instance == null) {
			instance = new Navigator();
		}
		return instance;
	}

	// Back from a game to the main icon menu.
	public final void Pop() {
		GridScreen.getInstance().enter();
	}
}
