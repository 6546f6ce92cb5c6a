package unnamed;

// Follows its target on the map, within targetOffset of the top.
public final class Camera {

	private static Camera instance;
	public Bounds target;
	public int offset;
	public int targetOffset;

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
		if (offset > targetOffset) {
			offset = targetOffset;
		}
	}

	public final void update() {
		if (target != null) {
			offset += (target.targetPosition - Game.viewHeight / 2 - offset) >> 2;
		}
		if (offset > targetOffset) {
			offset = targetOffset;
		}
	}
}
