package unnamed;

import javax.microedition.lcdui.Graphics;

// The scroll bar beside the chat's text: where the part on show lies in the whole.
public final class Scroller {

	private static Scroller instance;
	private int position;

	public static Scroller getInstance() {
		if (instance == null) {
			instance = new Scroller();
		}
		return instance;
	}

	public final void setPosition(int position, int target) {
		this.position = position;
	}

	// Draws the bar at x, as high as the text of the tab on show.
	public final void drawScroll(Graphics g, int x) {
		PageScreen chat = PageScreen.getInstance();
		int view = chat.getPage(chat.currentIndex).height;
		// Nothing to scroll means no bar. This also keeps the divisions below from dividing by
		// zero.
		if (Page.maxScroll <= 0) {
			return;
		}
		// With a view of 100 and maxScroll 100, the thumb is 50 high. A position of 50 then puts
		// it at 50 * 50 / 100 = 25.
		int thumb = view * view / (view + Page.maxScroll);
		int y = position * (view - thumb) / Page.maxScroll;
		g.setColor(0x405060);
		g.fillRect(x, 0, 3, view);
		g.setColor(0xFFFFFF);
		// Clamped so a position outside 0 to maxScroll still keeps the thumb inside the track.
		g.fillRect(x, y < 0 ? 0 : y > view - thumb ? view - thumb : y, 3, thumb);
	}

	public static void clears() {
		instance = null;
	}
}
