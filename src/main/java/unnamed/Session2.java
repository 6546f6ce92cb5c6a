package unnamed;

// The name the player is known by on this phone; and the trace of the device code as it is built.
public final class Session2 {

	public static String text = "";
	public static String trace = "";

	public static void reset() {
		trace = "";
	}
}
