package unnamed;

import java.util.Vector;

// A player: the local one (PlayerHolder.mainScreen), or one seated in the room or the game; its
// position, kind and items.
public final class Bounds {

	public int position;
	public int targetPosition;
	public byte type;
	public Vector items = new Vector();
	public int id;
	public String name = "";
	public int x;
	public int y;
	public int[] stats = new int[4];
	public int inventoryId;
	public boolean busy;
	// the count the player has, the value its games give it, its level, and whether it hosts the table
	private int count;
	public int level;
	public short code;
	public boolean highlighted;
	public int state;
	public boolean online;
	public boolean marked;
	// the player's figure in the table's game: its life, its place and its moves
	public short actionCode;
	public short baseX;
	public short baseY;
	public short lastX;
	public short frames;
	public short offsetX;
	public short offsetY;
	public int speed = 1;
	public int pending;
	public byte kind;
	public boolean flag;
	public int label;

	public final void setName(String name) {
		this.name = name;
	}

	public final void setValue(int count) {
		this.count = count;
	}

	public final int getValue() {
		return count;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final void addAttribute(Attribute attribute) {
		items.addElement(attribute);
	}
}
