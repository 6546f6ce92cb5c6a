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
	// The map's scene: the same scene as the screens'.
	public static Display2 view;
	// the fonts of the map's labels, its signs and its timers
	public static Glyph textRenderer;
	public static Glyph largeFont;
	public static Glyph smallFont;
	// the form that is open over the map, and the look of the map's lists
	public static Flusher pendingDialog;
	public static Initializer textTabs;
	public static int listStyle;
	// 1 once the world's map has what it needs
	public static int mapReady;
	public static int spawnHeight;
	// seconds an unused image page is kept
	public static int pageTimeout = 60;
	public static InputDialog inputDialog;
	public static MenuDisplay activeDialog;
	public static MenuDisplay activeMenu;
	// the command bar and the grid's scroller as the list screens reach them, and the fonts of the grid's labels
	public static Drawing chrome;
	public static ScrollState pager = new ScrollState();
	public static Glyph smallText;
	public static Glyph badgeText;
	public static Game canvas;
	public static int screenWidth;
	public static int screenHeight;
	public static int viewHeight;
	public static int barHeight = 20;
	// the height of a title bar over the screens: they have none here
	public static int titleHeight;
	public static int centerX;
	public static int centerY;
	public static boolean touchScreen;
	// the size the grids lay out in, their layout (1 on a touch screen), 1 once a grid shows, and
	// whether the grid's focus frame hides while the pointer moves it
	public static int width;
	public static int height;
	public static int mode;
	public static int phase;
	public static boolean hidden;
	// 0 while a room is being built, 1 once it shows
	public static int state;
	// the keypad drawn on a touch screen, and whether it stands at the right (else at the bottom)
	public static SoftKeypad keypad;
	public static boolean landscape;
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
	// frames since the start
	public static int frame;
	private static int pressY;
	// the numbers that rise over the screen for a while: value, x, y, frames left
	private static Vector floating = new Vector();
	private static String status = "";
	// The line that scrolls over the native text screens.
	public String tickerText = "";

	public Game() {
		setFullScreenMode(true);
		screen = canvas = this;
		painter = chrome = Drawing.getInstance();
		// One Glyph serves as every font, so all text is drawn in the same system font.
		font = smallText = badgeText = textRenderer = largeFont = smallFont = new Glyph();
		view = scene = new Display2();
		inputDialog = new InputDialog();
		touchScreen = hasPointerEvents();
		// Without a pointer the keypad mode is on; with one, the grid's focus frame hides and the
		// touch layout is used.
		keypadMode = !touchScreen;
		hidden = touchScreen;
		mode = touchScreen ? 1 : 0;
	}

	public final void run() {
		while (true) {
			long start = System.currentTimeMillis();
			try {
				// Keys pressed since the last frame show for exactly this frame; presses that come
				// later wait for the next.
				for (int i = 0; i < keys.length; i++) {
					keys[i] = pendingKeys[i];
					pendingKeys[i] = false;
				}
				// a press or release lasts one frame
				// a release comes the frame after its press, so that a quick tap is seen as both
				pointerPressed = pendingPress;
				pointerReleased = pendingRelease && !pendingPress;
				// A release is held over only when it came in the same frame as a press; otherwise
				// it was just reported and is cleared.
				pendingRelease = pendingRelease && pendingPress;
				pendingPress = false;
				frame++;
				BaseScreen current = currentScreen;
				if (keypad != null) {
					keypad.handleInput();
				}
				if (current != null) {
					current.update();
					// While a dialog or menu is open, the screen still updates and ticks but reads
					// no input.
					if (activeDialog == null && activeMenu == null) {
						current.handleInput();
						if (pager.visible) {
							pager.update();
						}
					}
					current.tick();
				}
				repaint();
				serviceRepaints();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Aims at 50 ms a frame but always sleeps at least 5 ms: a frame that took 48 ms still
			// sleeps 5.
			long wait = 50 - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(wait > 5 ? wait : 5);
			} catch (InterruptedException e) {
				// An interrupt ends the loop and with it the thread.
				return;
			}
		}
	}

	public final void init() {
		screenWidth = getWidth();
		screenHeight = getHeight();
		if (touchScreen) {
			keypad = new SoftKeypad();
		}
		width = screenWidth;
		height = screenHeight;
		centerX = screenWidth / 2;
		// The view is the screen less the bottom bar; centerY is the middle of the view, not of
		// the screen.
		viewHeight = screenHeight - barHeight;
		centerY = viewHeight / 2;
		// Twice the screen height: 320 gives 640.
		spawnHeight = screenHeight << 1;
	}

	protected final void hideNotify() {
		if (currentScreen != null) {
			currentScreen.pause();
		}
	}

	public final void sizeChanged(int w, int h) {
		init();
		// Only the registration screen is laid out again after a size change.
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
		if (keypad != null) {
			paintKeypad(g);
		}
	}

	// The keypad: its small form of soft and arrow keys, or the full pad of number keys.
	private static void paintKeypad(Graphics g) {
		SoftKeypad pad = keypad;
		resetClip(g);
		// The clip takes in the pad and its 4-pixel black border.
		g.setClip(0, 0, pad.originX + pad.areaWidth + 4, pad.originY + pad.areaHeight + 4);
		Drawing.fillRect(pad.originX - 4, pad.originY - 4, pad.areaWidth + 8, pad.areaHeight + 8, 0x000000, g);
		boolean full = pad.fullPad;
		int columns = full ? pad.altColumns : pad.columns;
		int rows = full ? pad.altRows : pad.rows;
		int w = full ? pad.keyWidth : pad.cellWidth;
		int h = full ? pad.keyHeight : pad.cellHeight;
		String[] labels = full ? pad.activeLabels : pad.arrowLabels;
		// Cells past the end of labels are drawn without text.
		for (int i = 0; i < columns * rows; i++) {
			int x = (full ? pad.gridX : pad.originX) + i % columns * w;
			int y = (full ? pad.gridY : pad.originY) + i / columns * h;
			Drawing.fillRect(x + 1, y + 1, w - 2, h - 2, i == pad.selectedIndex ? 0x4060A0 : 0x303840, g);
			g.setColor(0x808890);
			g.drawRect(x + 1, y + 1, w - 3, h - 3);
			if (i < labels.length) {
				painter.drawText(g, labels[i], x + w / 2, y + (h - font.getHeight()) / 2, 2);
			}
		}
	}

	// Game keys are kept under the number-pad digit of their direction: 2 up, 8 down, 4 left, 6 right, 5 fire.
	private int keyIndex(int keyCode) {
		// Only negative key codes are mapped to game keys; zero and above give -1.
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
		// The menu sees a key first, then the dialog; a key either one takes sets no flag and
		// never reaches the screen.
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
		// The fire flag is set either way; the screen gets the key only when it has no centre
		// command.
		if (index == 5 && current.centerCommand != null) {
			current.centerCommand.run();
		} else {
			current.keyPressed(keyCode);
		}
	}

	protected final void keyReleased(int keyCode) {
	}

	protected final void pointerPressed(int x, int y) {
		pointerX = x;
		pointerY = pressY = y;
		pendingPress = true;
	}

	protected final void pointerDragged(int x, int y) {
		pointerX = x;
		pointerY = y;
		// pointerDown is set only by a drag, not by the press.
		pointerDown = true;
	}

	protected final void pointerReleased(int x, int y) {
		pointerX = x;
		pointerY = y;
		pointerDown = false;
		// The keypad lies past the right edge in landscape, else below the bottom; its releases go
		// to the frame even with a dialog open.
		if (keypad != null && (landscape ? x >= screenWidth : y >= screenHeight)) {
			// the keypad takes its own taps
			pendingRelease = true;
		} else if (activeMenu != null) {
			// Menus and dialogs take taps at once on the event thread, and the frame never sees
			// that release.
			activeMenu.tap(x, y);
		} else if (activeDialog != null) {
			activeDialog.tap(x, y);
		} else {
			pendingRelease = true;
		}
	}

	// How far the pointer has moved down since it was pressed.
	public static int dragDeltaY() {
		return pointerY - pressY;
	}

	// How far the pointer has been dragged up since it was pressed.
	public static int dragDelta() {
		return pressY - pointerY;
	}

	public static boolean isPointerIn(int x, int y, int w, int h) {
		// Half-open bounds: x + w and y + h are outside.
		return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
	}

	// True once for each press of the game key kept under the given digit.
	public static boolean isKeyHit(int key) {
		// Reading clears the flag, so a second check in the same frame gets false.
		boolean hit = keys[key];
		keys[key] = false;
		return hit;
	}

	public static boolean isKeyHeld(int key) {
		// Same as isKeyHit, so it also clears the key.
		return isKeyHit(key);
	}

	public static void clearKeys() {
		for (int i = 0; i < keys.length; i++) {
			keys[i] = false;
		}
	}

	public static void resetClip(Graphics g) {
		// Undoes any translation first, so that the clip is in screen coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, screenWidth, screenHeight);
	}

	public static void setScreen(BaseScreen s) {
		currentScreen = s;
		// Drops pending input so that the key or tap that switched screens does not act on the new
		// one.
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
		// Has neither OK nor Cancel, which is how refresh() recognises it and takes it away.
		activeDialog = new MenuDisplay(null, GameText.pleaseWait, null, null);
	}

	// Asks first; OK runs the task.
	public static void showQuestion(String text, Task task) {
		confirmThenOpen(text, task);
	}

	public static void showConfirm(String text, Task task) {
		confirmThenOpen(text, task);
	}

	// The wait notice of a request, until its answer hides it.
	public static void showWaiting() {
		showLoading();
	}

	public static void hideStatus() {
		refresh();
	}

	public static void clearStatus() {
		refresh();
	}

	// A price in the two currencies; -1 where it cannot be paid in that currency.
	public static String formatPrice(int price, int altPrice, boolean spaced) {
		// 100 and 5 give "100 coins / 5 gems"; with both at -1 the text is empty, or a single
		// space when spaced.
		String text = price != -1 ? price + GameText.coinsLabel : "";
		if (altPrice != -1) {
			text = (text.length() > 0 ? text + " / " : "") + altPrice + GameText.gemsLabel;
		}
		return spaced ? " " + text : text;
	}

	// Offers to pay a price in one currency or the other; what is not offered is -1.
	public static void showChoice(int price, int altPrice, Task buy, Task altBuy, Task cancel) {
		Vector items = new Vector();
		if (price != -1) {
			items.addElement(new MenuItem(GameText.payLabel + formatPrice(price, -1, true), buy));
		}
		if (altPrice != -1) {
			items.addElement(new MenuItem(GameText.payLabel + formatPrice(-1, altPrice, true), altBuy));
		}
		items.addElement(new MenuItem(GameText.cancelLabel, cancel));
		showOptions(GameText.buyTitle, items);
		MenuDisplay.closeAction = cancel;
	}

	// The clock in seconds.
	public static int currentTime() {
		// Seconds since the epoch, cut to int.
		return (int) (System.currentTimeMillis() / 1000L);
	}

	public static void resetGraphics(Graphics g) {
		resetClip(g);
	}

	// Shifts each letter of the text by the given count.
	public static String shift(String text, int count) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// Each char is shifted within 16 bits; "ab" shifted by 1 gives "bc", and a negative
			// count shifts back.
			chars[i] = (char) (chars[i] + count);
		}
		return new String(chars);
	}

	// The floating numbers over the map.
	public static void drawMessages(Graphics g) {
		resetClip(g);
		// Walks backwards so that removing an element does not skip the next one.
		for (int i = floating.size() - 1; i >= 0; i--) {
			int[] number = (int[]) floating.elementAt(i);
			g.setColor(number[0] > 0 ? 0x40FF40 : 0xFF4040);
			// Drawn at y - 30 + frames left, so it rises one pixel a frame: with 30 frames it
			// starts at y and ends at y - 29; zero and below are red and have no plus.
			font.drawString(g, (number[0] > 0 ? "+" : "") + number[0], number[1], number[2] - 30 + number[3], 2);
			if (--number[3] <= 0) {
				floating.removeElementAt(i);
			}
		}
	}

	public static void drawUi(Graphics g) {
		paintOverlays(g);
	}

	public static void closeDialog() {
		activeDialog = null;
	}

	public static void flushInput() {
		closePopups();
	}

	public static void closeInputDialog() {
		closePopups();
	}

	// An action from a menu is done: the menu closes.
	public static void closeMenu() {
		closePopups();
	}

	// a list that an action empties
	public static Vector listItems = new Vector();

	public static void showStatus(String text) {
		// No buttons, so the next refresh() removes it as it would a wait notice.
		activeDialog = new MenuDisplay(null, text, null, null);
	}

	// A message whose OK runs the task.
	public static void prompt(String text, Task task) {
		activeDialog = new MenuDisplay(null, text, new MenuItem(GameText.okLabel, task), null);
	}

	public static void showDialog(String title, Task task) {
		activeDialog = new MenuDisplay(title, "", new MenuItem(GameText.okLabel, task), null);
	}

	// The view has what it waited for: the wait notice goes.
	public static void refresh() {
		// Only a dialog without OK and Cancel, such as the wait notice, is removed; the other
		// dialogs stay open.
		if (activeDialog != null && activeDialog.okItem == null && activeDialog.cancelItem == null) {
			activeDialog = null;
		}
		repaintScreen();
	}

	// A count as it is shown: thousands as k.
	public static String format(int count) {
		// From 10000 up, whole thousands rounded down: 12345 gives "12k"; 9999 is shown as it is.
		return count >= 10000 ? count / 1000 + "k" : String.valueOf(count);
	}

	public static void showFloatingNumber(int value, int x, int y, int frames) {
		floating.addElement(new int[] { value, x, y, frames });
	}

	public static void drawFrame(Graphics g) {
		painter.drawBackground(g);
	}

	// The rising numbers, then the dialogs and the notice.
	public static void drawOverlay(Graphics g) {
		drawMessages(g);
		paintOverlays(g);
	}

	public static void closePopups() {
		activeDialog = null;
		activeMenu = null;
	}

	public static void paintOverlays(Graphics g) {
		resetClip(g);
		// The menu is painted after the dialog, so it lies on top, and the notifier lies over
		// both.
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

	public static void repaintScreen() {
		if (screen != null) {
			screen.repaint();
		}
	}
}
