package game;

import javax.microedition.lcdui.Graphics;

// Draws a cell of the board: a block coloured by its kind, framed while marked, lit while it is a hint.
public final class MarkerDrawer {

	private static final int[] COLORS = { 0xD03030, 0x30A030, 0x3060D0, 0xD0C020, 0xA040C0, 0x20B0B0, 0xE08020, 0xE0E0E0 };
	private Marker marker;
	public int size;
	public boolean lit;

	public MarkerDrawer(Marker marker, int size) {
		this.marker = marker;
		this.size = size;
	}

	// A moved cell slides to its place.
	public final void update() {
		marker.ticks++;
		// Each frame closes half the gap, truncated. From 0 toward 32, x goes 16, 24, 28, 30, 31.
		marker.x += (marker.tileCol * size - marker.x) / 2;
		marker.y += (marker.tileRow * size - marker.y) / 2;
	}

	public final void render(Graphics g) {
		// A negative kind is an empty cell, and nothing is drawn for it.
		if (marker.kind < 0) {
			return;
		}
		// Kinds past the eighth reuse the colours in turn, so kind 9 is drawn like kind 1.
		g.setColor(COLORS[marker.kind % COLORS.length]);
		g.fillRect(marker.x + 2, marker.y + 2, size - 4, size - 4);
		if (marker.visible) {
			g.setColor(0xFFFFFF);
			g.fillRect(marker.x + size / 2 - 2, marker.y + size / 2 - 2, 4, 4);
		}
		// A marked cell is always framed. A hint blinks: framed for four ticks, then unframed for
		// four.
		if (marker.active || lit && marker.ticks / 4 % 2 == 0) {
			g.setColor(0xFFFFFF);
			g.drawRect(marker.x + 1, marker.y + 1, size - 3, size - 3);
		}
	}
}
