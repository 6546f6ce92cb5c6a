package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

// Number helpers, resources, and the phone's stores: each record is a UTF key followed by its bytes. The records
// of the game are kept in one store, the texts that the player writes in another.
public final class MathUtil {

	public static final String STORE = "records";
	public static final String TEXTS = "texts";
	public static String settingsKey = "settings";
	private static RecordStore store;
	private static final Random RANDOM = new Random();
	// sin of 0..90 degrees, times 1024
	private static final short[] SINES = new short[91];

	static {
		for (int i = 0; i <= 90; i++) {
			// Rounded to the nearest integer: 30 degrees gives 512, and 90 gives 1024.
			SINES[i] = (short) (Math.sin(Math.toRadians(i)) * 1024 + 0.5);
		}
	}

	// A number from 0 up to, not including, the bound.
	public static int randomInt(int bound) {
		// A bound of 0 or less gives 0 instead of the exception Random.nextInt throws.
		return bound <= 0 ? 0 : RANDOM.nextInt(bound);
	}

	public static int random(int bound) {
		return randomInt(bound);
	}

	// One of the two values.
	public static int randomBetween(int a, int b) {
		return RANDOM.nextInt(2) == 0 ? a : b;
	}

	public static int randomBit() {
		return RANDOM.nextInt(2);
	}

	public static int abs(int value) {
		return value < 0 ? -value : value;
	}

	public static int toTableAngle(int degrees) {
		// Java's remainder keeps the sign, so -30 stays -30 and becomes 330.
		degrees %= 360;
		return degrees < 0 ? degrees + 360 : degrees;
	}

	// sin and cos of an angle in degrees, times 1024.
	public static int sin(int degrees) {
		degrees = toTableAngle(degrees);
		if (degrees <= 90) {
			return SINES[degrees];
		}
		if (degrees <= 180) {
			// The second quadrant mirrors the first: 120 reads SINES[60]. Angles past 180 are
			// negated, so 270 gives -1024.
			return SINES[180 - degrees];
		}
		return -sin(degrees - 180);
	}

	public static int cos(int degrees) {
		// cos 0 is sin 90, which is 1024.
		return sin(degrees + 90);
	}

	// The angle in degrees of the direction (dx, dy), y pointing up.
	public static int angleTo(int dx, int dy) {
		int best = 0;
		long most = Long.MIN_VALUE;
		// Tries every whole degree and keeps the one whose unit vector lies most along (dx, dy).
		// Ties keep the smaller angle, and (0, 0) gives 0. The products are longs so they cannot
		// overflow.
		for (int a = 0; a < 360; a++) {
			long along = (long) dx * cos(a) + (long) dy * sin(a);
			if (along > most) {
				most = along;
				best = a;
			}
		}
		return best;
	}

	public static int distance(int x1, int y1, int x2, int y2) {
		// Squared in double so large differences do not overflow an int.
		return (int) Math.sqrt((double) (x2 - x1) * (x2 - x1) + (double) (y2 - y1) * (y2 - y1));
	}

	// An image from its PNG bytes; null when there are none.
	public static Image createImage(byte[] data) {
		return data == null || data.length == 0 ? null : Image.createImage(data, 0, data.length);
	}

	public static Image decode(byte[] data) {
		return createImage(data);
	}

	public static byte[] loadRecord(String name) {
		return load(name);
	}

	public static void saveRecord(String name, byte[] value) {
		save(name, value);
	}

	public static void closeRecords() {
		closeStore();
	}

	public static InputStream openStream(String name) {
		// The leading slash looks the name up from the root of the jar.
		return MathUtil.class.getResourceAsStream("/" + name);
	}

	private static RecordStore openStore() throws Exception {
		if (store == null) {
			// Opened once and kept open until closeStore.
			store = RecordStore.openRecordStore(STORE, true);
		}
		return store;
	}

	public static void closeStore() {
		try {
			if (store != null) {
				store.closeRecordStore();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set to null even when closing failed, so the next use opens the store again.
		store = null;
	}

	// The id of the record kept under the key, or -1.
	private static int find(RecordStore rs, String name) throws Exception {
		// Scans every id below the next one. Deleted ids throw InvalidRecordIDException and are
		// skipped. The first record whose key matches wins.
		for (int id = 1; id < rs.getNextRecordID(); id++) {
			try {
				byte[] data = rs.getRecord(id);
				if (data != null && new DataInputStream(new ByteArrayInputStream(data)).readUTF().equals(name)) {
					return id;
				}
			} catch (javax.microedition.rms.InvalidRecordIDException e) {
			}
		}
		return -1;
	}

	private static byte[] load(RecordStore rs, String name) throws Exception {
		int id = find(rs, name);
		if (id < 0) {
			return null;
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(id)));
		// Skips the key; the remaining bytes are the value.
		in.readUTF();
		byte[] value = new byte[in.available()];
		in.readFully(value);
		return value;
	}

	private static void save(RecordStore rs, String name, byte[] value) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeUTF(name);
		out.write(value);
		byte[] data = bytes.toByteArray();
		// An existing key is overwritten in place, so each key keeps a single record.
		int id = find(rs, name);
		if (id < 0) {
			rs.addRecord(data, 0, data.length);
		} else {
			rs.setRecord(id, data, 0, data.length);
		}
	}

	public static byte[] load(String name) {
		try {
			return load(openStore(), name);
		} catch (Exception e) {
			// Any failure reads as a missing record.
			return null;
		}
	}

	public static void save(String name, byte[] value) {
		try {
			save(openStore(), name, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void remove(String name) {
		try {
			RecordStore rs = openStore();
			int id = find(rs, name);
			if (id >= 0) {
				rs.deleteRecord(id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void clear() {
		// A record store must be closed before it can be deleted.
		closeStore();
		try {
			RecordStore.deleteRecordStore(STORE);
		} catch (Exception e) {
		}
	}

	private static String readText(byte[] value) {
		try {
			return value == null ? null : new DataInputStream(new ByteArrayInputStream(value)).readUTF();
		} catch (IOException e) {
			return null;
		}
	}

	// The text that a record starts with, or null.
	public static String readValue(String name) {
		return readText(load(name));
	}

	// The text that the player saved under the name, or null.
	public static String findText(String name) {
		RecordStore rs = null;
		try {
			// Not created for a read. A missing store gives null.
			rs = RecordStore.openRecordStore(TEXTS, false);
			return readText(load(rs, name));
		} catch (Exception e) {
			return null;
		} finally {
			close(rs);
		}
	}

	public static void saveText(String name, String text) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(TEXTS, true);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// Stored as a UTF string inside the value, which is the form readText reads back.
			new DataOutputStream(bytes).writeUTF(text);
			save(rs, name, bytes.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(rs);
		}
	}

	private static void close(RecordStore rs) {
		try {
			if (rs != null) {
				rs.closeRecordStore();
			}
		} catch (Exception e) {
		}
	}
}
