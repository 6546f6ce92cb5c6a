package game;

// One table of the table list: its id, its place in the grid, its flags and how many sit at it.
public final class GridItem {

	public byte id;
	public byte col;
	public byte row;
	public boolean needsConfirm;
	public boolean marked;
	public int amount;
	public String amountText;
	public int iconId;
	public int requiredLevel;
	public String levelText;
}
