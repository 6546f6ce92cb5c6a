package unnamed;

// A region of an image pack, as the game data's index describes it.
public final class TileRegion {

	public short id;
	public short imageId;
	/**
	 * Signed bytes, so a region lies within 127 pixels each way.
	 */
	public byte x;
	public byte y;
	public byte width;
	public byte height;
}
