package game;

import app.NorveFen.AppHolder;

// What the start does when the build's mode or the stored value is not what it expects.
public final class StoreReader {

	// Without a mode resource the game runs in the default mode.
	public static void onNoMode() {
		// Mode 0 is the default.
		AppHolder.mode = 0;
	}

	// The stored records are not this build's: they are removed.
	public static void onPropertyMismatch() {
		// Removes every stored record.
		AppGuard.clearRecords();
	}
}
