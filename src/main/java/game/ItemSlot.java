package game;

// A count that a game packet sends and then starts again from 0.
public final class ItemSlot {

	public int count;
}
