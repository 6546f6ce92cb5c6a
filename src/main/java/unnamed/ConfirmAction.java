package unnamed;

// Buys the item being placed with the first currency and puts it at the cursor; then the list
// of the same items shows again.
public final class ConfirmAction implements Task {

	private LevelEditor editor;
	private ItemData item;
	private String query;

	ConfirmAction(LevelEditor editor, ItemData item, String query) {
		this.editor = editor;
		this.item = item;
		this.query = query;
	}

	public final void run() {
		// Currency 0 is the first currency.
		buy(editor, item, query, 0);
	}

	// -24 buys the item in the currency, -74 puts the bought item on its cell.
	static void buy(LevelEditor editor, ItemData item, String query, int currency) {
		ItemSender sender = ItemSender.getInstance();
		sender.sendIntPairAction24(item.id, currency);
		// The cursor cell's top left corner in map pixels: cell 3 is pixel 72.
		sender.sendTileAction74(new MapObject(0, LevelEditor.getTileX(editor) * Display2.tileSize, LevelEditor.getTileY(editor) * Display2.tileSize, 0, item.id));
		// Placing ends, then the list for the same query shows again.
		LevelEditor.moving = false;
		LevelEditor.doListByName(editor, query);
	}
}
