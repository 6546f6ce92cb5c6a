package game;

import javax.microedition.lcdui.Graphics;

// The scroll bar beside the chat's text: where the part on show lies in the whole.
public final class ScrollManager {

	private static ScrollManager instance;
	private int position;

	public static ScrollManager getInstance() {
		if (instance == null) {
			instance = new ScrollManager();
		}
		return instance;
	}

	public final void setScroll(int position, int target) {
		this.position = position;
	}

	// Draws the bar at x, as high as the text of the tab on show.
	public final void drawScroll(Graphics g, int x) {
		ChatScreen chat = ChatScreen.getInstance();
		int view = chat.entryAt(chat.selectedIndex).height;
		// Nothing is drawn while the whole text fits.
		if (ChatEntry.maxScroll <= 0) {
			return;
		}
		// The thumb's share of the track is the share of the text on show. View 100 and maxScroll
		// 300 give a thumb of 25, and position 150 puts it at 37.
		int thumb = view * view / (view + ChatEntry.maxScroll);
		int y = position * (view - thumb) / ChatEntry.maxScroll;
		g.setColor(0x405060);
		g.fillRect(x, 0, 3, view);
		g.setColor(0xFFFFFF);
		// The thumb is kept inside the track.
		g.fillRect(x, y < 0 ? 0 : y > view - thumb ? view - thumb : y, 3, thumb);
	}

	public static void clears() {
		instance = null;
	}
}
