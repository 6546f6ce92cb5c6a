package game;

// A place on the map where something can be had, as the game data describes it.
public final class SpawnDef {

	public boolean repeat;
	/**
	 * Shorts, so a place runs from -32768 to 32767.
	 */
	public short x;
	public short y;
	public byte kind;
	public byte variant;
	public String label;
	public int min;
	public int max;
}
