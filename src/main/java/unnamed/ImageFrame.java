package unnamed;

import javax.microedition.lcdui.Image;

// An image page fetched from the server; state is -1 until it arrives, then the second it was last used.
public final class ImageFrame {

	public int state = -1;
	public Image image;
	public Image sheetImage;
	public int width;
	public int height;

	public final void setImage(Image image) {
		this.sheetImage = this.image = image;
		width = image.getWidth();
		height = image.getHeight();
		// Seconds rather than milliseconds, so the stamp fits an int.
		state = (int) (System.currentTimeMillis() / 1000L);
	}
}
