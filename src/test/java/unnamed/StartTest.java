package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

	// The splash takes '3' as start mode 1 and hands over to the login screen; keys typed in the
	// register form reach the name field.
	@Test
	public void splashHandsOverToLoginScreenThatTakesTypedKeys() throws Exception {
		// No server is needed before a login.
		Emulator.boot(1);
		assertTrue(Emulator.waitFor(() -> Game.currentScreen == LoadingScreen.getInstance()));
		Emulator.key('3');
		assertTrue(Emulator.waitFor(() -> Game.currentScreen == RegisterScreen.instance));
		assertEquals(1, PlayerData.getInstance().flags[4]);
		assertTrue(RegisterScreen.inMenu);

		Emulator.key(-2);
		Emulator.key(BaseScreen.RIGHT_SOFT);
		assertTrue(Emulator.waitFor(() -> !RegisterScreen.inMenu && RegisterScreen.instance.registerMode));
		Emulator.type("bob");
		assertEquals("bob", RegisterScreen.instance.username.text);

		// Exit, from the soft-key menu, asks before it quits
		Emulator.key(BaseScreen.LEFT_SOFT);
		assertTrue(Emulator.waitFor(() -> Game.activeMenu != null));
		// The digit of the menu's size picks its last entry, Exit. This works only for menus of up
		// to nine items.
		Emulator.key('0' + Game.activeMenu.items.size());
		assertTrue(Emulator.waitFor(() -> Game.activeDialog != null && Game.activeDialog.okItem.id == 54));
		// Declining the question keeps the login screen.
		Emulator.key(BaseScreen.RIGHT_SOFT);
		assertSame(RegisterScreen.instance, Game.currentScreen);
	}
}
