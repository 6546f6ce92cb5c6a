package game;

// A point: a cell or a position on the map, with the value kept there.
public final class CellInfo2 {

	public int x;
	public int y;
	public int value;

	public CellInfo2() {
	}

	/**
	 * value stays 0 unless the three-argument form is used.
	 */
	public CellInfo2(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public CellInfo2(int x, int y, int value) {
		this(x, y);
		this.value = value;
	}
}
