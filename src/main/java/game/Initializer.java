package game;

import app.NorveFen.AppHolder;

// What the game knows of itself as it starts.
public final class Initializer {

	public static BaseScreen instance;
	public static String versionName = version();

	private static String version() {
		String version = AppHolder.instance == null ? null : AppHolder.instance.getAppProperty("MIDlet-Version");
		return version == null ? "" : version;
	}
}
