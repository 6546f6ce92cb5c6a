package unnamed;

// Puts a chosen item of the catalogue at the cursor to be placed; run again (the left command)
// while it is being placed, it asks to buy it there.
public final class LoadMapAction implements Task {

	private LevelEditor editor;
	private int index;
	private String query;

	LoadMapAction(LevelEditor editor, int index, String query) {
		this.editor = editor;
		this.index = index;
		this.query = query;
	}

	public final void run() {
		// A second run, while the item is being moved, asks to place it instead.
		if (LevelEditor.moving) {
			LevelEditor.tryPlace(editor, index, query);
			return;
		}
		LevelEditor.doRefreshLevel(editor);
		LevelEditor.setSelectedIndex(editor, index);
		LevelEditor.editing = true;
		LevelEditor.moving = true;
		// The left command becomes this same task, so the next press places the item.
		editor.leftCommand = new MenuItem(GameText.placeTile, this);
		editor.centerCommand = null;
		editor.rightCommand = new MenuItem(GameText.cancelLabel, new CancelPlaceAction(editor));
	}
}
