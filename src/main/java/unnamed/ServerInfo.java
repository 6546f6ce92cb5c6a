package unnamed;

// The screen of the world.
public final class ServerInfo extends BaseScreen {

	private static ServerInfo instance;

	public static ServerInfo getInstance() {
		if (instance == null) {
			instance = new ServerInfo();
		}
		return instance;
	}
}
