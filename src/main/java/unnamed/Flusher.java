package unnamed;

// A form of several fields over the screen: OK runs the given command, the first field is typed into.
public final class Flusher {

	private static Flusher instance;
	public MenuItem bottomMenu;

	public static Flusher getInstance() {
		if (instance == null) {
			instance = new Flusher();
		}
		return instance;
	}

	public final void open(InputField[] fields, String title, String text, MenuItem ok) {
		fields[0].hintText = text;
		MenuDisplay box = new MenuDisplay(title, text, ok, bottomMenu != null ? bottomMenu : new MenuItem(GameText.cancelLabel, -1));
		box.input = fields[0];
		Game.activeDialog = box;
	}
}
