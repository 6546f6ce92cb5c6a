package unnamed;

import java.util.Vector;

// The menu of the list of units over the map: start the home anew (14), send a report, or close.
public final class ListBackAction implements Task {

	public final void run() {
		Vector entries = new Vector();
		// Having no task, this entry goes to the current screen's onMenuAction as command 14.
		entries.addElement(new MenuItem(GameText.restartLabel, 14));
		entries.addElement(new MenuItem(GameText.reportLabel, new Task() {
			public void run() {
				LevelEditor.showLevelList();
			}
		}));
		entries.addElement(new MenuItem(GameText.close, new Task() {
			public void run() {
				// Goes back to the screen under the list.
				Initializer.getInstance().clear();
			}
		}));
		MenuDisplay.getInstance().show(entries, 0);
	}
}
