package unnamed;

// A point: a cell or a position on the map.
public final class Point {

	public int x;
	public int y;
	/**
	 * The kind of what stands on a cell; 0 unless given.
	 */
	public int code;

	public Point() {
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	// A cell and the kind of what stands on it.
	public Point(int x, int y, int code) {
		this(x, y);
		this.code = code;
	}
}
