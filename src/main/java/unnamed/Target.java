package unnamed;

// A place on the map where something can be had, as the game data describes it.
public final class Target {

	public boolean fixed;
	public short mapId;
	public short templateId;
	public byte kind;
	public byte type;
	public String name;
	public int x;
	public int y;
}
