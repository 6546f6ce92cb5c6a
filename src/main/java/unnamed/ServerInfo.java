package unnamed;

import javax.microedition.lcdui.Graphics;

// The screen of the world while it opens: a wait notice, until the map shows.
public final class ServerInfo extends BaseScreen {

	private static ServerInfo instance;

	public static ServerInfo getInstance() {
		if (instance == null) {
			instance = new ServerInfo();
		}
		return instance;
	}

	public final void enter() {
		// Set back to 0 before entering and before the loading notice, so the new world starts as
		// not ready.
		Game.mapReady = 0;
		super.enter();
		Game.showLoading();
	}

	public final void paint(Graphics g) {
		Game.painter.drawBackground(g);
		Game.paintOverlays(g);
	}
}
