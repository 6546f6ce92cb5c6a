package unnamed;

import javax.microedition.lcdui.Graphics;

// The phone's region and the client's type code; a short notice shown over the screens; and the
// way home from the lobby.
public final class Notifier implements Task {

	private static Notifier instance;
	public static byte mode;
	public static String text = region();
	// whether a table's level is checked before the player joins it
	public static boolean autoMode;
	// the menu entry that takes the player home
	public MenuItem menuItem = new MenuItem(GameText.homeLabel, this);
	private String notice;
	private long shownAt;

	private static String region() {
		String locale = System.getProperty("microedition.locale");
		return locale == null ? "" : locale;
	}

	public static Notifier getInstance() {
		if (instance == null) {
			instance = new Notifier();
		}
		return instance;
	}

	public final void run3() {
		Game.closePopups();
		MessageManager.getInstance().sendLevel(1);
	}

	public final void show(String s) {
		notice = s;
		shownAt = System.currentTimeMillis();
	}

	// The notice stays for two seconds.
	public final void paint(Graphics g) {
		if (notice == null || System.currentTimeMillis() - shownAt > 2000) {
			return;
		}
		int h = Game.font.getHeight() + 4;
		Drawing.fillRect(0, 0, Game.screenWidth, h, 0x000000, g);
		g.setColor(0xFFFF00);
		Game.font.drawString(g, notice, Game.centerX, 2, 2);
	}
}
