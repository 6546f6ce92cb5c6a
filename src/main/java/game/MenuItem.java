package game;

// A command: a soft key, a menu entry or a dialog button. It hands its command to the current
// screen, or runs its action.
public final class MenuItem {

	public String text;
	public int id;
	public int arg;
	public Action action;

	public MenuItem(String text, int id) {
		this.text = text;
		this.id = id;
	}

	public MenuItem(String text, Action action) {
		this.text = text;
		this.action = action;
	}

	public final void trigger() {
		if (action != null) {
			action.run2();
		} else if (GameCanvas.currentScreen != null) {
			GameCanvas.currentScreen.onAction(id, 0);
		}
	}
}
