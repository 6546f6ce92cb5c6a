package game;

// Buys the item being placed with the first currency and puts it at the cursor; then the list
// of the same items shows again.
public final class PurchaseAction implements Action {

	private MapScreen screen;
	private ItemData item;
	private String query;

	PurchaseAction(MapScreen screen, ItemData item, String query) {
		this.screen = screen;
		this.item = item;
		this.query = query;
	}

	public final void run() {
		buy(screen, item, query, 0);
	}

	// -24 buys the item in the currency, -74 puts the bought item on its cell.
	static void buy(MapScreen screen, ItemData item, String query, int currency) {
		MapActionSender sender = MapActionSender.getInstance();
		// The buy is sent before the placing.
		sender.sendIntByteNeg24(item.id, currency);
		// Placed in map pixels: the cursor cell times the tile size. Cell 3 with 16-pixel tiles is
		// at 48.
		sender.sendPieceMove74(new MapItem(0, MapScreen.getCursorX(screen) * Sfx.tileSize, MapScreen.getCursorY(screen) * Sfx.tileSize, 0, item.id));
		// Placing ends before the list of items is shown again.
		MapScreen.moving = false;
		MapScreen.accessShowSearchResults(screen, query);
	}
}
