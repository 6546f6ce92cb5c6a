package unnamed;

// One entry of a list that the painter draws, such as a floor or wall tile in the list of tiles to
// put down, which hands its index to the map (command 17); a count that a game packet sends and
// then starts again from 0.
public final class ListEntry extends MenuItem {

	public int count;

	public ListEntry(String label, int tile, int index) {
		// The tile goes out as the entry's argument with command 17. The index is not stored.
		super(label, 17, tile);
	}
}
