package unnamed;

// An action that a menu entry, a dialog button or a screen runs.
public interface Task {

	void run();

	/**
	 * Defaults to run, so a task only has to define run.
	 */
	default void open() {
		run();
	}
}
