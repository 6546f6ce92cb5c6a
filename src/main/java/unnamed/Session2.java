package unnamed;

// The name the player is known by on this phone.
public final class Session2 {

	public static String text = "";
}
