package unnamed;

// A range of values, as the game data describes it.
public final class MenuPanel {

	public byte id;
	/**
	 * Room for the range's two values, both 0 until read.
	 */
	public short[] values = new short[2];
}
