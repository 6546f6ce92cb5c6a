package unnamed;

// A menu entry that shows a message.
public final class MenuItem2 {

	/**
	 * The text to show. It is null until something sets it.
	 */
	public String message;
}
