package unnamed;

// Buys the item being placed with the second currency and puts it at the cursor.
public final class AltConfirmAction implements Task {

	private LevelEditor editor;
	private ItemData item;
	private String query;

	AltConfirmAction(LevelEditor editor, ItemData item, String query) {
		this.editor = editor;
		this.item = item;
		this.query = query;
	}

	public final void run() {
		// The 1 chooses the second currency.
		ConfirmAction.buy(editor, item, query, 1);
	}
}
