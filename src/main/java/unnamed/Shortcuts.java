package unnamed;

// The map's key shortcut: # asks for a line to say to the players on the map.
public final class Shortcuts implements Task {

	private static Shortcuts instance;
	private BaseScreen screen;

	public static Shortcuts getInstance() {
		if (instance == null) {
			instance = new Shortcuts();
		}
		return instance;
	}

	public final void handle(int keyCode, BaseScreen screen) {
		// The shortcut works only outside the editor.
		if (keyCode == '#' && !LevelEditor.editing) {
			// Kept so the typed line goes to the screen that opened the dialog.
			this.screen = screen;
			Game.inputDialog.open(GameText.sayLabel, this, 0);
		}
	}

	public final void run() {
		screen.onText(Game.inputDialog.textField.text);
	}
}
