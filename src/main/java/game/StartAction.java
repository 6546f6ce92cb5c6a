package game;

// Puts a chosen item of the catalogue at the cursor to be placed; run again (the left command)
// while it is being placed, it asks to buy it there.
public final class StartAction implements Action {

	private MapScreen screen;
	private int index;
	private String query;

	StartAction(MapScreen screen, int index, String query) {
		this.screen = screen;
		this.index = index;
		this.query = query;
	}

	public final void run() {
		// A second run while the item is being placed buys it instead.
		if (MapScreen.moving) {
			MapScreen.buyItem(screen, index, query);
			return;
		}
		MapScreen.accessResetCursor(screen);
		MapScreen.setSelectedIndex(screen, index);
		MapScreen.editing = true;
		MapScreen.moving = true;
		// This action becomes the left command, so the next press buys.
		screen.leftCommand = new MenuItem(Messages.placeLabel, this);
		screen.centerCommand = null;
		// Cancel stops the purchase.
		screen.rightCommand = new MenuItem(Messages.cancelLabel, new CancelPurchaseAction(screen));
	}
}
