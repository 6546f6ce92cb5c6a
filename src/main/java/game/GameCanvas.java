package game;

import app.NorveFen.AppHolder;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// The main canvas: it runs the frame loop, hosts the current screen and its dialogs,
// and keeps the key and pointer state that the screens read.
public final class GameCanvas extends Canvas implements Runnable {

	public static boolean started;
	public static GameCanvas canvas;
	public static BaseScreen currentScreen;
	public static Action action;
	public static ScreenLayout hud;
	public static ScreenLayout commandBar;
	public static ScrollState gridScroller = new ScrollState();
	public static ItemRenderer font;
	public static ItemRenderer labelFont;
	public static ItemRenderer badgeFont;
	public static Sfx scene;
	// The map's scene: the same scene as the screens'.
	public static Sfx background;
	public static ItemRenderer timerFont;
	public static ItemRenderer counterFont;
	public static InputDialog inputPrompt;
	public static InputDialog currentDialog;
	public static Initializer listView;
	public static int uiMode;
	public static int listMode;
	public static int tick;
	public static int cacheTimeout = 60;
	public static int spawnOffset;
	public static int viewHeight;
	private static Dialogs waiting;
	public static Session session;
	public static Listener handler;
	// a list that an action empties
	public static Vector items = new Vector();
	public static InputDialog inputDialog;
	public static Dialogs dialog;
	public static Dialogs popup;
	public static Dialogs[] menus;
	public static int width;
	public static int height;
	public static boolean fullscreen = true;
	public static int screenWidth;
	public static int screenHeight;
	public static int screenBottom;
	public static int contentHeight;
	public static int barHeight;
	// the height of a title bar over the screens: they have none here
	public static int topBarHeight;
	public static int centerX;
	public static int titleX;
	public static int inputMode;
	public static int layoutMode;
	public static int displayMode;
	// 0 while a room is being built, 1 once it shows
	public static int loadState;
	public static int layoutType;
	public static int viewMode;
	public static boolean touchScreen;
	// the keypad drawn on a touch screen, and whether it stands at the right (else at the bottom)
	public static SoftKeyPad keypad;
	public static boolean landscape;
	public static boolean resized;
	public static boolean[] keys = new boolean[10];
	private static boolean[] pendingKeys = new boolean[10];
	public static int pointerX;
	public static int pointerY;
	public static int pressX;
	public static int pressY;
	public static boolean pointerPressed;
	public static boolean pointerDragged;
	public static boolean pointerReleased;
	private static boolean pendingPress;
	private static boolean pendingRelease;
	// the numbers that rise over the screen for a while: value, x, y, frames left
	private static Vector floating = new Vector();
	private static String message;
	private static long messageUntil;
	private static String status = "";
	private static String notice = "";

	public GameCanvas() {
		setFullScreenMode(true);
		canvas = this;
		// The HUD, command bar and drawing helper are one ScreenLayout; the fonts and the two
		// scenes are likewise shared objects.
		action = hud = commandBar = ScreenLayout.getInstance();
		font = labelFont = badgeFont = timerFont = counterFont = new ItemRenderer();
		background = scene = new Sfx();
		session = Session.getInstance();
		inputPrompt = inputDialog = InputDialog.getInstance();
		menus = new Dialogs[] { new Dialogs(), new Dialogs(), new Dialogs() };
		touchScreen = hasPointerEvents();
		// Touch screens get mode 1 in all three, keypad-only phones 0.
		uiMode = inputMode = layoutMode = touchScreen ? 1 : 0;
	}

	public final void run() {
		while (true) {
			long start = System.currentTimeMillis();
			try {
				// A key pressed since the last frame is seen by exactly this frame, then dropped.
				for (int i = 0; i < keys.length; i++) {
					keys[i] = pendingKeys[i];
					pendingKeys[i] = false;
				}
				// a press or release lasts one frame
				// a release comes the frame after its press, so that a quick tap is seen as both
				pointerPressed = pendingPress;
				pointerReleased = pendingRelease && !pendingPress;
				pendingRelease = pendingRelease && pendingPress;
				pendingPress = false;
				tick++;
				BaseScreen screen = currentScreen;
				if (keypad != null) {
					keypad.refresh();
				}
				if (screen != null) {
					screen.update();
					// No input is handled while a dialog or popup is open; update and tick still
					// run.
					if (dialog == null && popup == null) {
						screen.handleInput();
						if (gridScroller.enabled) {
							gridScroller.update();
						}
					}
					screen.tick();
				}
				repaint();
				serviceRepaints();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Aims at 50 ms a frame and sleeps at least 5 ms: a 47 ms frame still sleeps 5.
			long wait = 50 - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(wait > 5 ? wait : 5);
			} catch (InterruptedException e) {
				// Interrupting the thread is the only way out of the loop.
				return;
			}
		}
	}

