package unnamed;

// One entry of a list that the painter draws; a count that a game packet sends and then starts
// again from 0.
public final class ListEntry {

	public int count;
}
