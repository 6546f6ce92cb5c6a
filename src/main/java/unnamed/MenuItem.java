package unnamed;

// A command: a soft key, a menu entry or a dialog button. It hands its command to the current
// screen, or runs its task.
public class MenuItem {

	public String label;
	public int id;
	public Task action;
	// The value handed to the screen with a menu entry; -1 hands the row's index.
	public int arg = -1;

	public MenuItem(String label, int id) {
		this.label = label;
		this.id = id;
	}

	public MenuItem(String label, int id, int arg) {
		this(label, id);
		this.arg = arg;
	}

	public MenuItem(String label, Task action) {
		this.label = label;
		this.action = action;
	}

	/**
	 * A task runs in place of the command. Otherwise the screen on show gets the id with 0, not
	 * arg. With neither, nothing happens.
	 */
	public final void run() {
		if (action != null) {
			action.run();
		} else if (Game.currentScreen != null) {
			Game.currentScreen.onCommand(id, 0);
		}
	}
}
