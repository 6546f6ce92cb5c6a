package game;

// Sends the form of name, password, password again and the fourth field, as the register form
// does, once its fields pass the same checks; then the form closes.
public final class SubmitInputAction implements Action {

	private final InputBox[] fields;

	SubmitInputAction(InputBox[] fields) {
		this.fields = fields;
	}

	public final void run() {
		// Name, password and repeat must not be empty; the fourth field may be.
		for (int i = 0; i < 3; i++) {
			if (fields[i].text.equals("")) {
				GameCanvas.showError(Messages.registerErrors[i]);
				return;
			}
		}
		// The password and its repeat must match exactly.
		if (!fields[1].text.equals(fields[2].text)) {
			GameCanvas.showError(Messages.registerErrors[3]);
			return;
		}
		// The name goes lower-cased; the passwords go as typed.
		Inventory.getInstance().sendRegistration(fields[0].text.toLowerCase(), fields[1].text, fields[3].text);
		// Command 1 closes the form.
		InputDialog.getInstance().onAction(1, 0);
	}
}
