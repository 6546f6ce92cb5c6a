package game;

// The list of items to buy closes: back to the catalogue's groups.
public final class FinishAction implements Action {

	private MapScreen screen;

	FinishAction(MapScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// Reopens the catalogue's groups; nothing is bought.
		MapScreen.accessShowNameMenu(screen);
	}
}
