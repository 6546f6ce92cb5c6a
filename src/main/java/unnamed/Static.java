package unnamed;

import java.util.Vector;

// The registry of the classes that keep statics: each registers its number as it loads.
public final class Static {

	private static Vector classes = new Vector();

	public static void regClass(int id) {
		// Ids are kept in load order; a repeated id is added again.
		classes.addElement(new Integer(id));
	}
}
