package unnamed;

import app.PlayerHolder;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

// What the start does when the build's flag or the stored value is not what it expects, and the
// helpers that read and clear the game's records.
public final class Converter {

	// Without a flag resource the game runs with the default flag.
	public static void onDefaultFlag() {
		PlayerHolder.appFlag = 0;
	}

	// The stored records are not this build's: they are removed.
	public static void onCheckFailed() {
		clearAll();
	}

	// Creates the default settings.
	public static void createDefaults() {
		PlayerData.getInstance().save();
	}

	// Removes every record, the login among them.
	public static void clearAll() {
		MathUtil.clear();
	}

	public static void remove(String name) {
		MathUtil.remove(name);
	}

	public static DataInputStream openRecord(String name) {
		byte[] data = MathUtil.load(name);
		return data == null ? null : new DataInputStream(new ByteArrayInputStream(data));
	}
}
