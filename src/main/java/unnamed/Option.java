package unnamed;

// A kind of creature, as the game data describes it.
public final class Option {

	public int id;
	public String name;
	public String description;
	public int[] stats = new int[2];
	public short level;
	public short speed;
	// The image pages of its three stages of growth.
	public short[] skills = new short[3];
	/**
	 * imageIds and skills are one array: writing either changes the other.
	 */
	public short[] imageIds = skills;
	public byte kind;
	public byte layout;
	// The image rows it shows, for each way of moving and each of twelve steps.
	public byte[][] frames = new byte[3][12];
	/**
	 * frameTable is frames itself, 3 ways of moving by 12 steps.
	 */
	public byte[][] frameTable = frames;
	public byte type;
	public byte frameCount;
	public short hp;
	// The hours it takes to grow up.
	public short duration;
	public short attack;
	public short defense;
}
