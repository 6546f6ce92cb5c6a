package game;

// The steps that turn the splash screen's config keys into plain text. The keys arrive empty
// and stay so: each step hands its text on unchanged.
public final class Codec {

	/**
	 * Each step returns its argument as it came; null passes through.
	 */
	public static String unwrap(String s) {
		return s;
	}

	public static String unscramble(String s) {
		return s;
	}

	public static String unpack(String s) {
		return s;
	}
}
