package unnamed;

// Drops the keys and taps made so far.
public final class Cleanup {

	public static void run() {
		clear();
	}

	public static void clear() {
		Game.clearKeys();
		// Taps are cleared too, so that a release cannot act on the next screen.
		Game.pointerPressed = Game.pointerDown = Game.pointerReleased = false;
	}
}
