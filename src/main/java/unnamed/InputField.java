package unnamed;

import javax.microedition.lcdui.Graphics;

// A one-line text field drawn on the canvas; typed keys go into it. Input mode 2 hides the text.
public final class InputField implements Task {

	public String text = "";
	public String hintText = "";
	public int left;
	public int top;
	public int width;
	public int height;
	public int inputMode;
	public int maxLength = 30;
	public boolean focused;
	private int blink;
	private MenuItem deleteCommand;

	public final void setFocused(boolean focus) {
		focused = focus;
	}

	public final void setText(String s) {
		text = s;
	}

	public final void keyPressed(int keyCode) {
		if (keyCode == 8 || keyCode == BaseScreen.CLEAR) {
			run3();
		} else if (keyCode >= 32 && keyCode < 0xFFFF && text.length() < maxLength) {
			text = text + (char) keyCode;
		}
	}

	// Deletes the last character.
	public final void run3() {
		if (text.length() > 0) {
			text = text.substring(0, text.length() - 1);
		}
	}

	// The command that a focused field offers: delete the last character.
	public final MenuItem getCommand() {
		if (deleteCommand == null) {
			deleteCommand = new MenuItem(GameText.deleteLabel, this);
		}
		return deleteCommand;
	}

	public final void update() {
		blink++;
	}

	public final void paint(Graphics g) {
		g.setColor(focused ? 0xFFFFFF : 0xC0C0C0);
		g.fillRect(left, top, width, height);
		g.setColor(focused ? 0xFFCC00 : 0x606060);
		g.drawRect(left, top, width - 1, height - 1);
		String shown = text;
		if (inputMode == 2) {
			StringBuffer stars = new StringBuffer();
			for (int i = 0; i < text.length(); i++) {
				stars.append('*');
			}
			shown = stars.toString();
		}
		if (focused && blink / 5 % 2 == 0) {
			shown = shown + "|";
		}
		g.setColor(text.length() == 0 && !focused ? 0x808080 : 0x000000);
		Game.font.drawString(g, text.length() == 0 && !focused ? hintText : shown, left + 3, top + 3, 0);
	}
}
