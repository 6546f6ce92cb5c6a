package game;

// Closes the list over the map.
public final class CloseAction implements Action {

	public final void run2() {
		Initializer.getInstance().onExit();
	}
}
