package game;

// A list of options, each with its value, and the one chosen.
public final class OptionList {

	public int[] values;
	public int selected;

	public static int[] valuesOf(OptionList list) {
		// Returns the array itself, so changing it changes the list.
		return list.values;
	}

	public static int selectedOf(OptionList list) {
		return list.selected;
	}
}
