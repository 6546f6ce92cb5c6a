package unnamed;

import javax.microedition.lcdui.Graphics;

// What stands on a map or a board: its place in map pixels, its team (0 for a player), how it
// moves (2 a creature, 7 drawn still), and its size.
public class Actor {

	// the size of a map unit in pixels
	public static int pixelScale = 1;
	/**
	 * x and y are in map pixels.
	 */
	public int x;
	public int y;
	public int team;
	public int actorType;
	public int width;
	public int height;

	public void update() {
	}

	public void render(Graphics g) {
	}
}
