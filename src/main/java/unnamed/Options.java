package unnamed;

// A list of options, each with its slot, and the one chosen.
public final class Options {

	public int[] slots;
	public int selectedIndex;

	/**
	 * Static readers of the two fields; options must not be null.
	 */
	public static int[] getSlots(Options options) {
		return options.slots;
	}

	public static int getSelectedIndex(Options options) {
		return options.selectedIndex;
	}
}
