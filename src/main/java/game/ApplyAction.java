package game;

// Sends the three fields of the form.
public final class ApplyAction implements Action {

	private final InputBox[] inputs;

	ApplyAction(InputBox[] inputs) {
		this.inputs = inputs;
	}

	public final void run() {
		// Needs at least three boxes; every dialog closes once they are sent.
		Inventory.getInstance().sendThreeStrings(inputs[0].text, inputs[1].text, inputs[2].text);
		GameCanvas.closeDialogs();
	}
}
