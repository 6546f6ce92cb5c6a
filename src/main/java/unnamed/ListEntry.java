package unnamed;

// One entry of a list that the painter draws.
public final class ListEntry {
}
