package game;

import javax.microedition.lcdui.Graphics;

// What stands on a map or a board: its place, its type and its kind.
public class MapObject {

	// the size of a map unit in pixels
	public static int tileSize = 1;
	public int x;
	public int y;
	public int type;
	public short kind;

	public void update() {
	}

	public void render(Graphics g) {
	}
}
