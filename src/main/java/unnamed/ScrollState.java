/*
 * Keeps one scroll offset and the selected cell of a grid in step with arrow keys, pointer drags
 * and taps. layout must run before update, since update divides by columns and cellWidth, which
 * layout sets. offset is static, so every grid shares one scroll position.
 */
package unnamed;

// Moves the focus over a grid of cells with the keys and the pointer, and scrolls the grid.
public final class ScrollState {

	public static int offset;
	public boolean visible;
	private int x;
	private int y;
	private int cellWidth;
	private int cellHeight;
	private int columns;
	private int maxScroll;
	private int viewHeight;
	private int count;
	private int pressScroll;
	private boolean dragging;

	public final void layout(int x, int y, int cellWidth, int cellHeight, int width, int height, int viewWidth, int viewHeight, int count) {
		this.x = x;
		this.y = y;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		columns = width / cellWidth;
		this.viewHeight = viewHeight;
		// Content 300 high in a 120-high view gives maxScroll 180; shorter content gives 0.
		maxScroll = height > viewHeight ? height - viewHeight : 0;
		this.count = count;
		if (offset > maxScroll) {
			offset = maxScroll;
		}
		if (BaseScreen.selectedIndex >= count) {
			BaseScreen.selectedIndex = 0;
		}
		visible = true;
	}

	public final void update() {
		BaseScreen screen = Game.currentScreen;
		int index = BaseScreen.selectedIndex;
		if (Game.isKeyHit(4)) {
			index--;
		} else if (Game.isKeyHit(6)) {
			index++;
		} else if (Game.isKeyHit(2)) {
			index -= columns;
		} else if (Game.isKeyHit(8)) {
			index += columns;
		}
		// A key step that would leave 0..count-1 is dropped.
		if (index != BaseScreen.selectedIndex && index >= 0 && index < count) {
			BaseScreen.pointerMode = false;
			screen.selectItem(index, false);
			// Index 7 with 3 columns and cellHeight 40 gives row 2, top 80; the view then scrolls
			// just enough to show that row.
			int top = index / columns * cellHeight;
			if (top < offset) {
				offset = top;
			} else if (top + cellHeight > offset + viewHeight) {
				offset = top + cellHeight - viewHeight;
			}
		}
		if (Game.pointerPressed && Game.pointerY >= y && Game.pointerY < y + viewHeight) {
			// Drags move relative to the offset at press time.
			pressScroll = offset;
			dragging = true;
		}
		if (dragging && Game.pointerDown) {
			offset = pressScroll - Game.dragDeltaY();
			offset = offset < 0 ? 0 : offset > maxScroll ? maxScroll : offset;
		}
		if (dragging && Game.pointerReleased) {
			dragging = false;
			// The pointer's grid cell, counting the scrolled-off rows above the view.
			int col = (Game.pointerX - x) / cellWidth;
			int row = (Game.pointerY - y + offset) / cellHeight;
			index = row * columns + col;
			// a tap, not a drag, picks the cell under it
			if (Math.abs(Game.dragDeltaY()) < cellHeight / 4 && col >= 0 && col < columns && index < count) {
				// Consumes the release so later checks do not act on it again.
				Game.pointerReleased = false;
				BaseScreen.pointerMode = true;
				screen.selectItem(index, true);
			}
		}
	}
}
