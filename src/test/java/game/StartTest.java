package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

	// The splash takes '3' as start mode 1 and hands over to the login screen; keys typed in the
	// register form reach the name field.
	@Test
	public void splashHandsOverToLoginScreenThatTakesTypedKeys() throws Exception {
		Emulator.boot(1);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == SplashScreen.instance));
		Emulator.key('3');
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == Config.instance));
		assertEquals(1, Settings.getInstance().values[4]);
		assertTrue(Config.inMenu);

		Emulator.key(-2);
		Emulator.key(BaseScreen.RIGHT_SOFT);
		assertTrue(Emulator.waitFor(() -> !Config.inMenu && Config.instance.showingExtras));
		Emulator.type("bob");
		assertEquals("bob", Config.instance.nameField.text);
	}
}
