package unnamed;

import javax.microedition.lcdui.Graphics;

// A form of several fields over the screen: OK runs the given command, the first field is typed into.
// As a screen it is a form of labelled fields.
public final class Flusher extends BaseScreen {

	private static Flusher instance;
	public MenuItem cancelCommand;
	private InputField[] fields;
	private String title;
	private String[][] labels;
	private int focus;
	private BaseScreen previous;

	public static Flusher getInstance() {
		if (instance == null) {
			instance = new Flusher();
		}
		return instance;
	}

	// The form screen: a title, and each field with its label and hint; OK runs the given command,
	// Back goes to the screen before.
	public final void setup(InputField[] fields, String title, String[][] labels, MenuItem ok) {
		this.fields = fields;
		this.title = title;
		this.labels = labels;
		focus = 0;
		// labels needs a row per field, with the hint at [1]; only the first field starts focused.
		for (int i = 0; i < fields.length; i++) {
			fields[i].hintText = labels[i][1];
			fields[i].setFocused(i == 0);
		}
		// Remembered so that Back (command 1) can return to it.
		previous = Game.currentScreen;
		leftCommand = ok;
		rightCommand = new MenuItem(GameText.backLabel, 1);
	}

	public final void update() {
		// Up adds length - 1 so the sum stays positive for the modulo: with 3 fields, up from
		// field 0 gives (0 + 2) % 3 = 2, the last.
		int step = Game.isKeyHit(2) ? fields.length - 1 : Game.isKeyHit(8) ? 1 : 0;
		if (step != 0) {
			fields[focus].setFocused(false);
			focus = (focus + step) % fields.length;
			fields[focus].setFocused(true);
		}
	}

	public final void onKey(int keyCode) {
		// Only non-negative key codes and CLEAR reach the field; other negative codes are dropped.
		if (keyCode >= 0 || keyCode == CLEAR) {
			fields[focus].keyPressed(keyCode);
		}
	}

	public final void onCommand(int command, int arg) {
		if (command == 1 && previous != null) {
			previous.enter();
		}
	}

	public final void paint(Graphics g) {
		Game.painter.drawBackground(g);
		int line = Game.font.getHeight();
		Game.painter.drawText(g, title, Game.centerX, 4, 2);
		for (int i = 0; i < fields.length; i++) {
			// Each field takes a label line, a field line and 10 pixels: with a 12-pixel font,
			// field 1's label sits at 22 + 34 = 56.
			int y = line + 10 + i * (2 * line + 10);
			Game.painter.drawText(g, labels[i][0], 8, y, 0);
			// Bounds are set on every paint, so the fields follow a change of screen width.
			fields[i].left = 8;
			fields[i].top = y + line + 2;
			fields[i].width = Game.screenWidth - 16;
			fields[i].height = line + 4;
			fields[i].update();
			fields[i].paint(g);
		}
		super.paint(g);
		Game.paintOverlays(g);
	}

	/**
	 * Only fields[0] is used, inside a dialog; cancel is cancelCommand when set, else a Cancel
	 * with command -1.
	 */
	public final void open(InputField[] fields, String title, String text, MenuItem ok) {
		fields[0].hintText = text;
		MenuDisplay box = new MenuDisplay(title, text, ok, cancelCommand != null ? cancelCommand : new MenuItem(GameText.cancelLabel, -1));
		box.input = fields[0];
		Game.activeDialog = box;
	}
}
