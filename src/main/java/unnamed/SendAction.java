package unnamed;

// Sends the offer that was confirmed.
public final class SendAction implements Task {

	private final NamedAction item;

	SendAction(NamedAction item) {
		this.item = item;
	}

	public final void run3() {
		ActionSender.getInstance().sendShortByteInt(item.code, item.flags, 0);
	}
}
