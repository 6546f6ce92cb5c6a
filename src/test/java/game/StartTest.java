package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

	// The splash takes '3' as start mode 1 and hands over to the login screen; keys typed in the
	// register form reach the name field.
	@Test
	public void splashHandsOverToLoginScreenThatTakesTypedKeys() throws Exception {
		// No GameServer is started; the splash and the login screen are checked without one.
		Emulator.boot(1);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == SplashScreen.instance));
		Emulator.key('3');
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == Config.instance));
		// The start mode is kept in slot 4 of the settings.
		assertEquals(1, Settings.getInstance().values[4]);
		assertTrue(Config.inMenu);

		Emulator.key(-2);
		Emulator.key(BaseScreen.RIGHT_SOFT);
		assertTrue(Emulator.waitFor(() -> !Config.inMenu && Config.instance.showingExtras));
		Emulator.type("bob");
		assertEquals("bob", Config.instance.nameField.text);

		// Exit, from the soft-key menu, asks before it quits
		Emulator.key(BaseScreen.LEFT_SOFT);
		assertTrue(Emulator.waitFor(() -> GameCanvas.popup != null));
		// '0' plus the item count picks the popup's last item, Exit.
		Emulator.key('0' + GameCanvas.popup.items.size());
		// An okItem with id 54 marks the quit confirmation.
		assertTrue(Emulator.waitFor(() -> GameCanvas.dialog != null && GameCanvas.dialog.okItem.id == 54));
		// The right soft key declines, so the login screen stays.
		Emulator.key(BaseScreen.RIGHT_SOFT);
		assertSame(Config.instance, GameCanvas.currentScreen);
	}
}
