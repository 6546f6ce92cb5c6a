package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.rms.RecordStore;

// Number helpers, resources, and the phone's store: each record is a UTF key followed by its bytes.
public final class MathUtil {

	public static final String STORE = "data";
	public static String key = "settings";
	private static RecordStore store;

	public static int abs(int value) {
		return value < 0 ? -value : value;
	}

	public static InputStream openResource(String name) {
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

	public static byte[] load(String name) {
		try {
			RecordStore rs = openStore();
			int id = find(rs, name);
			if (id < 0) {
				return null;
			}
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(id)));
			in.readUTF();
			byte[] value = new byte[in.available()];
			in.readFully(value);
			return value;
		} catch (Exception e) {
			return null;
		}
	}

	public static void save(String name, byte[] value) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF(name);
			out.write(value);
			byte[] data = bytes.toByteArray();
			RecordStore rs = openStore();
			int id = find(rs, name);
			if (id < 0) {
				rs.addRecord(data, 0, data.length);
			} else {
				rs.setRecord(id, data, 0, data.length);
			}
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

	// The text stored under the key, or null.
	public static String getProperty(String name) {
		byte[] value = load(name);
		if (value == null) {
			return null;
		}
		try {
			return new DataInputStream(new ByteArrayInputStream(value)).readUTF();
		} catch (IOException e) {
			return null;
		}
	}
}
