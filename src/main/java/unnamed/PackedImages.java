package unnamed;

// The images of one archive folder; a missing image is a blank placeholder.
public final class PackedImages {

	private static String archive = "";

	public static void open(String name) {
		archive = name;
	}
}
