/*
 * Holds five settings as ints, stored on the phone as one byte each under MathUtil.settingsKey.
 * The screen lets the player flip flags[4], saves at once, and goes back to the screen that opened
 * it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// The player's settings, kept on the phone, and the screen that changes them.
// flags[4] is the start mode chosen on the splash screen. Its centre command opens the options menu.
public final class PlayerData extends BaseScreen {

	private static PlayerData instance;
	public int[] flags = new int[5];
	private BaseScreen previous;

	public static PlayerData getInstance() {
		if (instance == null) {
			instance = new PlayerData();
			instance.leftCommand = new MenuItem(GameText.changeLabel, 1);
			instance.centerCommand = new MenuItem(GameText.moreLabel, new ActionScreen(2));
			instance.rightCommand = new MenuItem(GameText.backLabel, 2);
		}
		return instance;
	}

	public final void load() {
		byte[] data = MathUtil.load(MathUtil.settingsKey);
		if (data != null) {
			// Copies only as many bytes as both arrays hold, so a short record leaves the later
			// flags untouched, and no record leaves all of them as they were.
			for (int i = 0; i < flags.length && i < data.length; i++) {
				flags[i] = data[i];
			}
		}
	}

	public final void save() {
		byte[] data = new byte[flags.length];
		for (int i = 0; i < flags.length; i++) {
			// Each flag is cut to one byte, so a value outside -128..127 wraps; for example, 300
			// is stored as 44.
			data[i] = (byte) flags[i];
		}
		MathUtil.save(MathUtil.settingsKey, data);
	}

	public final void onShow() {
		// Showing itself again keeps the earlier screen, so Back never returns to this one.
		if (Game.currentScreen != this) {
			previous = Game.currentScreen;
		}
		super.onShow();
	}

	public final void onCommand(int command, int arg) {
		if (command == 1) {
			// Any value but 0 becomes 0. render shows the value plus one, as mode 1 or 2.
			flags[4] = flags[4] == 0 ? 1 : 0;
			save();
		} else if (command == 2 && previous != null) {
			previous.onShow();
		}
	}

	public final void render(Graphics g) {
		Game.painter.drawBackground(g);
		Game.painter.drawText(g, GameText.settingsLabel, Game.centerX, 4, 2);
		Game.painter.drawSelection(g, 4, 24, Game.screenWidth - 8, Scale.lineHeight + 4);
		Game.painter.drawText(g, GameText.modeLabel, 8, 26, 0);
		Game.painter.drawText(g, String.valueOf(flags[4] + 1), Game.screenWidth - 8, 26, 1);
		super.render(g);
		Game.paintOverlays(g);
	}

	public static void clears() {
		instance = null;
	}
}
