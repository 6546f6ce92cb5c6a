package unnamed;

import javax.microedition.lcdui.Graphics;

// The phone's region and the client's type code; and a short notice shown over the screens.
public final class Notifier {

	private static Notifier instance;
	public static byte mode;
	public static String text = region();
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
