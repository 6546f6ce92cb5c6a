package game;

import javax.microedition.lcdui.Graphics;

// The scene behind the screens: sky and ground, seen through the camera.
public final class Sfx {

	public static int scale = 1;
	// the player's position on the map, as the walk packet sends it
	public static int posX;
	public static int posY;
	private int timeout;
	private int ticks;

	// The scene moves its camera once every given number of frames.
	public final void setTimeout(int frames) {
		timeout = frames;
		ticks = 0;
	}

	public final void update() {
		if (++ticks >= timeout) {
			ticks = 0;
			Camera.getInstance().update();
		}
	}

	public final void paintOverlay(Graphics g) {
		ScreenLayout.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight, 0x5088C8, g);
	}

	public final void paintTop(Graphics g) {
		int horizon = GameCanvas.contentHeight / 2 - Camera.getInstance().y / 4;
		ScreenLayout.fillRect(0, horizon, GameCanvas.screenWidth, GameCanvas.screenHeight - horizon, 0x4C8C3C, g);
	}
}
