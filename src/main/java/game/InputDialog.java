package game;

// Asks for a line of text; OK hands its command to the current screen, which reads input.text.
public final class InputDialog {

	private static InputDialog instance;
	public InputBox input = new InputBox();
	public InputBox textField = input;
	public MenuItem cancelCommand;

	public static InputDialog getInstance() {
		if (instance == null) {
			instance = new InputDialog();
		}
		return instance;
	}

	public final void show(String prompt, int command, int mode) {
		open(prompt, new MenuItem(Messages.okLabel, command), mode);
	}

	// OK runs the action, which reads input.text.
	public final void show(String prompt, Action action, int mode) {
		open(prompt, new MenuItem(Messages.okLabel, action), mode);
	}

	private void open(String prompt, MenuItem ok, int mode) {
		textField = input = new InputBox();
		input.order = mode;
		input.setFocus(true);
		Dialogs box = new Dialogs(null, prompt, ok, new MenuItem(Messages.cancelLabel, -1));
		box.input = input;
		GameCanvas.dialog = box;
	}

	// A form of several fields: OK runs the given command; the first field is typed into.
	public final void show(InputBox[] fields, String title, String hint, MenuItem ok) {
		textField = input = fields[0];
		input.hint = hint;
		Dialogs box = new Dialogs(title, hint, ok, cancelCommand != null ? cancelCommand : new MenuItem(Messages.cancelLabel, -1));
		box.input = input;
		GameCanvas.dialog = box;
	}
}
