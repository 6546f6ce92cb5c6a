package game;

// One attribute of an item.
public final class Attribute {

	public short id;

	public Attribute(short id) {
		this.id = id;
	}
}
