package game;

import javax.microedition.lcdui.Graphics;

// A speech bubble over a figure on the map, shown for a number of frames.
public final class MessageBox {

	private int ticks;
	private String text;
	private byte kind;
	private int x;
	private int y;

	public MessageBox(int ticks, String text, byte kind) {
		this.ticks = ticks;
		this.text = text;
		this.kind = kind;
	}

	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	// Counts a frame down; true once the bubble has been shown long enough.
	public final boolean tick() {
		// Counts down before testing. A bubble made with 3 ticks reports done on the third call,
		// and one made with 0 or fewer reports done at once.
		return --ticks <= 0;
	}

	public final void paint(Graphics g) {
		int w = GameCanvas.font.stringWidth(text) + 8;
		int h = GameCanvas.font.fontHeight() + 4;
		// Centred on x with its bottom at y, both scaled from map to screen pixels.
		int left = x * Metrics.scale - w / 2;
		int top = y * Metrics.scale - h;
		// Kind 0 is filled white, and every other kind pale yellow.
		GameCanvas.hud.drawFrame(g, left, top, w, h, 6, kind == 0 ? 0xFFFFFF : 0xFFF0A0, 0x404040);
		g.setColor(0x000000);
		GameCanvas.font.drawString(g, text, x * Metrics.scale, top + 2, 2);
	}
}
