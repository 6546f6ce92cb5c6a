package unnamed;

// Sends the offer that was confirmed: its kind and its id (-107).
public final class SendAction implements Task {

	private final NamedAction item;

	SendAction(NamedAction item) {
		this.item = item;
	}

	public final void run() {
		// Kind goes as a byte and code as a short, and the wait notice shows right after.
		MessageManager.getInstance().sendByteShort(item.kind, item.code);
		Game.showWaiting();
	}
}
