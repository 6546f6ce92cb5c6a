package unnamed;

// A screen of a form whose list comes a page at a time; it is its own pager: the first entry and
// the count of the page it shows.
public final class FormScreen extends BaseScreen {

	/**
	 * Points at itself, so code that asks for the pager reaches this screen.
	 */
	public FormScreen pager = this;
	public int firstIndex;
	public int count;

	// Shows the page of count entries from the given first one again.
	public final void reload(int firstIndex, int count) {
		this.firstIndex = firstIndex;
		this.count = count;
		// enter() shows the new page at once.
		enter();
	}
}
