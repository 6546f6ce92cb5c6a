package game;

import javax.microedition.lcdui.Image;

// Images that several screens draw.
public final class SharedImages {

	/**
	 * Null until a screen sets it.
	 */
	public static Image frame;
}
