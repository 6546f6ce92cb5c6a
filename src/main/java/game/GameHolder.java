package game;

// Reads the setting that the session starts with: the stored start mode.
public final class GameHolder {

	public static int loadSetting() {
		Settings settings = Settings.getInstance();
		// Loaded from storage before reading, so slot 4 holds the stored value.
		settings.load();
		return settings.values[4];
	}
}
