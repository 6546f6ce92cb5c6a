package game;

// Sizes that scale with the screen.
public final class Metrics {

	public static int scale = 1;
	public static int fontHeight = 14;
	public static int lineHeight = 14;
	public static int smallLineHeight = 12;
	public static int labelHeight = 14;
	public static int gap = 2;
}
