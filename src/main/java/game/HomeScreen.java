package game;

// The player's home; the splash screen leaves it showing when it is current.
public final class HomeScreen extends BaseScreen {

	private static HomeScreen instance;

	public static HomeScreen getInstance() {
		// Created on first use and shared by all callers.
		if (instance == null) {
			instance = new HomeScreen();
		}
		return instance;
	}
}
