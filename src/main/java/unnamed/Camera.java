package unnamed;

// Follows its target: on the login screen within targetOffset of the top; on a map, the player,
// kept on the map that is shown.
public final class Camera {

	private static Camera instance;
	public Bounds target;
	public int offset;
	public int targetOffset;
	// The top left corner of what the map shows, in screen pixels, as followed and as drawn.
	public int x;
	public int y;
	public int viewX;
	public int viewY;
	// The backdrop behind a map: 70 + the map's mode.
	public int style;

	public static Camera getInstance() {
		if (instance == null) {
			instance = new Camera();
		}
		return instance;
	}

	public final void reset() {
		if (target != null) {
			offset = target.targetPosition - Game.viewHeight / 2;
		}
		// The offset is never beyond targetOffset.
		if (offset > targetOffset) {
			offset = targetOffset;
		}
	}

	public final void update() {
		if (target != null) {
			// Each update closes a quarter of the gap: a gap of 40 moves by 10. The shift rounds
			// down, so a gap of 3 never closes, while a gap of -3 still moves by -1.
			offset += (target.targetPosition - Game.viewHeight / 2 - offset) >> 2;
			x += (target.x * Scale.factor - Game.screenWidth / 2 - x) >> 2;
			y += (target.y * Scale.factor - Game.viewHeight / 2 - y) >> 2;
		}
		if (offset > targetOffset) {
			offset = targetOffset;
		}
	}

	public final void setStyle(int style) {
		this.style = style;
	}

	public final void setPosition(int px, int py) {
		x = px - Game.screenWidth / 2;
		y = py - Game.viewHeight / 2;
		clamp();
	}

	// Keeps the view on the map that is shown.
	public final void clamp() {
		// Before a map is loaded its width is 0 and the view is left unclamped.
		if (Display2.width > 0) {
			int w = Display2.width * Display2.tileSize * Scale.factor - Game.screenWidth;
			int h = Display2.height * Display2.tileSize * Scale.factor - Game.viewHeight;
			// A map narrower than the screen is centred: w is negative, and x is half of it, so
			// -40 for a view 80 pixels wider.
			x = w < 0 ? w / 2 : x < 0 ? 0 : x > w ? w : x;
			y = h < 0 ? h / 2 : y < 0 ? 0 : y > h ? h : y;
		}
		viewX = x;
		viewY = y;
	}
}
