package game;

// Buys the item being placed with the second currency and puts it at the cursor.
public final class AltPurchaseAction implements Action {

	private MapScreen screen;
	private ItemData item;
	private String query;

	AltPurchaseAction(MapScreen screen, ItemData item, String query) {
		this.screen = screen;
		this.item = item;
		this.query = query;
	}

	public final void run() {
		// The last argument, 1, picks the second currency.
		PurchaseAction.buy(screen, item, query, 1);
	}
}
