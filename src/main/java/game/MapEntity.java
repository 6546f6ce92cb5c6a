package game;

// A thing that stays where it is put on the map: an object, a crop, a sign.
public abstract class MapEntity extends MapObject {

	// The drawing transform: 0 as drawn, 2 mirrored.
	public byte direction;

	public MapEntity() {
	}

	public MapEntity(int type, int x, int y, int direction) {
		this.type = type;
		this.x = x;
		this.y = y;
		// Narrowed to a byte, so only values from -128 to 127 survive.
		this.direction = (byte) direction;
	}
}
