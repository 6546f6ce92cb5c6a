package game;

// Takes the player back to the screen under a notice.
public final class GameController {

	/**
	 * Created on first use; every caller then shares this one instance.
	 */
	private static GameController instance;

	public static GameController getInstance() {
		if (instance == null) {
			instance = new GameController();
		}
		return instance;
	}

	public final void reset() {
		// Only the dialogs close; the current screen stays as it is.
		GameCanvas.closeDialogs();
	}
}
