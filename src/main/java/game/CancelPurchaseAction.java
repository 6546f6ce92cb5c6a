package game;

// Gives up placing an item: the map shows as before.
public final class CancelPurchaseAction implements Action {

	private MapScreen screen;

	CancelPurchaseAction(MapScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// Only the selection resets; nothing goes to the server.
		MapScreen.accessResetSelection(screen);
	}
}
