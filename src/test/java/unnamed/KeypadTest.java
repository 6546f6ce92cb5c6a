package unnamed;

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
		// No server is started; the form opens without one.
		Emulator.boot(1);
		Emulator.openForm();
		SoftKeypad pad = Game.keypad;
		// The keypad lies below the game's own screen area.
		assertTrue(pad.originY >= Game.screenHeight);
		// Centre of the third cell of the keypad's top row. A 150 ms hold counts as a short press.
		int modeX = pad.originX + 2 * pad.cellWidth + pad.cellWidth / 2;
		int modeY = pad.originY + pad.cellHeight / 2;
		Emulator.press(modeX, modeY, 150);
		assertTrue(pad.fullPad);

		// Centre of the second key in the grid's first row. Two taps on it give its second letter.
		int twoX = pad.gridX + pad.keyWidth + pad.keyWidth / 2;
		int twoY = pad.gridY + pad.keyHeight / 2;
		Emulator.press(twoX, twoY, 100);
		Emulator.press(twoX, twoY, 100);
		assertEquals("b", RegisterScreen.instance.username.text);

		// A point 4 pixels inside the fourth key of the second row; pressing it closes the number
		// keys.
		Emulator.press(pad.gridX + 3 * pad.keyWidth + 4, pad.gridY + pad.keyHeight + 4, 100);
		assertFalse(pad.fullPad);
		Emulator.press(modeX, modeY, 150);
		assertTrue(pad.fullPad);
		assertEquals("b", RegisterScreen.instance.username.text);
		Emulator.press(pad.gridX + 3 * pad.keyWidth + 4, pad.gridY + pad.keyHeight + 4, 100);
		// A 700 ms hold is a long press: it changes the mode instead of opening the number keys.
		Emulator.press(modeX, modeY, 700);
		assertFalse(pad.fullPad);
		assertEquals(1, InputField.typingMode);
	}
}
