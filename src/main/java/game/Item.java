package game;

import java.util.Vector;

// A player: the local one (AppHolder.dataStore) or one seated in the room or the game.
public final class Item {

	public int id;
	public String name = "";
	public int x;
	public int y;
	public int count;
	public Vector items = new Vector();
	public int[] stats = new int[4];
	public int slot;
	public int flags;
	public boolean busy;
	public int quantity;
	public int value;
	public short level;
	public boolean equipped;
	public int state;
	public boolean online;
	public boolean marked;
	// the player's figure in the game: its life, its place and its moves
	public short hp;
	public short baseX;
	public short baseY;
	public short posX;
	public short posY;
	public short dx;
	public short dy;
	public int weight = 1;
	public int status;
	public int pending;
	public byte actionType;
	public boolean flag;
	public int owner;

	public final void setName(String name) {
		this.name = name;
	}

	public final void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public final int getQuantity() {
		return quantity;
	}

	public final void setValue(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}

	public final void addValue(int value) {
		this.value = value;
	}

	public final void addAttribute(Attribute attribute) {
		items.addElement(attribute);
	}
}
