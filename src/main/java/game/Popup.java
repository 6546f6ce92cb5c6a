package game;

import java.util.Vector;

// The popup menu of the main icon menu.
public final class Popup {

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
		items.addElement(new MenuItem(Messages.serverListLabel, Settings.getInstance()));
		current = new Dialogs(Messages.menuLabel, items, false);
		GameCanvas.popup = current;
	}
}
