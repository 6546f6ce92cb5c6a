package unnamed;

import app.PlayerHolder;

// What the game knows of itself as it starts: its version.
public final class Profile {

	public static String text = version();

	private static String version() {
		// Without a running MIDlet or a MIDlet-Version property, the version is empty.
		String version = PlayerHolder.instance == null ? null : PlayerHolder.instance.getAppProperty("MIDlet-Version");
		return version == null ? "" : version;
	}
}