	public final void prepare() {
		refreshSize();
	}

	public final void refreshSize() {
		width = screenWidth = getWidth();
		height = screenHeight = getHeight();
		if (touchScreen) {
			keypad = new SoftKeyPad();
			width = screenWidth;
			height = screenHeight;
		}
		centerX = screenWidth / 2;
		titleX = centerX;
		barHeight = BaseScreen.commandBarHeight;
		// The content area leaves out the command bar: 320 - 20 = 300.
		contentHeight = screenHeight - barHeight;
		screenBottom = viewHeight = contentHeight;
		spawnOffset = screenHeight << 1;
	}

	protected final void hideNotify() {
		if (currentScreen != null) {
			currentScreen.onHide();
		}
	}

	public final void sizeChanged(int w, int h) {
		refreshSize();
		resized = true;
		if (currentScreen instanceof Config) {
			((Config) currentScreen).layout();
		}
	}

	public final void paint(Graphics g) {
		BaseScreen screen = currentScreen;
		resetClip(g);
		if (screen != null) {
			screen.paint(g);
		}
		if (keypad != null) {
			paintKeypad(g);
		}
	}

	// The keypad: its small form of soft and arrow keys, or the full pad of number keys.
	private static void paintKeypad(Graphics g) {
		SoftKeyPad pad = keypad;
		resetClip(g);
		// Limited to the keypad and its 4 px border.
		g.setClip(0, 0, pad.x + pad.width + 4, pad.y + pad.height + 4);
		ScreenLayout.fillRect(pad.x - 4, pad.y - 4, pad.width + 8, pad.height + 8, 0x000000, g);
		boolean full = pad.active;
		int columns = full ? pad.columnsAlt : pad.columns;
		int rows = full ? pad.rowsAlt : pad.rows;
		int w = full ? pad.columnWidth : pad.cellWidth;
		int h = full ? pad.rowHeight : pad.cellHeight;
		String[] labels = full ? pad.activeLabels : pad.labelsA;
		// Cells go row by row: with 3 columns, cell 4 is row 1, column 1. Cells past the labels
		// stay blank.
		for (int i = 0; i < columns * rows; i++) {
			int x = pad.startX + i % columns * w;
			int y = pad.startY + i / columns * h;
			hud.drawFrame(g, x + 1, y + 1, w - 2, h - 2, 6, i == pad.selected ? 0x4060A0 : 0x303840, 0x808890);
			if (i < labels.length) {
				hud.drawText(g, labels[i], x + w / 2, y + (h - font.fontHeight()) / 2, 2);
			}
		}
	}

	// Game keys are kept under the number-pad digit of their direction: 2 up, 8 down, 4 left, 6 right, 5 fire.
	private int keyIndex(int keyCode) {
		// Positive codes are character keys and get no game key; only negative codes are looked
		// up.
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
		// The popup comes first, then the dialog; each takes every key, so the screen never sees
		// it.
		if (popup != null && popup.handleKey(keyCode, index)) {
			return;
		}
		if (dialog != null && dialog.handleKey(keyCode, index)) {
			return;
		}
		BaseScreen screen = currentScreen;
		if (screen == null) {
			return;
		}
		if (index >= 0) {
			pendingKeys[index] = true;
		}
		// Fire goes to the center command when there is one, and then not to the screen's own key
		// handlers.
		if (index == 5 && screen.centerCommand != null) {
			screen.centerCommand.trigger();
		} else {
			screen.onKeyEvent(keyCode);
			screen.handleKey(keyCode, index);
		}
	}

	protected final void pointerPressed(int x, int y) {
		pointerX = pressX = x;
		pointerY = pressY = y;
		// Only noted here; the frame loop turns it into pointerPressed.
		pendingPress = true;
	}

	protected final void pointerDragged(int x, int y) {
		pointerX = x;
		pointerY = y;
		pointerDragged = true;
	}

	protected final void keyReleased(int keyCode) {
	}

	protected final void pointerReleased(int x, int y) {
		pointerX = x;
		pointerY = y;
		pointerDragged = false;
		// Past the screen's width in landscape, or past its height, is the keypad.
		if (keypad != null && (landscape ? x >= screenWidth : y >= screenHeight)) {
			// the keypad takes its own taps
			pendingRelease = true;
		} else if (popup != null) {
			// Popups and dialogs take their tap at once, not in the frame loop.
			popup.tap(x, y);
		} else if (dialog != null) {
			dialog.tap(x, y);
		} else {
			pendingRelease = true;
		}
	}

