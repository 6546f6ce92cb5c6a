package game;

// One zone of the zone list: its id, its kind and its value.
public final class CellInfo {

	/**
	 * Bytes: each field holds -128 to 127.
	 */
	public byte id;
	public byte kind;
	public byte value;
}
