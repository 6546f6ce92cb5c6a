package game;

// A screen of a form whose list comes a page at a time: back names the page it shows again.
public final class FormScreen extends BaseScreen {

	public MenuItem back = new MenuItem(Messages.backLabel, 0);

	// Shows the page that starts at the given entry again.
	public final void open(int id, int arg) {
		// back remembers the page, so its command shows it again.
		back.id = id;
		back.arg = arg;
		enter();
	}
}
