package game;

// Takes a typed host:port as the server to connect to.
public final class ServerSelect implements Action {

	private String address;

	public ServerSelect(String address) {
		this.address = address;
	}

	public final void run() {
		// The text is passed on as typed; nothing here checks it.
		Session.getInstance().setAddress(address);
	}
}
