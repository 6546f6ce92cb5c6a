package unnamed;

// The name the player is known by on this phone.
public final class Session2 {

	private static Session2 instance;
	public static String text = "";
	// the player's level of play, from 0 to 7
	public int difficulty;

	public static Session2 getInstance() {
		if (instance == null) {
			instance = new Session2();
		}
		return instance;
	}
}
