package game;

import java.util.Vector;

// The local player: position, id and items.
public final class Item {

	public int id;
	public int x;
	public int y;
	public int count;
	public Vector items = new Vector();
}
