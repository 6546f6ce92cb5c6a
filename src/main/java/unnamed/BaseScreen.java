package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The base of every screen: its soft-key commands and the hooks the canvas calls each frame.
public class BaseScreen {

	/**
	 * The key codes that keyPressed treats as the left and right soft keys.
	 */
	public static final int LEFT_SOFT = -6;
	public static final int RIGHT_SOFT = -7;
	public static final int CLEAR = -8;
	// Missing art is drawn as a blank placeholder.
	public static Image logo = Image.createImage(1, 1);
	public static int checkboxSize = 12;
	// the focused entry of a list or grid, and whether the pointer, not the keys, moves it
	public static int selectedIndex;
	public static boolean pointerMode;
	// set to 0 as a screen shows over another
	public static int transitionState;
	public MenuItem leftCommand;
	public MenuItem centerCommand;
	public MenuItem rightCommand;

	public void onShow() {
		Game.setScreen(this);
	}

	public void enter() {
		onShow();
	}

	public static void clearKeys() {
		Game.clearKeys();
	}

	// A grid entry was moved to (tapped false) or tapped (tapped true).
	public void selectItem(int index, boolean tapped) {
		selectedIndex = index;
	}

	public void update() {
		onTick();
	}

	public void tick() {
		onIdle();
	}

	// The hooks of the map's screens: shown, left, each frame and after it, painted, a key, a
	// line typed, a menu entry, a question answered.
	public void onEnter() {
		onShow();
	}

	public void onExit() {
	}

	public void onTick() {
	}

	public void onIdle() {
	}

	public void paint(Graphics g) {
		// The clip is reset first so that no clip left by earlier drawing cuts off the command
		// bar.
		Game.resetClip(g);
		Game.painter.drawPanel(g, leftCommand, centerCommand, rightCommand);
	}

	public void onKey(int keyCode) {
	}

	public void onText(String text) {
	}

	public void onMenuSelect(int command, int arg) {
	}

	public void onConfirm(boolean ok, String message) {
	}

	// Taps on the command bar run the screen's soft-key commands.
	public void handleInput() {
		Game.painter.setPanels(leftCommand, centerCommand, rightCommand);
	}

	public void render(Graphics g) {
		paint(g);
	}

	// What the screen shows under another that opens over it.
	public void drawBackground(Graphics g) {
		render(g);
	}

	// The canvas is hidden: a call or another application comes first.
	public void pause() {
	}

	public void keyPressed(int keyCode) {
		// The screen's own key handler sees every key first, soft keys included.
		onKey(keyCode);
		if (keyCode == LEFT_SOFT) {
			run(leftCommand);
		} else if (keyCode == RIGHT_SOFT) {
			// With no right command the key means back, and run then does nothing for the null
			// item.
			if (rightCommand == null) {
				onBack();
			}
			run(rightCommand);
		}
	}

	private static void run(MenuItem item) {
		if (item != null) {
			item.run();
		}
	}

	public void onBack() {
	}

	// A soft-key or dialog command of this screen.
	public void onCommand(int command, int arg) {
	}

	// An entry chosen from this screen's popup menu.
	public void onMenuAction(int command, int arg) {
		onMenuSelect(command, arg);
	}
}
