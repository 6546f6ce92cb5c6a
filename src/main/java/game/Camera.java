package game;

// Follows its source on the map, within maxOffset of the top.
public final class Camera {

	private static Camera instance;
	public Item source;
	public int x;
	public int y;
	public int maxOffset;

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
		if (y > maxOffset) {
			y = maxOffset;
		}
	}

	public final void update() {
		if (source != null) {
			x += (source.x - GameCanvas.screenWidth / 2 - x) >> 2;
			y += (source.y - GameCanvas.contentHeight / 2 - y) >> 2;
		}
		if (y > maxOffset) {
			y = maxOffset;
		}
	}
}
