package game;

// The name the player is known by on this phone.
public final class Session2 {

	private static Session2 instance;
	/**
	 * Static, so one name for every instance; empty until set.
	 */
	public static String userName = "";
	// the player's state, from 0 to 7
	public int state;

	/**
	 * Built on the first call and shared from then on.
	 */
	public static Session2 getInstance() {
		if (instance == null) {
			instance = new Session2();
		}
		return instance;
	}
}
