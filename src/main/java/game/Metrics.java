package game;

// Sizes that scale with the screen.
public final class Metrics {

	/**
	 * Map positions are multiplied by this to draw, as MessageBox does.
	 */
	public static int scale = 1;
	public static int fontHeight = 14;
	public static int lineHeight = 14;
	public static int smallLineHeight = 12;
	public static int labelHeight = 14;
	public static int gap = 2;
	// the margin of a panel on a touch screen, and the gap under a tab bar
	public static int padding = 6;
	public static int headerOffset = 2;
}
