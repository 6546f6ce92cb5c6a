package game;

import java.util.Vector;

// The popup menu of the main icon menu.
public final class Popup implements Action {

	private static Popup instance;
	public static Dialogs current;

	public static Popup getInstance() {
		if (instance == null) {
			instance = new Popup();
		}
		return instance;
	}

	public final void open() {
		Vector items = new Vector();
		items.addElement(new MenuItem(Messages.settingsLabel, Settings.getInstance()));
		items.addElement(new MenuItem(Messages.chatTitle, this));
		current = new Dialogs(Messages.menuLabel, items, false);
		// Shown by setting GameCanvas.popup. current refers to the same dialog.
		GameCanvas.popup = current;
	}

	// The chat, over the icon menu.
	public final void run() {
		// GridScreen is given as the screen to return to, whichever screen lay under the menu.
		ChatScreen.getInstance().show(GridScreen.getInstance());
	}
}
