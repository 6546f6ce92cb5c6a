package game;

// Sends the offer that was confirmed.
public final class SendAction implements Action {

	private final ActionItem item;

	SendAction(ActionItem item) {
		this.item = item;
	}

	public final void run2() {
		UpdateDispatcher.getInstance().sendShortByteInt(item.id, item.kind, 0);
	}
}
