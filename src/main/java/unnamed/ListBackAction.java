package unnamed;

// Closes the list over the map.
public final class ListBackAction implements Task {

	public final void run3() {
		Initializer.getInstance().clear();
	}
}
