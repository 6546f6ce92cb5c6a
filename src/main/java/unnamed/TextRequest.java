package unnamed;

// Takes a typed host:port as the server to connect to.
public final class TextRequest implements Task {

	private String address;

	public TextRequest(String address) {
		this.address = address;
	}

	public final void run() {
		// setAddress closes the current connection, so the next send goes to this address.
		Session.getInstance().setAddress(address);
	}
}
