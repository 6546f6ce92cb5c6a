package unnamed;

// Asks for a line of text; OK hands its command to the current screen, or runs its task, which
// reads textField.text.
public final class InputDialog {

	public InputField textField = new InputField();

	public final void open(String prompt, int command, int mode) {
		open(prompt, new MenuItem(GameText.okLabel, command), mode);
	}

	public final void open(String prompt, Task task, int mode) {
		open(prompt, new MenuItem(GameText.okLabel, task), mode);
	}

	private void open(String prompt, MenuItem ok, int mode) {
		// A new field each time, so text from the last prompt is not carried over.
		textField = new InputField();
		textField.inputMode = mode;
		textField.setFocused(true);
		// Cancel carries command -1. The field is set on the box so paint lays it out under the
		// prompt.
		MenuDisplay box = new MenuDisplay(null, prompt, ok, new MenuItem(GameText.cancelLabel, -1));
		box.input = textField;
		Game.activeDialog = box;
	}
}
