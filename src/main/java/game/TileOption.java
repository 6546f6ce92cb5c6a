package game;

// A floor or wall tile in the list of tiles to put down: it hands its index to the map (command 17).
public final class TileOption extends MenuItem {

	public TileOption(String text, int tile, int index) {
		// Command 17 carries the tile as its argument.
		super(text, 17, tile);
	}
}
