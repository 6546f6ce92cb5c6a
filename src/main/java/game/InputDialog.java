package game;

import javax.microedition.lcdui.Graphics;

// Asks for a line of text; OK hands its command to the current screen, which reads input.text.
// As a screen it is a form of labelled fields.
public final class InputDialog extends BaseScreen {

	private static InputDialog instance;
	public InputBox input = new InputBox();
	public InputBox textField = input;
	public MenuItem cancelCommand;
	private InputBox[] fields;
	private String title;
	private String[][] labels;
	private int focus;
	private BaseScreen previous;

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
		// Each prompt gets a new box, so no earlier text carries over; textField and input stay
		// the same object.
		textField = input = new InputBox();
		input.mode = mode;
		input.setFocus(true);
		Dialogs box = new Dialogs(null, prompt, ok, new MenuItem(Messages.cancelLabel, -1));
		box.input = input;
		GameCanvas.dialog = box;
	}

	// The form screen: a title, and each field with its label and hint; OK runs the given command,
	// Back goes to the screen before.
	public final void open(InputBox[] fields, String title, String[][] labels, MenuItem ok) {
		this.fields = fields;
		this.title = title;
		this.labels = labels;
		focus = 0;
		// labels needs at least as many rows as there are fields, each with a label and a hint.
		for (int i = 0; i < fields.length; i++) {
			fields[i].mode = fields[i].x;
			fields[i].hint = labels[i][1];
			fields[i].setFocus(i == 0);
		}
		// The screen current when the form opens is where Back returns.
		previous = GameCanvas.currentScreen;
		leftCommand = ok;
		rightCommand = new MenuItem(Messages.backLabel, 1);
	}

	public final void handleKey(int keyCode, int gameKey) {
		// Adding length - 1 steps back with wrap-around: with 3 fields, up from 0 goes to 2.
		if (gameKey == 2 || gameKey == 8) {
			fields[focus].setFocus(false);
			focus = (focus + (gameKey == 2 ? fields.length - 1 : 1)) % fields.length;
			fields[focus].setFocus(true);
		} else if (keyCode != LEFT_SOFT && keyCode != RIGHT_SOFT) {
			// fields is null until the form is opened, so keys must not arrive before that.
			fields[focus].handleKey(keyCode);
		}
	}

	public final void onAction(int command, int arg) {
		if (command == 1 && previous != null) {
			previous.enter();
		}
	}

	public final void paint(Graphics g) {
		GameCanvas.paintBackground(g);
		int line = GameCanvas.font.fontHeight();
		GameCanvas.action.drawText(g, title, GameCanvas.centerX, 4, 2);
		for (int i = 0; i < fields.length; i++) {
			// With a line height of 12, the labels sit at 22, 56, 90 and each box 14 below its
			// label.
			int y = line + 10 + i * (2 * line + 10);
			GameCanvas.action.drawText(g, labels[i][0], 8, y, 0);
			fields[i].x = 8;
			fields[i].y = y + line + 2;
			fields[i].width = GameCanvas.screenWidth - 16;
			fields[i].height = line + 4;
			// update is called once per paint, so the cursor blinks with the frame rate.
			fields[i].update();
			fields[i].paint(g);
		}
		super.paint(g);
		GameCanvas.paintForeground(g);
	}

	// A form of several fields: OK runs the given command; the first field is typed into.
	public final void show(InputBox[] fields, String title, String hint, MenuItem ok) {
		textField = input = fields[0];
		input.hint = hint;
		// A preset cancelCommand replaces the default cancel.
		Dialogs box = new Dialogs(title, hint, ok, cancelCommand != null ? cancelCommand : new MenuItem(Messages.cancelLabel, -1));
		box.input = input;
		GameCanvas.dialog = box;
	}
}
