package game;

import javax.microedition.lcdui.Graphics;

// A one-line text field drawn on the canvas; typed keys go into it. Input mode 2 hides the text.
public final class InputBox implements Action {

	// how the number keys type: 0 and 1 small letters, 2 capitals, 3 digits (as in a field of mode 3);
	// the pad's long press changes it
	public static int inputMode;
	private static final String[] LETTERS = { " 0", ".,?!1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9" };
	private int lastKey = -1;
	private long lastTime;
	public String text = "";
	public String hint = "";
	public int x;
	public int y;
	public int width;
	public int height = Metrics.fontHeight + 6;
	public int mode;
	public int maxLength = 30;
	public boolean focused;
	private int blink;
	private MenuItem deleteItem;

	public final void setFocus(boolean focus) {
		focused = focus;
	}

	public final void setText(String s) {
		text = s;
	}

	public static void nextInputMode() {
		// The mode cycles 0, 1, 2, 3, 0.
		inputMode = (inputMode + 1) % 4;
	}

	public final void handleKey(int keyCode) {
		long now = System.currentTimeMillis();
		// Key 8 deletes like the clear key.
		if (keyCode == 8 || keyCode == BaseScreen.CLEAR) {
			run();
		} else if (keyCode >= '0' && keyCode <= '9' && inputMode != 3 && mode != 3) {
			// a number key types its letters in turn while it is pressed again within a second
			String letters = LETTERS[keyCode - '0'];
			int next = 0;
			// Pressing 2 three times quickly gives a, b, then c; a fourth gives 2 and a fifth
			// wraps to a. The lookup is in lower case so capitals cycle too. A last character
			// outside the group gives index -1, so the cycle starts again at the first letter.
			if (keyCode == lastKey && now - lastTime < 1000 && text.length() > 0) {
				next = (letters.indexOf(Character.toLowerCase(text.charAt(text.length() - 1))) + 1) % letters.length();
				text = text.substring(0, text.length() - 1);
			}
			// Cycling removes a character first, so a full box can still cycle its last letter.
			if (text.length() < maxLength) {
				text = text + (inputMode == 2 ? Character.toUpperCase(letters.charAt(next)) : letters.charAt(next));
			}
		} else if (keyCode >= 32 && keyCode < 0xFFFF && text.length() < maxLength) {
			text = text + (char) keyCode;
		}
		// Any key in between resets the cycle, so the next press starts a new letter.
		lastKey = keyCode;
		lastTime = now;
	}

	// Deletes the last character.
	public final void run() {
		if (text.length() > 0) {
			text = text.substring(0, text.length() - 1);
		}
	}

	// The command that a focused field offers: delete the last character.
	public final MenuItem activeItem() {
		if (deleteItem == null) {
			deleteItem = new MenuItem(Messages.deleteLabel, this);
		}
		return deleteItem;
	}

	public final void update() {
		blink++;
	}

	// Draws the field inside its own clip, then gives back the clip it found.
	public final void paint(Graphics g) {
		int clipX = g.getClipX(), clipY = g.getClipY(), clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();
		g.setClip(x, y, width, height);
		g.setColor(focused ? 0xFFFFFF : 0xC0C0C0);
		g.fillRect(x, y, width, height);
		g.setColor(focused ? 0xFFCC00 : 0x606060);
		g.drawRect(x, y, width - 1, height - 1);
		String shown = text;
		if (mode == 2) {
			StringBuffer stars = new StringBuffer();
			for (int i = 0; i < text.length(); i++) {
				stars.append('*');
			}
			shown = stars.toString();
		}
		// The cursor is on for 5 updates, then off for 5.
		if (focused && blink / 5 % 2 == 0) {
			shown = shown + "|";
		}
		// The hint shows only while the box is empty and unfocused.
		g.setColor(text.length() == 0 && !focused ? 0x808080 : 0x000000);
		GameCanvas.font.drawString(g, text.length() == 0 && !focused ? hint : shown, x + 3, y + 3, 0);
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}
}
