/*
 * Moves a focus index over cells laid out row by row in columns, from keys and taps, and scrolls
 * so the focused row stays in view. The scroll offset is the static scrollY, shared by every grid.
 * setup has to run first, since update divides by columns and cellWidth. Focus changes go to the
 * current screen's onItemFocus.
 */
package game;

// Moves the focus over a grid of cells with the keys and the pointer, and scrolls the grid.
public final class ScrollState {

	public static int scrollY;
	public boolean enabled;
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

	public final void setup(int x, int y, int cellWidth, int cellHeight, int width, int height, int viewWidth, int viewHeight, int count) {
		this.x = x;
		this.y = y;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		columns = width / cellWidth;
		this.viewHeight = viewHeight;
		// Content 300 high in a 200 view gives 100; content that fits gives 0.
		maxScroll = height > viewHeight ? height - viewHeight : 0;
		this.count = count;
		// scrollY is shared, so it is clamped to this grid's range.
		if (scrollY > maxScroll) {
			scrollY = maxScroll;
		}
		if (BaseScreen.focusedIndex >= count) {
			BaseScreen.focusedIndex = 0;
		}
		enabled = true;
	}

	public final void update() {
		BaseScreen screen = GameCanvas.currentScreen;
		int index = BaseScreen.focusedIndex;
		if (GameCanvas.isKeyPressed(4)) {
			index--;
		} else if (GameCanvas.isKeyPressed(6)) {
			index++;
		} else if (GameCanvas.isKeyPressed(2)) {
			index -= columns;
		} else if (GameCanvas.isKeyPressed(8)) {
			index += columns;
		}
		// A step off the grid's edge leaves the focus where it was.
		if (index != BaseScreen.focusedIndex && index >= 0 && index < count) {
			BaseScreen.pointerMode = false;
			screen.onItemFocus(index, false);
			// With 4 columns, cells 30 high, a view 100 high and scrollY 0, index 13 lies in row 3
			// at 90; 120 exceeds 100, so scrollY becomes 20.
			int top = index / columns * cellHeight;
			if (top < scrollY) {
				scrollY = top;
			} else if (top + cellHeight > scrollY + viewHeight) {
				scrollY = top + cellHeight - viewHeight;
			}
		}
		if (GameCanvas.pointerPressed && GameCanvas.pointerY >= y && GameCanvas.pointerY < y + viewHeight) {
			pressScroll = scrollY;
			dragging = true;
		}
		if (dragging && GameCanvas.pointerDragged) {
			scrollY = pressScroll - GameCanvas.dragDeltaY();
			scrollY = scrollY < 0 ? 0 : scrollY > maxScroll ? maxScroll : scrollY;
		}
		if (dragging && GameCanvas.pointerReleased) {
			dragging = false;
			int col = (GameCanvas.pointerX - x) / cellWidth;
			// Adding scrollY turns the screen position into a position in the content.
			int row = (GameCanvas.pointerY - y + scrollY) / cellHeight;
			index = row * columns + col;
			// a tap, not a drag, picks the cell under it
			if (MathUtil.abs(GameCanvas.dragDeltaY()) < cellHeight / 4 && col >= 0 && col < columns && index < count) {
				GameCanvas.pointerReleased = false;
				BaseScreen.pointerMode = true;
				screen.onItemFocus(index, true);
			}
		}
	}
}
