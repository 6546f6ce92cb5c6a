package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The base of every screen: its soft-key commands and the hooks the canvas calls each frame.
public class BaseScreen {

	/**
	 * Negative codes, so they never clash with character keys, whose codes are positive.
	 */
	public static final int LEFT_SOFT = -6;
	public static final int RIGHT_SOFT = -7;
	public static final int CLEAR = -8;
	// Missing art is drawn as a blank placeholder.
	public static Image background = Image.createImage(1, 1);
	public static Image backgroundImage;
	public static int commandBarHeight = 20;
	public static int checkboxSize = 12;
	// the focused entry of a list or grid, and whether the pointer, not the keys, moves it
	public static int focusedIndex;
	public static boolean pointerMode;
	// set to 0 as a screen shows over another
	public static int inputState;
	public int type;
	public MenuItem leftCommand;
	public MenuItem centerCommand;
	public MenuItem rightCommand;

	public void enter() {
		onEnter();
	}

	public void onEnter() {
		// Becoming the current screen also clears the keys and the pointer state.
		GameCanvas.setScreen(this);
	}

	public void update() {
		onUpdate();
	}

	public void tick() {
		onTick();
	}

	// The hooks of the map's screens: shown, left, each frame, painted, a key.
	public void onShow() {
		enter();
	}

	public void onExit() {
	}

	public void onUpdate() {
	}

	public void onTick() {
	}

	public void onPaint(Graphics g) {
		// The clip and translation are reset so the commands are not cut off by what the screen
		// drew.
		GameCanvas.resetClip(g);
		GameCanvas.hud.paintCommands(g, leftCommand, centerCommand, rightCommand);
	}

	public void onKeyPressed(int keyCode) {
	}

	// Taps on the command bar trigger the screen's soft-key commands.
	public void handleInput() {
		// Called each frame, and only while no dialog or popup is open.
		GameCanvas.hud.setCommands(leftCommand, centerCommand, rightCommand);
	}

	public void paint(Graphics g) {
		onPaint(g);
	}

	// What the screen shows under another that opens over it.
	public void paintScreen(Graphics g) {
		paint(g);
	}

	// The canvas is hidden: a call or another application comes first.
	public void onHide() {
	}

	public void onKeyEvent(int keyCode) {
		if (keyCode == LEFT_SOFT) {
			trigger(leftCommand);
		} else if (keyCode == RIGHT_SOFT) {
			// With no right command the key goes back; the trigger after it then does nothing.
			if (rightCommand == null) {
				goBack();
			}
			trigger(rightCommand);
		}
	}

	private static void trigger(MenuItem item) {
		if (item != null) {
			item.trigger();
		}
	}

	public void handleKey(int keyCode, int gameKey) {
		onKeyPressed(keyCode);
	}

	public static void resetKeys() {
		GameCanvas.clearKeys();
	}

	// A grid entry was moved to (focused false) or tapped (focused true).
	public void onItemFocus(int index, boolean focused) {
		// A move and a tap both store the index.
		focusedIndex = index;
	}

	public void goBack() {
	}

	// A soft-key or dialog command of this screen.
	public void onAction(int command, int arg) {
	}

	// An entry chosen from this screen's popup menu.
	public void onCommand(int command, int arg) {
	}
}
