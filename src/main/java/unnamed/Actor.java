package unnamed;

import javax.microedition.lcdui.Graphics;

// What stands on a map or a board: its place.
public class Actor {

	public int x;
	public int y;

	public void update() {
	}

	public void render(Graphics g) {
	}
}
