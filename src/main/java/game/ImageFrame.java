package game;

import javax.microedition.lcdui.Image;

// An image page fetched from the server; frame is -1 until it arrives, then the second it was last used.
public final class ImageFrame {

	public int frame = -1;
	public Image image;
	public int width;
	public int height;

	public final void setImage(Image image) {
		this.image = image;
		width = image.getWidth();
		height = image.getHeight();
		// The frame stops being -1 here, which marks the image as arrived.
		frame = (int) (System.currentTimeMillis() / 1000L);
	}
}
