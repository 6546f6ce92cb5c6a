package unnamed;

import javax.microedition.lcdui.Image;

// The images of one archive folder; a missing image is a blank placeholder.
public final class PackedImages {

	private static String archive = "";

	public static void open(String name) {
		archive = name;
	}

	// A blank placeholder for missing art: one colour, which may be see-through.
	public static Image blank(int width, int height, int argb) {
		int[] pixels = new int[width * height];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = argb;
		}
		return Image.createRGBImage(pixels, width, height, true);
	}
}
