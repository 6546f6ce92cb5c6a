package game;

import javax.microedition.lcdui.Graphics;

// The screen of the world while it opens: a wait notice, until the map shows.
public final class ServerInfo extends BaseScreen {

	private static ServerInfo instance;

	public static ServerInfo current() {
		if (instance == null) {
			instance = new ServerInfo();
		}
		return instance;
	}

	public final void enter() {
		GameCanvas.loadState = 0;
		super.enter();
		GameCanvas.showWaiting();
	}

	public final void onPaint(Graphics g) {
		// Only the background and the dialogs are painted, so the wait notice is all that shows.
		GameCanvas.hud.paintBackground(g);
		GameCanvas.paintDialogs(g);
	}
}