	public static boolean isPointerInside(int x, int y, int w, int h) {
		return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
	}

	public static int dragDeltaX() {
		return pointerX - pressX;
	}

	public static int dragDeltaY() {
		return pointerY - pressY;
	}

	// How far the pointer has been dragged up since it was pressed.
	public static int getDragDelta() {
		return pressY - pointerY;
	}

	// True once for each press of the game key kept under the given digit.
	public static boolean isKeyPressed(int key) {
		// Reading clears the key, so a second call in the same frame gets false.
		boolean pressed = keys[key];
		keys[key] = false;
		return pressed;
	}

	public static void clearKeys() {
		for (int i = 0; i < keys.length; i++) {
			keys[i] = false;
		}
	}

	public static void clearFlags() {
		clearKeys();
		resetInput();
		resized = false;
	}

	public static void resetInput() {
		pointerPressed = false;
		pointerDragged = false;
		pointerReleased = false;
	}

	public static void resetClip(Graphics g) {
		// Undoes any translation left by an earlier paint.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, screenWidth, screenHeight);
	}

	public static void setScreen(BaseScreen screen) {
		currentScreen = screen;
		// Cleared so a key or tap meant for the old screen does not carry over.
		clearFlags();
	}

	// Shows a message with OK and Cancel; OK hands the command to the current screen.
	public static void showMessage(String text, int command) {
		showMessage(text, command, new MenuItem(Messages.cancelLabel, -1));
	}

	public static void showMessage(String text, int command, MenuItem cancel) {
		dialog = new Dialogs(null, text, new MenuItem(Messages.okLabel, command), cancel);
	}

	public static void showConfirm(String text, Action action) {
		dialog = new Dialogs(null, text, new MenuItem(Messages.okLabel, action), new MenuItem(Messages.cancelLabel, -1));
	}

	public static void showError(String text) {
		dialog = new Dialogs(Messages.errorTitle, text, null, new MenuItem(Messages.okLabel, -1));
	}

	public static void showAlert(String text) {
		dialog = new Dialogs(null, text, null, new MenuItem(Messages.okLabel, -1));
	}

	public static void showMenu(String title, Vector items) {
		popup = new Dialogs(title, items, false);
	}

	// Shows a wait notice until the next dialog or screen replaces it.
	public static void showLoading() {
		showWaitMessage(Messages.pleaseWait);
	}

	public static void showWaitMessage(String text) {
		dialog = new Dialogs(null, text, null, null);
	}

	// A notice over the screen for a moment.
	public static void showMessage(String text) {
		message = text;
		// Shows for 1.5 s; a new notice replaces the old one.
		messageUntil = System.currentTimeMillis() + 1500;
	}

	// A message whose OK runs the action.
	public static void showPrompt(String text, Action action) {
		dialog = new Dialogs(null, text, new MenuItem(Messages.okLabel, action), null);
	}

	public static void showDialog(String title, Action action) {
		dialog = new Dialogs(title, "", new MenuItem(Messages.okLabel, action), null);
	}

	// The view has what it waited for: the wait notice goes.
	public static void resetView() {
		// Only a box with no buttons, a wait notice, is removed.
		if (dialog != null && dialog.okItem == null && dialog.cancelItem == null) {
			dialog = null;
		}
		refresh();
	}

	// A count as it is shown: thousands as k.
	public static String formatCount(int count) {
		// Rounded down, and only from 10000 up: 9999 stays, 12345 shows as 12k.
		return count >= 10000 ? count / 1000 + "k" : String.valueOf(count);
	}

	public static void closeScreen() {
		dialog = null;
	}

	public static void closeDialogs() {
		dialog = null;
		popup = null;
	}

	public static void closeDialog() {
		closeDialogs();
	}

	public static void closeInput() {
		closeDialogs();
	}

	public static void closePopup() {
		closeDialogs();
	}

	// An action from a menu is done: the menu closes.
	public static void finishAction() {
		closeDialogs();
	}

	public static void paintDialogs(Graphics g) {
		if (dialog != null) {
			dialog.paint(g);
		}
		if (popup != null) {
			popup.paint(g);
		}
	}

	public static void paintBackground(Graphics g) {
		hud.paintBackground(g);
	}

	public static void paintForeground(Graphics g) {
		paintOverlay(g);
		paintDialogs(g);
	}

