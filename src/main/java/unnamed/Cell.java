package unnamed;

// A floor or wall tile that can be put down: its name and its prices, -1 where it cannot be paid.
public final class Cell {

	public String name = "";
	/**
	 * Both prices start at -1, so a tile cannot be paid until they are set.
	 */
	public int price = -1;
	public int altPrice = -1;
}
