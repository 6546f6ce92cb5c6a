package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class KeypadTest {

	// On a touch screen the keypad types into the focused field: a short press on its third cell
	// opens the number keys, taps on a number key type its letters in turn, and a long press on that
	// cell changes the input mode. Opening the number keys leaves the typed text as it is: the release
	// on the keypad is not a tap on the screen's command bar.
	@Test
	public void keypadTurnsTapsIntoKeys() throws Exception {
		// Nothing listens on port 1; this test only types into the form.
		Emulator.boot(1);
		Emulator.openForm();
		SoftKeyPad pad = GameCanvas.keypad;
		// The keypad starts at or below the screen's bottom edge.
		assertTrue(pad.y >= GameCanvas.screenHeight);
		int modeX = pad.x + 2 * pad.cellWidth + pad.cellWidth / 2;
		int modeY = pad.y + pad.cellHeight / 2;
		// The middle of the keypad's third cell, held 150 ms: a short press.
		Emulator.press(modeX, modeY, 150);
		assertTrue(pad.active);

		// The middle of the number keys' second column, first row. Two presses give its second
		// letter.
		int twoX = pad.startX + pad.columnWidth + pad.columnWidth / 2;
		int twoY = pad.startY + pad.rowHeight / 2;
		Emulator.press(twoX, twoY, 100);
		Emulator.press(twoX, twoY, 100);
		assertEquals("b", Config.instance.nameField.text);

		// Four pixels inside the cell at the fourth column, second row; this press closes the
		// number keys.
		Emulator.press(pad.startX + 3 * pad.columnWidth + 4, pad.startY + pad.rowHeight + 4, 100);
		assertFalse(pad.active);
		Emulator.press(modeX, modeY, 150);
		assertTrue(pad.active);
		assertEquals("b", Config.instance.nameField.text);
		Emulator.press(pad.startX + 3 * pad.columnWidth + 4, pad.startY + pad.rowHeight + 4, 100);
		// Held 700 ms, the press changes the input mode to 1 and closes the number keys.
		Emulator.press(modeX, modeY, 700);
		assertFalse(pad.active);
		assertEquals(1, InputBox.inputMode);
	}
}
