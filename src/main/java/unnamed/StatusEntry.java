package unnamed;

// One hall of the hall list: its id, its tables and how many sit at them.
public final class StatusEntry {

	public byte id;
	/**
	 * Signed bytes, so each count stays within 127.
	 */
	public byte tableCount;
	public byte seatedCount;
}
