package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.microedition.lcdui.Command;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

// Boots the player MIDlet in MicroEmulator without a window and drives it as a player would.
final class Emulator {

	/**
	 * Writes a JAD whose Server-Address points the MIDlet at the test server on this machine.
	 * Tests that start no server pass any port, such as 1.
	 */
	static void boot(int serverPort) throws IOException {
		File jad = File.createTempFile("player", ".jad");
		jad.deleteOnExit();
		FileWriter out = new FileWriter(jad);
		out.write("MIDlet-1: Player, , app.PlayerHolder\nMIDlet-Name: Player\nMIDlet-Vendor: Game\nMIDlet-Version: 1.0\n"
				+ "Server-Address: localhost:" + serverPort + "\n");
		out.close();
		// With "--rms memory" the record store is kept in memory for this run.
		Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "--propertiesjad", jad.getPath(), "app.PlayerHolder" });
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/**
	 * The press and release follow each other with no hold. The pause after them lets the MIDlet
	 * act on the key before the next input, because callers check state right after a key.
	 */
	static void key(int keyCode) throws InterruptedException {
		display().keyPressed(keyCode);
		display().keyReleased(keyCode);
		Thread.sleep(120);
	}

	// Runs the command of the given type on the native screen that is shown, as its soft key would.
	static void command(int type) throws InterruptedException {
		// Every command of the type runs, not only the first one found.
		for (Object ui : display().getCurrentUI().getCommandsUI()) {
			Command command = ((CommandUI) ui).getCommand();
			if (command.getCommandType() == type) {
				display().commandAction(command, display().getCurrent());
			}
		}
		Thread.sleep(120);
	}

	/**
	 * Each character is sent as its own key code, so 'a' is key 97.
	 */
	static void type(String text) throws InterruptedException {
		for (int i = 0; i < text.length(); i++) {
			key(text.charAt(i));
		}
	}

	/**
	 * Sends one clear key per character. Callers pass the length of the text to remove, such as 5
	 * for "alice".
	 */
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
		// -2 moves the focus down one row, to the second.
		waitFor(() -> Game.currentScreen == RegisterScreen.instance && RegisterScreen.inMenu);
		key(-2);
		key(BaseScreen.RIGHT_SOFT);
		waitFor(() -> !RegisterScreen.inMenu);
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
		// The wait's result is not checked here; callers assert on the screen's state afterwards.
		Game.closePopups();
		LoadingScreen.getInstance().prepare();
		RegisterScreen.clears();
		RegisterScreen.cinitclone();
		PlayerData.clears();
		waitFor(() -> Game.currentScreen == RegisterScreen.instance);
	}

	// Quick entry from the login screen's first row, up to the main menu.
	static void enterGame() throws InterruptedException {
		waitFor(() -> Game.currentScreen == RegisterScreen.instance && RegisterScreen.inMenu);
		key(BaseScreen.RIGHT_SOFT);
		waitFor(() -> Game.currentScreen == GridScreen.getInstance());
	}

	/**
	 * Reads a field declared on the owner's own class, private ones included, as an int. An
	 * inherited field throws NoSuchFieldException, and one that is not a number throws
	 * ClassCastException.
	 */
	static int field(Object owner, String name) throws Exception {
		java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return ((Number) f.get(owner)).intValue();
	}

	// From the main menu's first entry and the second hall, to that hall's tables.
	static void openTables() throws Exception {
		key(-5);
		waitFor(() -> Game.currentScreen == ListScreen.getInstance());
		key(-2);
		key(BaseScreen.LEFT_SOFT);
		waitFor(() -> Game.currentScreen == ItemGridScreen.instance && ItemGridScreen.instance.items.size() > 0);
	}

	// From the table list's menu, its third entry: home.
	static void enterHome() throws Exception {
		enterGame();
		openTables();
		key(BaseScreen.LEFT_SOFT);
		key('3');
		waitFor(() -> Game.currentScreen == LevelEditor.instance && Display2.actors.contains(app.PlayerHolder.player));
	}

	// Joins the first table of the second hall.
	static void joinTable() throws Exception {
		enterGame();
		openTables();
		tapTable();
		waitFor(() -> Game.currentScreen == RoomScreen.getInstance());
	}

	// Moves the table list's focus to a table with the keys; the list scrolls to show it.
	static void focusTable(int index) throws Exception {
		// Rows are matched first with down (-2) and up (-1), then columns with right (-4) and left
		// (-3). With 3 columns, going from 0 to 4: row 0 is above row 1, so down leads to 3, then
		// right leads to 4. The index must be a cell of the list, or the loop does not end.
		int columns = field(ItemGridScreen.instance, "columnCount");
		while (BaseScreen.selectedIndex != index) {
			key(BaseScreen.selectedIndex / columns < index / columns ? -2 : BaseScreen.selectedIndex / columns > index / columns ? -1
					: BaseScreen.selectedIndex < index ? -4 : -3);
		}
	}

	// Taps the focused table of the table list: a tap on the focused table joins it.
	static void tapTable() throws Exception {
		ItemGridScreen grid = ItemGridScreen.instance;
		int size = field(grid, "cellSize");
		int columns = field(grid, "columnCount");
		int index = BaseScreen.selectedIndex;
		// Taps the cell's top-left corner. The column is index % columns and the row is index /
		// columns, each times cellSize, shifted up by the scroll offset so the point lies where
		// the cell is drawn. With 3 columns, index 4 is column 1, row 1.
		tap(field(grid, "offsetX") + index % columns * size, field(grid, "offsetY") + index / columns * size - ScrollState.offset);
	}

	interface Condition {
		boolean holds();
	}

	/**
	 * Polls about every 100 ms for up to 100 tries, about 10 s, then checks once more. It returns
	 * false instead of failing, so callers that need the condition assert on the result.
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
