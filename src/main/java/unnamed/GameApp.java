package unnamed;

// Holds the handler of the server's packets, and reads the setting that the session starts with.
public final class GameApp {

	private static GameApp instance;
	public PacketListener packetHandler;

	public static GameApp getInstance() {
		if (instance == null) {
			instance = new GameApp();
		}
		return instance;
	}

	// The stored start mode.
	public static int getState() {
		PlayerData settings = PlayerData.getInstance();
		settings.load();
		// flags[4] holds the start mode; load() runs on every call, so the stored value is read.
		return settings.flags[4];
	}
}
