package game;

import javax.microedition.lcdui.Image;

// The map's floor and wall tiles: one image, a column of 24-pixel tiles, and its version.
public final class TileSet {

	/**
	 * A short, so at most 32767.
	 */
	public short version;
	public Image image;
}
