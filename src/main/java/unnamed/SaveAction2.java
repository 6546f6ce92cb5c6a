package unnamed;

// Sends the three fields of the form.
public final class SaveAction2 implements Task {

	private final InputField[] fields;

	SaveAction2(InputField[] fields) {
		this.fields = fields;
	}

	public final void run() {
		// Needs at least three fields. The popups close once the three texts are sent, even if
		// they are empty.
		MessageManager.getInstance().sendStringTriple(fields[0].text, fields[1].text, fields[2].text);
		Game.closePopups();
	}
}
