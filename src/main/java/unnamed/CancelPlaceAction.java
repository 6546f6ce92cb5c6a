package unnamed;

// Gives up placing an item: the map shows as before.
public final class CancelPlaceAction implements Task {

	private LevelEditor editor;

	CancelPlaceAction(LevelEditor editor) {
		this.editor = editor;
	}

	public final void run() {
		// This sends nothing itself, unlike ConfirmAction; it only clears the editor's selection.
		LevelEditor.doClearSelection(editor);
	}
}
