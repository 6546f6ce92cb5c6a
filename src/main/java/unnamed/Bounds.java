package unnamed;

import java.util.Vector;

// The local player: position, kind and items.
public final class Bounds {

	public int position;
	public int targetPosition;
	public byte type;
	public Vector items = new Vector();
}
