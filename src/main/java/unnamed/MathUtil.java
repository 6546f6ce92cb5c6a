package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.rms.RecordStore;

// Resources, and the phone's stores: each record is a UTF key followed by its bytes. The records
// of the game are kept in one store, the texts that the player writes in another.
public final class MathUtil {

	public static final String STORE = "records";
	public static final String TEXTS = "texts";
	public static String settingsKey = "settings";
	private static RecordStore store;

	public static InputStream openStream(String name) {
		return MathUtil.class.getResourceAsStream("/" + name);
	}

	private static RecordStore openStore() throws Exception {
		if (store == null) {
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
		store = null;
	}

	// The id of the record kept under the key, or -1.
	private static int find(RecordStore rs, String name) throws Exception {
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
			new DataOutputStream(bytes).writeUTF(text);
			save(rs, name, bytes.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(rs);
		}
	}

	public static int abs(int value) {
		return value < 0 ? -value : value;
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
