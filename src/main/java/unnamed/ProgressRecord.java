package unnamed;

import java.util.Hashtable;

// The records already sent to the server: each is sent once.
public final class ProgressRecord {

	private static ProgressRecord instance;
	private Hashtable sent = new Hashtable();

	public static ProgressRecord getInstance() {
		if (instance == null) {
			instance = new ProgressRecord();
		}
		return instance;
	}

	// Whether the key was sent before; from now on it counts as sent.
	public final boolean contains(String key) {
		// put returns the earlier value, so the first call with a key gives false and every later
		// one gives true.
		return sent.put(key, key) != null;
	}
}
