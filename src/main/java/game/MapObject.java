package game;

import javax.microedition.lcdui.Graphics;

// What stands on a map or a board: its place in map pixels, its id, type and kind, and its size.
public class MapObject {

	// screen pixels per map pixel: the drawing scale
	public static int pixelScale = 1;
	public int id;
	public int x;
	public int y;
	public int type;
	public short kind;
	public int width;
	public int height;
	public int mode;

	/**
	 * Both do nothing here, and subclasses override what they need.
	 */
	public void update() {
	}

	public void render(Graphics g) {
	}
}
