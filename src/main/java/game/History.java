package game;

// What went into the device code.
public final class History {

	public static String text = "";
}
