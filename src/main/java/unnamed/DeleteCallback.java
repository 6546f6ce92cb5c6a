package unnamed;

// Joins the focused table of the table list with the code the player typed for it.
public final class DeleteCallback implements Task {

	private ItemGridScreen screen;

	DeleteCallback(ItemGridScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// The table is the grid's focused entry; selectedIndex must lie inside the list.
		Item item = (Item) screen.items.elementAt(BaseScreen.selectedIndex);
		MessageSender.getInstance().sendByteByteString(screen.hall, item.id, Game.inputDialog.textField.text);
	}
}
