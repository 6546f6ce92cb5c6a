package unnamed;

// Takes the player back to the screen under a notice.
public final class MainScreen {

	private static MainScreen instance;

	public static MainScreen getInstance() {
		if (instance == null) {
			instance = new MainScreen();
		}
		return instance;
	}

	public final void resume() {
		// Closing the popups is enough to bring back the screen beneath them.
		Game.closePopups();
	}
}
