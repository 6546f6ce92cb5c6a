package game;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Boots the game MIDlet in MicroEmulator without a window and drives it as a player would.
final class Emulator {

	static void boot(int serverPort) throws IOException {
		// The JAD's Server-Address points the MIDlet at the test server's port.
		File jad = File.createTempFile("game", ".jad");
		jad.deleteOnExit();
		FileWriter out = new FileWriter(jad);
		out.write("MIDlet-1: Game, , app.NorveFen.AppHolder\nMIDlet-Name: Game\nMIDlet-Vendor: Game\nMIDlet-Version: 1.0\n"
				+ "Server-Address: localhost:" + serverPort + "\n");
		out.close();
		// RMS in memory: records last only while this JVM runs, which is how restart() reads them
		// back.
		Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "240", "320", "--rms", "memory", "--propertiesjad", jad.getPath(), "app.NorveFen.AppHolder" });
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/**
	 * Each key is pressed and released, then 120 ms pass so the game can handle it. Callers read
	 * state right after without waiting.
	 */
	static void key(int keyCode) throws InterruptedException {
		display().keyPressed(keyCode);
		display().keyReleased(keyCode);
		Thread.sleep(120);
	}

	/**
	 * Each character is sent as its own key code.
	 */
	static void type(String text) throws InterruptedException {
		for (int i = 0; i < text.length(); i++) {
			key(text.charAt(i));
		}
	}

	static void erase(int count) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			key(BaseScreen.CLEAR);
		}
	}

	// A press held for a while, then released.
	static void press(int x, int y, int millis) throws InterruptedException {
		display().pointerPressed(x, y);
		Thread.sleep(millis);
		display().pointerReleased(x, y);
		Thread.sleep(120);
	}

	static void tap(int x, int y) throws InterruptedException {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
		Thread.sleep(120);
	}

	// From the login screen's first menu to its form: the second row opens it.
	static void openForm() throws InterruptedException {
		// The waitFor result is ignored: on a timeout the keys below are still sent.
		waitFor(() -> GameCanvas.currentScreen == Config.instance && Config.inMenu);
		key(-2);
		key(BaseScreen.RIGHT_SOFT);
		waitFor(() -> !Config.inMenu);
	}

	// Types into the focused field, then moves down to the next one.
	static void fill(String... fields) throws InterruptedException {
		for (int i = 0; i < fields.length; i++) {
			type(fields[i]);
			key(-2);
		}
	}

	// The next start of the login part: the classes' statics set up anew, then the splash screen.
	static void restart() throws InterruptedException {
		// Dialogs close and the splash starts before the statics are set up again.
		GameCanvas.closeDialogs();
		SplashScreen.getInstance().enter();
		Config.clears();
		Config.cinitclone();
		Settings.clears();
		waitFor(() -> GameCanvas.currentScreen == Config.instance);
	}

	// Quick entry from the login screen's first row, up to the icon menu.
	static void enterGame() throws InterruptedException {
		waitFor(() -> GameCanvas.currentScreen == Config.instance && Config.inMenu);
		key(BaseScreen.RIGHT_SOFT);
		waitFor(() -> GameCanvas.currentScreen == GridScreen.instance);
	}

	static int field(Object owner, String name) throws Exception {
		return ((Number) get(owner, name)).intValue();
	}

	/**
	 * The owner may be a Class for a static field; Field.get ignores the object then. Only fields
	 * declared on that exact class are found, not inherited ones.
	 */
	static Object get(Object owner, String name) throws Exception {
		java.lang.reflect.Field f = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	// Joins the first table of the second hall.
	static void joinTable() throws Exception {
		enterGame();
		openTables();
		tapTable();
		waitFor(() -> GameCanvas.currentScreen == RoomScreen.getInstance());
	}

	// From the icon menu through a tap on its first icon and the second hall, to that hall's tables.
	static void openTables() throws Exception {
		GridScreen grid = GridScreen.instance;
		tap(field(grid, "gridOriginX"), field(grid, "gridOriginY"));
		waitFor(() -> GameCanvas.currentScreen == NetworkManager.getInstance());
		key(-2);
		key(BaseScreen.LEFT_SOFT);
		waitFor(() -> GameCanvas.currentScreen == ShopScreen.instance && ShopScreen.instance.items.size() > 0);
	}

	// Moves the table list's focus to a table with the keys; the list scrolls to show it.
	static void focusTable(int index) throws Exception {
		int columns = field(ShopScreen.instance, "columns");
		while (BaseScreen.focusedIndex != index) {
			// Moves between rows first, then within the row. With 3 columns, from 0 to 4 that is
			// down to 3, then right to 4. An index that focus never reaches loops forever.
			key(BaseScreen.focusedIndex / columns < index / columns ? -2 : BaseScreen.focusedIndex / columns > index / columns ? -1
					: BaseScreen.focusedIndex < index ? -4 : -3);
		}
	}

	// Taps the focused table of the table list: a tap on the focused table joins it.
	static void tapTable() throws Exception {
		ShopScreen shop = ShopScreen.instance;
		int size = field(shop, "cellSize");
		int columns = field(shop, "columns");
		int index = BaseScreen.focusedIndex;
		// Taps the focused cell's top-left corner less the scroll. Index 4, 3 columns, size 60
		// gives offsetX + 60, offsetY + 60 - scrollY.
		tap(field(shop, "offsetX") + index % columns * size, field(shop, "offsetY") + index / columns * size - ScrollState.scrollY);
	}

	// Quick entry, then the icon menu's left soft key: the player's home.
	static void enterHome() throws InterruptedException {
		enterGame();
		key(BaseScreen.LEFT_SOFT);
		waitFor(() -> GameCanvas.currentScreen == MapScreen.instance && Sfx.actors.contains(app.NorveFen.AppHolder.player));
	}

	interface Condition {
		boolean holds();
	}

	/**
	 * Up to 100 checks 100 ms apart, about 10 seconds, then one last check. Returns false on
	 * timeout and does not throw.
	 */
	static boolean waitFor(Condition condition) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			if (condition.holds()) {
				return true;
			}
			Thread.sleep(100);
		}
		return condition.holds();
	}
}
