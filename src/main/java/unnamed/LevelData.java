package unnamed;

import javax.microedition.lcdui.Image;

// The map's floor and wall tiles: one image, a column of 24-pixel tiles, and its version.
public final class LevelData {

	/**
	 * The version of the tile image that image holds.
	 */
	public short code;
	public Image image;
}
