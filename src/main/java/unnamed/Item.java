package unnamed;

// One table of the table list: its id, its place in the grid, its flags and how many sit at it.
public final class Item {

	/**
	 * A byte, so ids above 127 read as negative.
	 */
	public byte id;
	public byte lowNibble;
	public byte highNibble;
	// a code is asked before joining; its game is on
	public boolean locked;
	public boolean active;
	public int seated;
	public String label;
	public int glyphId;
	// the level it asks for, and that level as shown
	public int price;
	public String priceText;
}
