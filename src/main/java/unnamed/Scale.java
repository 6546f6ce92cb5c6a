package unnamed;

// Sizes that scale with the screen.
public final class Scale {

	/**
	 * The starting values, in use until something sets them for the screen.
	 */
	public static int factor = 1;
	public static int unit = 1;
	public static int fontHeight = 14;
	public static int lineHeight = 14;
	public static int labelOffset = 2;
	// the margin of a panel on a touch screen, and the gap under a tab bar
	public static int defaultMargin = 6;
	public static int gap = 2;
}
