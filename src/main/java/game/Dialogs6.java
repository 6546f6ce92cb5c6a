package game;

// The map's key shortcut: # asks for a line to say to the players on the map.
public final class Dialogs6 implements Action {

	private static Dialogs6 instance;
	private MapScreen screen;

	public static Dialogs6 getInstance() {
		if (instance == null) {
			instance = new Dialogs6();
		}
		return instance;
	}

	public final void handleKey(int keyCode, MapScreen screen) {
		// Only outside edit mode; the OK item is replaced after show, so OK runs this.
		if (keyCode == '#' && !MapScreen.editing) {
			this.screen = screen;
			InputDialog.getInstance().show(Messages.sayLabel, -1, 0);
			GameCanvas.dialog.okItem = new MenuItem(Messages.okLabel, this);
		}
	}

	public final void run() {
		// Reads from the shared input dialog, the one that was shown.
		screen.sendMessage(InputDialog.getInstance().input.text);
	}
}
