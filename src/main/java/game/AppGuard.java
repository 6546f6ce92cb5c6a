package game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

// Reads and clears the records that the game keeps on the phone.
public final class AppGuard {

	public static DataInputStream openRecord(String name) {
		byte[] data = MathUtil.load(name);
		return data == null ? null : new DataInputStream(new ByteArrayInputStream(data));
	}

	public static void removeRecord(String name) {
		MathUtil.remove(name);
	}

	public static void clearRecords() {
		MathUtil.clear();
	}

	// Writes what is pending to the phone.
	public static void commit() {
		MathUtil.closeStore();
	}

	// Creates the default settings.
	public static void verify() {
		Settings.getInstance().save();
	}

	// Removes everything saved, the login among it.
	public static void lock() {
		clearRecords();
	}

	public static void warn(String name) {
		removeRecord(name);
	}
}
