package game;

// Follows its source on the map, within maxOffset of the top.
public final class Camera {

	private static Camera instance;
	public Item source;
	public int x;
	public int y;
	public int maxOffset;
	// What the map shows, in screen pixels: its top left corner.
	public int viewX;
	public int viewY;
	// The backdrop behind a map: 70 + the map's mode.
	public int background;

	public static Camera getInstance() {
		if (instance == null) {
			instance = new Camera();
		}
		return instance;
	}

	public final void reset() {
		if (source != null) {
			x = source.x - GameCanvas.screenWidth / 2;
			y = source.y - GameCanvas.contentHeight / 2;
		}
		// Only the top is limited here; the sides are not.
		if (y > maxOffset) {
			y = maxOffset;
		}
	}

	public final void update() {
		if (source != null) {
			// Moves a quarter of the remaining distance each frame: 100 px off becomes 75, then
			// 57.
			x += (source.x - GameCanvas.screenWidth / 2 - x) >> 2;
			y += (source.y - GameCanvas.contentHeight / 2 - y) >> 2;
		}
		if (y > maxOffset) {
			y = maxOffset;
		}
	}

	public final void setBackground(int style) {
		background = style;
	}

	public final void centerOn(int px, int py) {
		x = px - GameCanvas.screenWidth / 2;
		y = py - GameCanvas.contentHeight / 2;
		clamp();
	}

	// Keeps the view on the map that is shown.
	public final void clamp() {
		// With no map width known, the view just takes x and y as they are.
		if (Sfx.width > 0) {
			int w = Sfx.width * Sfx.tileSize * Metrics.scale - GameCanvas.screenWidth;
			int h = Sfx.height * Sfx.tileSize * Metrics.scale - GameCanvas.contentHeight;
			// A map narrower than the screen gets a negative offset that centres it: w = -40 gives
			// -20.
			x = w < 0 ? w / 2 : x < 0 ? 0 : x > w ? w : x;
			y = h < 0 ? h / 2 : y < 0 ? 0 : y > h ? h : y;
		}
		viewX = x;
		viewY = y;
	}
}
