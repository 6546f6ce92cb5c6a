package unnamed;

import javax.microedition.lcdui.Graphics;

// A sequence of image pages shown one after another.
public final class Animation {

	public short[] frames;

	public Animation(short page) {
		// A single page, shown on every frame.
		frames = new short[] { page };
	}

	public final void draw(Graphics g, int x, int y, int frame) {
		// Frame numbers wrap around the sequence; the place is scaled by Scale.factor and the page
		// is centred on it.
		GameData.drawTile(g, frames[frame % frames.length], x * Scale.factor, y * Scale.factor, Graphics.HCENTER | Graphics.VCENTER);
	}
}
