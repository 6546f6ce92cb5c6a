package unnamed;

// One item that the player holds.
public final class MenuScreen {

	/**
	 * Filled from a unit's id when a unit moves between lists.
	 */
	public short id;
}
