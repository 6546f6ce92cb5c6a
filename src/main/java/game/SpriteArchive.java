package game;

import java.io.IOException;

import javax.microedition.lcdui.Image;

// The images of one archive folder; a missing image is a blank placeholder.
public final class SpriteArchive {

	private static String archive = "";

	public static void load(String name) {
		archive = name;
	}

	public static void release() {
		archive = "";
	}

	public static void close() {
		release();
	}

	public static Image loadImage(String name) {
		try {
			return Image.createImage(Messages.getImagePath() + archive + "/" + name);
		} catch (IOException e) {
			return Image.createImage(16 * Metrics.scale, 16 * Metrics.scale);
		}
	}
}
