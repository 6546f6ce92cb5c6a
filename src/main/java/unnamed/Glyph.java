package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Draws glyphs: text in the phone's font, or the frames of an image strip.
public final class Glyph {

	/**
	 * Every string is drawn in this one small proportional font, whether or not the Glyph has an
	 * image.
	 */
	private static final Font SYSTEM_FONT = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private Image image;
	private int width;
	private int height;
	// The number of frames of the strip.
	public int frameCount;

	public Glyph() {
	}

	public Glyph(Image image, int frameWidth, int frameHeight) {
		this.image = image;
		// A frame larger than the image is cut down to the image, so there is always at least one
		// frame.
		width = frameWidth < image.getWidth() ? frameWidth : image.getWidth();
		height = frameHeight < image.getHeight() ? frameHeight : image.getHeight();
		// A 64x32 image with 16x16 frames has 4 columns times 2 rows, which is 8 frames.
		frameCount = (image.getWidth() / width) * (image.getHeight() / height);
	}

	// Cuts an image of the open archive into frames of the given size.
	public static Glyph load(String name, int frameWidth, int frameHeight) {
		return new Glyph(PackedImages.loadImage(name), frameWidth, frameHeight);
	}

	public final void drawAnchored(int index, int x, int y, int transform, int anchor, Graphics g) {
		draw(index, x, y, transform, anchor, g);
	}

	public final void drawFrame(int index, int x, int y, int transform, Graphics g) {
		draw(index, x, y, transform, 0, g);
	}

	public final void draw(int index, int x, int y, int transform, int anchor, Graphics g) {
		int columns = image.getWidth() / width;
		// The index wraps round the frame count, and frames run in rows: with 8 frames of 16x16 in
		// 4 columns, index 9 is frame 1, at (16, 0).
		int frame = index % (columns * (image.getHeight() / height));
		g.drawRegion(image, frame % columns * width, frame / columns * height, width, height, transform, x, y, anchor);
	}

	public final void draw(Graphics g, String s, int x, int y, int anchor) {
		drawString(g, s, x, y, anchor);
	}

	// Anchor 0 is left, 1 right, 2 centred; y is the top of the text.
	public final void drawString(Graphics g, String s, int x, int y, int anchor) {
		g.setFont(SYSTEM_FONT);
		g.drawString(s, x, y, Graphics.TOP | (anchor == 1 ? Graphics.RIGHT : anchor == 2 ? Graphics.HCENTER : Graphics.LEFT));
	}

	public final int getHeight() {
		// The system font's height, whatever the frame size.
		return SYSTEM_FONT.getHeight();
	}

	public final int stringWidth(String s) {
		return SYSTEM_FONT.stringWidth(s);
	}
}
