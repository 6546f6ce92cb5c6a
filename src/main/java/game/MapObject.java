package game;

import javax.microedition.lcdui.Graphics;

// What stands on a map or a board: its place in map pixels, its id, type and kind, and its size.
public class MapObject {

	// the size of a map unit in pixels
	public static int tileSize = 1;
	public int id;
	public int x;
	public int y;
	public int type;
	public short kind;
	public int width;
	public int height;
	public int mode;

	public void update() {
	}

	public void render(Graphics g) {
	}
}
