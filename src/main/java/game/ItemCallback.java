package game;

// Joins the focused table of the table list with the text the player typed for it.
public final class ItemCallback implements Action {

	private ShopScreen screen;

	ItemCallback(ShopScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// The index is read when OK is pressed, so the table focused then is joined; it must still
		// be in range.
		GridItem item = (GridItem) screen.items.elementAt(BaseScreen.focusedIndex);
		CacheManager.getInstance().sendStringCode8(screen.category, item.id, GameCanvas.inputDialog.input.text);
	}
}
