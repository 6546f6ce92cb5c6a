package game;

import java.util.Vector;

// The entries that the fetched config lists.
public final class GameApp {

	/**
	 * Holds plain objects; what is taken out must be cast.
	 */
	public static Vector entries = new Vector();
}
