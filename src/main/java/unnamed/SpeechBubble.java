package unnamed;

import javax.microedition.lcdui.Graphics;

// A speech bubble over a figure on the map, shown for a number of frames.
public final class SpeechBubble {

	private int ticks;
	private String text;
	private byte style;
	private int x;
	private int y;

	public SpeechBubble(int ticks, String text, byte style) {
		this.ticks = ticks;
		this.text = text;
		this.style = style;
	}

	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	// Counts a frame down; true once the bubble has been shown long enough.
	public final boolean update() {
		// Counts down before testing: with 60 ticks, the 60th call returns true.
		return --ticks <= 0;
	}

	public final void paint(Graphics g) {
		// 8 pixels wider and 4 taller than the text, for the border.
		int w = Game.font.stringWidth(text) + 8;
		int h = Game.font.getHeight() + 4;
		// Centred on x, with its bottom edge at y, both scaled to the screen.
		int left = x * Scale.factor - w / 2;
		int top = y * Scale.factor - h;
		g.setColor(style == 0 ? 0xFFFFFF : 0xFFF0A0);
		g.fillRoundRect(left, top, w, h, 6, 6);
		g.setColor(0x404040);
		g.drawRoundRect(left, top, w - 1, h - 1, 6, 6);
		g.setColor(0x000000);
		Game.font.drawString(g, text, x * Scale.factor, top + 2, 2);
	}
}
