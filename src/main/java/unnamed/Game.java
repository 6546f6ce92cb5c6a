package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// The main canvas: it runs the frame loop, hosts the current screen and its dialogs,
// and keeps the key and pointer state that the screens read.
public final class Game extends Canvas implements Runnable {

	public static boolean started;
	public static Game screen;
	public static BaseScreen currentScreen;
	public static ScreenView painter;
	public static Glyph font;
	public static Display2 scene;
	public static InputDialog inputDialog;
	public static MenuDisplay activeDialog;
	public static MenuDisplay activeMenu;
	public static int screenWidth;
	public static int screenHeight;
	public static int viewHeight;
	public static int barHeight = 20;
	public static int centerX;
	public static int centerY;
	public static boolean touchScreen;
	public static boolean keypadMode;
	public static boolean[] keys = new boolean[10];
	private static boolean[] pendingKeys = new boolean[10];
	public static int pointerX;
	public static int pointerY;
	public static boolean pointerPressed;
	public static boolean pointerDown;
	public static boolean pointerReleased;
	private static boolean pendingPress;
	private static boolean pendingRelease;
	private static String status = "";
	// The line that scrolls over the native text screens.
	public String tickerText = "";

	public Game() {
		setFullScreenMode(true);
		screen = this;
		painter = Drawing.getInstance();
		font = new Glyph();
		scene = new Display2();
		inputDialog = new InputDialog();
		touchScreen = hasPointerEvents();
		keypadMode = !touchScreen;
	}

	public final void run() {
		while (true) {
			long start = System.currentTimeMillis();
			try {
				for (int i = 0; i < keys.length; i++) {
					keys[i] = pendingKeys[i];
					pendingKeys[i] = false;
				}
				// a press or release lasts one frame
				pointerPressed = pendingPress;
				pointerReleased = pendingRelease;
				pendingPress = pendingRelease = false;
				BaseScreen current = currentScreen;
				if (current != null) {
					current.update();
					if (activeDialog == null && activeMenu == null) {
						current.handleInput();
					}
					current.tick();
				}
				repaint();
				serviceRepaints();
			} catch (Exception e) {
				e.printStackTrace();
			}
			long wait = 50 - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(wait > 5 ? wait : 5);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public final void init() {
		screenWidth = getWidth();
		screenHeight = getHeight();
		centerX = screenWidth / 2;
		viewHeight = screenHeight - barHeight;
		centerY = viewHeight / 2;
	}

	public final void sizeChanged(int w, int h) {
		init();
		if (currentScreen instanceof RegisterScreen) {
			((RegisterScreen) currentScreen).layout();
		}
	}

	public final void paint(Graphics g) {
		BaseScreen current = currentScreen;
		resetClip(g);
		if (current != null) {
			current.render(g);
		}
	}

	// Game keys are kept under the number-pad digit of their direction: 2 up, 8 down, 4 left, 6 right, 5 fire.
	private int keyIndex(int keyCode) {
		if (keyCode >= 0) {
			return -1;
		}
		switch (getGameAction(keyCode)) {
		case UP:
			return 2;
		case DOWN:
			return 8;
		case LEFT:
			return 4;
		case RIGHT:
			return 6;
		case FIRE:
			return 5;
		default:
			return -1;
		}
	}

	protected final void keyPressed(int keyCode) {
		int index = keyIndex(keyCode);
		if (activeMenu != null && activeMenu.handleKey(keyCode, index)) {
			return;
		}
		if (activeDialog != null && activeDialog.handleKey(keyCode, index)) {
			return;
		}
		BaseScreen current = currentScreen;
		if (current == null) {
			return;
		}
		if (index >= 0) {
			pendingKeys[index] = true;
		}
		if (index == 5 && current.centerCommand != null) {
			current.centerCommand.run();
		} else {
			current.keyPressed(keyCode);
		}
	}

	protected final void pointerPressed(int x, int y) {
		pointerX = x;
		pointerY = y;
		pendingPress = true;
	}

	protected final void pointerDragged(int x, int y) {
		pointerX = x;
		pointerY = y;
		pointerDown = true;
	}

	protected final void pointerReleased(int x, int y) {
		pointerX = x;
		pointerY = y;
		pointerDown = false;
		if (activeMenu != null) {
			activeMenu.tap(x, y);
		} else if (activeDialog != null) {
			activeDialog.tap(x, y);
		} else {
			pendingRelease = true;
		}
	}

	public static boolean isPointerIn(int x, int y, int w, int h) {
		return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
	}

	// True once for each press of the game key kept under the given digit.
	public static boolean isKeyHit(int key) {
		boolean hit = keys[key];
		keys[key] = false;
		return hit;
	}

	public static void clearKeys() {
		for (int i = 0; i < keys.length; i++) {
			keys[i] = false;
		}
	}

	public static void resetClip(Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, screenWidth, screenHeight);
	}

	public static void setScreen(BaseScreen s) {
		currentScreen = s;
		clearKeys();
		pointerPressed = pointerDown = pointerReleased = false;
	}

	// Shows a message with OK and Cancel; OK hands the command to the current screen.
	public static void showConfirm(String text, int command) {
		showConfirmDialog(text, command, new MenuItem(GameText.cancelLabel, -1));
	}

	public static void showConfirmDialog(String text, int command, MenuItem cancel) {
		activeDialog = new MenuDisplay(null, text, new MenuItem(GameText.okLabel, command), cancel);
	}

	// Asks first; OK runs the task.
	public static void confirmThenOpen(String text, Task task) {
		activeDialog = new MenuDisplay(null, text, new MenuItem(GameText.okLabel, task), new MenuItem(GameText.cancelLabel, -1));
	}

	public static void showMessage(String text) {
		activeDialog = new MenuDisplay(null, text, null, new MenuItem(GameText.okLabel, -1));
	}

	public static void showNotice(String text) {
		showMessage(text);
	}

	public static void showOptions(String title, Vector items) {
		activeMenu = new MenuDisplay(title, items);
	}

	// Shows a wait notice until the next dialog or screen replaces it.
	public static void showLoading() {
		activeDialog = new MenuDisplay(null, GameText.pleaseWait, null, null);
	}

	public static void closeDialog() {
		activeDialog = null;
	}

	public static void closePopups() {
		activeDialog = null;
		activeMenu = null;
	}

	public static void paintOverlays(Graphics g) {
		resetClip(g);
		if (activeDialog != null) {
			activeDialog.paint(g);
		}
		if (activeMenu != null) {
			activeMenu.paint(g);
		}
		Notifier.getInstance().paint(g);
	}

	public static void setStatus(String text) {
		status = text;
	}

	public static void paintStatus(Graphics g) {
		g.setColor(0xFFFFFF);
		font.drawString(g, status, centerX, viewHeight - font.getHeight(), 2);
	}

	public static void prepareRequest() {
		if (screen != null) {
			screen.repaint();
		}
	}
}
