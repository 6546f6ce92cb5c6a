package unnamed;

// An item as the game data describes it.
public final class ItemDef {

	public int id;
	public String name;
	public String lowerName;
	public byte[] flags;
	public short icon;
	public short level;
	/**
	 * Two entries from the start. The other arrays stay null until they are set.
	 */
	public short[] bounds = new short[2];
	public short price;
	public short type;
	public short[] stats;
	public boolean special;
	public short effect;
	public byte grade;
}
