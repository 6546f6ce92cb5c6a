package unnamed;

import java.util.Vector;

// An entry of the item catalogue: a thing that can be bought and placed in a home.
public final class ItemData {

	public short id;
	/**
	 * Starts as an empty string rather than null.
	 */
	public String name = "";
	// 0 not for sale, 1 stands on the floor, 2 hangs on a wall, 4 hangs on a wall of a shop.
	public byte flags;
	// 1 lies flat, 2 stands low; else it blocks its cells
	public byte layer;
	// The prices in the two currencies; -1 where it cannot be paid in that currency.
	public int price = -1;
	/**
	 * -1 until it is set, as with price.
	 */
	public int altPrice = -1;
	// The cells it covers, as Point offsets from the cell it is put on.
	public Vector items = new Vector();
	// Where its image is drawn from its cell, and the image page.
	public int offsetX;
	public int offsetY;
	public short spriteId;
	public int level;
	public int count;
	/**
	 * A short, unlike the int cell offsets.
	 */
	public short y;
}
