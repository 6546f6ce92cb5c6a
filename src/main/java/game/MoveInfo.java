package game;

// One move: its kind and its target cell.
public final class MoveInfo {

	public byte kind;
	public int target;
}
