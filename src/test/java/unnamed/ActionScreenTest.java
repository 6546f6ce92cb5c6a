/*
 * Boots into the register screen and opens the settings from its soft-key menu. It works through
 * the options menu, checking a toggle, a numeric entry and a native TextBox edit. The static
 * fields hold each result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

public class ActionScreenTest {

	// The settings' options menu turns the option on, takes a number, and keeps the text edited in
	// the native text box, which the next start reads back.
	@Test
	public void optionsMenuTakesToggleNumberAndTextThatIsReadBack() throws Exception {
		Emulator.boot(1);
		assertTrue(Emulator.waitFor(() -> Game.currentScreen == RegisterScreen.instance));
		Emulator.key(BaseScreen.LEFT_SOFT);
		Emulator.key('2');
		assertTrue(Emulator.waitFor(() -> Game.currentScreen == PlayerData.getInstance()));
		Emulator.key(-5);
		// Each following digit key picks that row of this four-item menu.
		assertEquals(4, Game.activeMenu.items.size());
		Emulator.key('1');
		assertTrue(ActionScreen.enabled);

		Emulator.key(-5);
		Emulator.key('2');
		assertEquals("5", Game.inputDialog.textField.text);
		// The field opens holding 5, so one erase clears it before 12 is typed.
		Emulator.erase(1);
		Emulator.type("12");
		Emulator.key(BaseScreen.LEFT_SOFT);
		assertEquals(12, ActionScreen.value);

		Emulator.key('3');
		assertTrue(Emulator.waitFor(() -> Emulator.display().getCurrent() instanceof TextBox));
		((TextBox) Emulator.display().getCurrent()).setString("see you at noon");
		Emulator.command(Command.OK);
		// OK on the TextBox must hand the display back to the game's own screen.
		assertSame(Game.screen, Emulator.display().getCurrent());
		ActionScreen.clears();
		ActionScreen.cinitclone();
		// The text is checked after clears and cinitclone rather than right after OK, so it must
		// survive both calls.
		assertEquals("see you at noon", ActionScreen.text);
	}
}
