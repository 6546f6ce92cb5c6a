package unnamed;

// One attribute of a player, by its id; as a unit of a home: a thing kept on the map or in storage.
public final class Attribute {

	public short id;
	public String name = "";
	public int count;

	/**
	 * Only the id is set; the name stays empty and the count zero.
	 */
	public Attribute(short id) {
		this.id = id;
	}
}
