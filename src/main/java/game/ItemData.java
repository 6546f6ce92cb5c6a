package game;

import java.util.Vector;

// An entry of the item catalogue: a thing that can be bought and placed in a home, or a floor tile's price.
public final class ItemData {

	public short id;
	public String name = "";
	// 0 not for sale, 1 stands on the floor, 2 hangs on a wall, 4 hangs on a wall of a shop.
	public byte kind;
	public byte layer;
	/**
	 * Both prices stay -1 until set.
	 */
	public int price = -1;
	public int altPrice = -1;
	// The cells it covers, as CellInfo2 offsets from the cell it is put on.
	public Vector footprint = new Vector();
	// Where its image is drawn from its cell, and the image page.
	public int offsetX;
	public int offsetY;
	public short spriteId;
	public int width;
	public int height;
	public short top;
}
