package unnamed;

// One slot of a move that a game packet sends: its kind and its value.
public final class Slot {

	/**
	 * Both are signed bytes, -128 to 127.
	 */
	public byte kind;
	public byte value;
}
