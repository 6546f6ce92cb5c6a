package unnamed;

// An action that a menu entry, a dialog button or a screen runs.
public interface Task {

	void run3();

	default void open() {
		run3();
	}
}
