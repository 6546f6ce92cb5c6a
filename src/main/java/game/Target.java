package game;

// A kind of creature, as the game data describes it.
public final class Target {

	public int id;
	public byte typeId;
	public String name;
	public String title;
	public int[] stats = new int[2];
	public short hp;
	public short mp;
	// The image pages of its three stages of growth.
	public short[] equip = new short[3];
	/**
	 * The same array as equip, so a change through one shows in the other.
	 */
	public short[] imageIds = equip;
	public byte type;
	public byte style;
	// The image rows it shows, for each way of moving and each of twelve steps.
	public byte[][] skills = new byte[3][12];
	/**
	 * The same array as skills: three ways of moving, twelve steps each.
	 */
	public byte[][] frames = skills;
	public byte size;
	public byte frameCount;
	public short reward;
	// The hours it takes to grow up.
	public short growTime;
	public short xp;
	public short gold;
}