	// The floating numbers and the notice over the screen.
	public static void paintOverlay(Graphics g) {
		resetClip(g);
		// Walks from the end so removing an entry skips none. A number with 30 frames starts at y
		// and rises one pixel a frame; only values above zero are green with a plus.
		for (int i = floating.size() - 1; i >= 0; i--) {
			int[] number = (int[]) floating.elementAt(i);
			g.setColor(number[0] > 0 ? 0x40FF40 : 0xFF4040);
			font.drawString(g, (number[0] > 0 ? "+" : "") + number[0], number[1], number[2] - 30 + number[3], 2);
			if (--number[3] <= 0) {
				floating.removeElementAt(i);
			}
		}
		if (System.currentTimeMillis() < messageUntil) {
			hud.drawFrame(g, 10, contentHeight - 2 * font.fontHeight() - 8, screenWidth - 20, font.fontHeight() + 6, 0);
			hud.drawText(g, message, centerX, contentHeight - 2 * font.fontHeight() - 5, 2);
		}
	}

	public static void showFloatingNumber(int value, int x, int y, int frames) {
		floating.addElement(new int[] { value, x, y, frames });
	}

	public static void paintAll(Graphics g) {
		resetClip(g);
		paintDialogs(g);
	}

	public static void paintHud(Graphics g) {
		resetClip(g);
		hud.paintBar(g);
	}

	public static void setStatus(String text) {
		status = text;
	}

	public static void setNotice(String text) {
		notice = text;
	}

	public static void paintStatus(Graphics g) {
		g.setColor(0xFFFFFF);
		font.drawString(g, status, centerX, contentHeight - 2 * font.fontHeight(), 2);
		font.drawString(g, notice, centerX, contentHeight - font.fontHeight(), 2);
	}

	// Fetches a text; null when it cannot be had.
	public static String loadText(String url) {
		try {
			// Any failure gives null, not an exception.
			return AppHolder.httpGet(url);
		} catch (Exception e) {
			return null;
		}
	}

	public static void refresh() {
		if (canvas != null) {
			canvas.repaint();
		}
	}

	public static void hideMessage() {
		messageUntil = 0;
	}

	public static void showConfirmAction(String text, int command) {
		showMessage(text, command);
	}

	public static void confirm(String text, Action action) {
		showConfirm(text, action);
	}

	// The wait notice of a request, until its answer hides it.
	public static void showWaiting() {
		showLoading();
		// Remembered so hideWaiting closes only this notice.
		waiting = dialog;
	}

	public static void hideWaiting() {
		// A dialog shown since the notice stays open.
		if (dialog == waiting) {
			dialog = null;
		}
		waiting = null;
	}

	public static void resetStatus() {
		status = "";
		notice = "";
	}

	public static void clearInput() {
		clearFlags();
	}

	public static void resetGraphics(Graphics g) {
		resetClip(g);
	}

	// The clock in seconds.
	public static int getTime() {
		return (int) (System.currentTimeMillis() / 1000L);
	}

	// A price in the two currencies; -1 where it cannot be paid in that currency.
	public static String formatPrice(int price, int altPrice, boolean spaced) {
		// (100, 5, false) gives 100 coins, then " / ", then 5 gems; with both -1 it is empty.
		String text = price != -1 ? price + Messages.coinsLabel : "";
		if (altPrice != -1) {
			text = (text.length() > 0 ? text + " / " : "") + altPrice + Messages.gemsLabel;
		}
		return spaced ? " " + text : text;
	}

	// Offers to pay a price in one currency or the other; what is not offered is -1.
	public static void showPurchase(int price, int altPrice, Action buy, Action altBuy, Action cancel) {
		Vector items = new Vector();
		if (price != -1) {
			items.addElement(new MenuItem(Messages.payLabel + formatPrice(price, -1, true), buy));
		}
		if (altPrice != -1) {
			items.addElement(new MenuItem(Messages.payLabel + formatPrice(-1, altPrice, true), altBuy));
		}
		items.addElement(new MenuItem(Messages.cancelLabel, cancel));
		showMenu(Messages.buyTitle, items);
		// Set after the menu is built, so closing it without a choice also runs cancel.
		Dialogs.closeAction = cancel;
	}

	// Shifts each letter of the text by the given count.
	public static String transform(String text, int shift) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// The shift may be negative; each char wraps within 16 bits, so 'a' shifted by 1 is
			// 'b'.
			chars[i] = (char) (chars[i] + shift);
		}
		return new String(chars);
	}

	public static void clears() {
		started = false;
		canvas = null;
		currentScreen = null;
		dialog = null;
		popup = null;
		status = "";
		notice = "";
	}
}
