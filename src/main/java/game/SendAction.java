package game;

// Sends the offer that was confirmed: its kind and its id (-107).
public final class SendAction implements Action {

	private final ActionItem item;

	SendAction(ActionItem item) {
		this.item = item;
	}

	public final void run() {
		// Only the kind and the id are sent; nothing changes locally.
		Inventory.getInstance().sendByteShortPair(item.kind, item.id);
		GameCanvas.showWaiting();
	}
}
