package game;

// The phone's name as its platform gives it.
public final class Device {

	public static String label = "";

	public static void refresh() {
		String platform = System.getProperty("microedition.platform");
		// A platform that reports no name leaves the label blank, not null.
		label = platform == null ? "" : platform;
	}
}
