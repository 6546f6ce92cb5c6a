package game;

// The trace of the device code as it is built.
public final class Tracker {

	public static String trace = "";

	public static void reset() {
		// Empty until the build adds to it.
		trace = "";
	}
}
