package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

// The images of one archive folder; a missing image is a blank placeholder.
public final class PackedImages {

	private static String archive = "";

	public static void open(String name) {
		archive = name;
	}

	public static void release() {
		archive = "";
	}

	public static Image loadImage(String name) {
		try {
			// An image that cannot be read gives a blank 16 by 16 image in scaled pixels instead
			// of an error.
			return Image.createImage(GameText.imagePath() + archive + "/" + name);
		} catch (IOException e) {
			return Image.createImage(16 * Scale.factor, 16 * Scale.factor);
		}
	}

	// A blank placeholder for missing art: one colour, which may be see-through.
	public static Image blank(int width, int height, int argb) {
		// width*height pixels of one colour. processAlpha is true, so the alpha byte counts, and
		// an alpha of 0 gives a see-through image.
		int[] pixels = new int[width * height];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = argb;
		}
		return Image.createRGBImage(pixels, width, height, true);
	}
}
