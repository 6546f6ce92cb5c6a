package game;

// An item as the game data describes it.
public final class ItemDef {

	public int id;
	public String name;
	public String key;
	public byte[] flags;
	public short kind;
	public short rank;
	/**
	 * range always starts with two entries; stats is null until set.
	 */
	public short[] range = new short[2];
	public short power;
	public short weight;
	public short[] stats;
	public boolean custom;
	public short cost;
	public byte tier;
}
