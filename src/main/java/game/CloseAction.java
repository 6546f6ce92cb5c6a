package game;

import java.util.Vector;

// The menu of the list of units over the map: start the home anew (14), send a report, or close.
public final class CloseAction implements Action {

	public final void run() {
		Vector entries = new Vector();
		// 14 has no action of its own, so it goes to the current screen's onCommand.
		entries.addElement(new MenuItem(Messages.resetLabel, 14));
		entries.addElement(new MenuItem(Messages.reportLabel, new Action() {
			public void run() {
				MapScreen.showPrompt();
			}
		}));
		entries.addElement(new MenuItem(Messages.closeLabel, new Action() {
			public void run() {
				Initializer.getInstance().onExit();
			}
		}));
		Dialogs.getInstance().showMenu(entries, 0);
	}
}
