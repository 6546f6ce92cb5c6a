package game;

// The device code.
public final class Codes {

	public static String value = "";
}
