package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Draws text in the phone's font.
public final class Glyph {

	private static final Font SYSTEM_FONT = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	// Anchor 0 is left, 1 right, 2 centred; y is the top of the text.
	public final void drawString(Graphics g, String s, int x, int y, int anchor) {
		g.setFont(SYSTEM_FONT);
		g.drawString(s, x, y, Graphics.TOP | (anchor == 1 ? Graphics.RIGHT : anchor == 2 ? Graphics.HCENTER : Graphics.LEFT));
	}

	public final int getHeight() {
		return SYSTEM_FONT.getHeight();
	}

	public final int stringWidth(String s) {
		return SYSTEM_FONT.stringWidth(s);
	}
}
