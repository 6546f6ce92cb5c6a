package unnamed;

// One attribute of a player, by its id.
public final class Attribute {

	public short id;

	public Attribute(short id) {
		this.id = id;
	}
}
