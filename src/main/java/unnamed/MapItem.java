package unnamed;

// A thing that stays where it is put on the map: an object or a sign, with its kind.
public abstract class MapItem extends Actor {

	public int spriteId;
	// The drawing transform: 0 as drawn, 2 mirrored.
	public byte direction;

	/**
	 * Leaves every field at 0, so direction is the untransformed drawing.
	 */
	public MapItem() {
	}

	public MapItem(int spriteId, int x, int y, int direction) {
		this.spriteId = spriteId;
		this.x = x;
		this.y = y;
		// Narrowed to a byte. Values are the transforms listed above.
		this.direction = (byte) direction;
	}
}
