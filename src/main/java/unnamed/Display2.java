package unnamed;

import javax.microedition.lcdui.Graphics;

// The scene behind the screens: sky and ground, seen through the camera.
public final class Display2 {

	public static int gridRows = 1;
	// the player's position on the map, as the walk packet sends it
	public static int posX;
	public static int posY;
	private int timeout;
	private int ticks;

	// The scene moves its camera once every given number of frames.
	public final void setBackground(int frames) {
		timeout = frames;
		ticks = 0;
	}

	public final void update() {
		if (++ticks >= timeout) {
			ticks = 0;
			Camera.getInstance().update();
		}
	}

	public final void paintBack(Graphics g) {
		Drawing.fillRect(0, 0, Game.screenWidth, Game.screenHeight, 0x5088C8, g);
	}

	public final void paintFront(Graphics g) {
		int horizon = Game.viewHeight / 2 - Camera.getInstance().offset / 4;
		Drawing.fillRect(0, horizon, Game.screenWidth, Game.screenHeight - horizon, 0x4C8C3C, g);
	}
}
