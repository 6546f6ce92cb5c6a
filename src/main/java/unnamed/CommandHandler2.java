package unnamed;

// Sends the form of name, password, password again and the fourth field, as the register form
// does, once its fields pass the same checks; then the form closes.
public final class CommandHandler2 implements Task {

	private final InputField[] fields;

	CommandHandler2(InputField[] fields) {
		this.fields = fields;
	}

	public final void run() {
		// The first three fields must be filled, and the first empty one names its error. The
		// fourth may stay empty.
		for (int i = 0; i < 3; i++) {
			if (fields[i].text.equals("")) {
				Game.showMessage(GameText.registerErrors[i]);
				return;
			}
		}
		if (!fields[1].text.equals(fields[2].text)) {
			Game.showMessage(GameText.registerErrors[3]);
			return;
		}
		// The name is sent in lowercase; the password is sent as typed.
		MessageManager.getInstance().sendLoginInfo(fields[0].text.toLowerCase(), fields[1].text, fields[3].text);
		Flusher.getInstance().onCommand(1, 0);
	}
}
