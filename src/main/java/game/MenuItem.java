package game;

// A command: a soft key, a menu entry or a dialog button. It hands its command to the current
// screen, or runs its action.
public class MenuItem {

	public String text;
	public int id;
	public Action action;
	// The value handed to the screen with the command; -1 hands the row's index.
	public int arg = -1;

	public MenuItem(String text, int id) {
		this.text = text;
		this.id = id;
	}

	public MenuItem(String text, int id, int arg) {
		this(text, id);
		this.arg = arg;
	}

	public MenuItem(String text, Action action) {
		this.text = text;
		this.action = action;
	}

	public final void trigger() {
		// An action takes precedence over the id. With neither an action nor a current screen,
		// nothing happens.
		if (action != null) {
			action.run();
		} else if (GameCanvas.currentScreen != null) {
			GameCanvas.currentScreen.onAction(id, 0);
		}
	}
}
