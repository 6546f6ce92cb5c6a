package game;

// Readies what the device code is built from.
public final class Startup {

	public static void prepare() {
		// Empties the trace before the code is built.
		Tracker.reset();
	}
}
