package game;

// A range of values, as the game data describes it.
public final class StateDef {

	public byte id;
	/**
	 * Two shorts, each from -32768 to 32767.
	 */
	public short[] values = new short[2];
}
