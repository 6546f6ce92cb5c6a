package game;

// A region of an image pack, as the game data's index describes it.
public final class TileDef {

	public short id;
	public short imageId;
	/**
	 * One byte each.
	 */
	public byte walkable;
	public byte jumpable;
	public byte opaque;
	public byte layer;
}
