/*
 * Holds five small integers stored on the phone through MathUtil under MathUtil.key, one byte
 * each, and a screen that flips values[4] between 0 and 1. Each flip is saved at once and sets
 * changed. onEnter remembers the screen it came from, so the back command returns there.
 */
package game;

import javax.microedition.lcdui.Graphics;

// The player's settings, kept on the phone, and the screen that changes them.
// values[4] is the start mode chosen on the splash screen.
public final class Settings extends BaseScreen implements Action {

	private static Settings instance;
	public static boolean changed;
	public int[] values = new int[5];
	private BaseScreen previous;

	public static Settings getInstance() {
		if (instance == null) {
			instance = new Settings();
			instance.leftCommand = new MenuItem(Messages.changeLabel, 1);
			instance.rightCommand = new MenuItem(Messages.backLabel, 2);
		}
		return instance;
	}

	public final void load() {
		byte[] data = MathUtil.load(MathUtil.key);
		if (data != null) {
			// Copies only as many bytes as both arrays have, so a shorter stored record leaves the
			// rest of values as they were.
			for (int i = 0; i < values.length && i < data.length; i++) {
				values[i] = data[i];
			}
		}
	}

	public final void save() {
		byte[] data = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			// The cast keeps only the low byte, so a value of 200 would load back as -56.
			data[i] = (byte) values[i];
		}
		MathUtil.save(MathUtil.key, data);
	}

	// Keeps a changed setting and marks the screen for a new layout.
	public final void apply(int index) {
		save();
		changed = true;
	}

	public final void onEnter() {
		// Re-entering this screen keeps the earlier previous, so back still leads out of settings.
		if (GameCanvas.currentScreen != this) {
			previous = GameCanvas.currentScreen;
		}
		super.onEnter();
	}

	public final void run() {
		onEnter();
	}

	public final void onAction(int command, int arg) {
		if (command == 1) {
			// Zero becomes 1 and any other value becomes 0, so the screen shows mode 1 or 2.
			values[4] = values[4] == 0 ? 1 : 0;
			apply(4);
		} else if (command == 2 && previous != null) {
			previous.onEnter();
		}
	}

	public final void paint(Graphics g) {
		GameCanvas.hud.paintBackground(g);
		GameCanvas.action.drawText(g, Messages.settingsLabel, GameCanvas.centerX, 4, 2);
		GameCanvas.action.drawHighlight(g, 4, 24, GameCanvas.screenWidth - 8, Metrics.lineHeight + 4);
		GameCanvas.action.drawText(g, Messages.modeLabel, 8, 26, 0);
		GameCanvas.action.drawText(g, String.valueOf(values[4] + 1), GameCanvas.screenWidth - 8, 26, 1);
		super.paint(g);
	}

	public static void clears() {
		// The next getInstance builds a new screen whose values are all zero until load runs.
		instance = null;
		changed = false;
	}
}
