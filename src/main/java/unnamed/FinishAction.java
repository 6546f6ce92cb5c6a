package unnamed;

// The list of items to buy closes: back to the catalogue's groups.
public final class FinishAction implements Task {

	private LevelEditor editor;

	FinishAction(LevelEditor editor) {
		this.editor = editor;
	}

	/**
	 * The editor given at construction rebuilds its list of items to buy.
	 */
	public final void run() {
		LevelEditor.doBuildTargetList(editor);
	}
}
