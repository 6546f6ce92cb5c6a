package unnamed;

import app.PlayerHolder;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// The phone's region and the client's type code; a short notice shown over the screens; the way
// home from the lobby; and the player's stay in the world: the map to load next, the map's menu
// command, the texts other players sent, the counter of a home, and the way out.
public final class Notifier implements Task {

	private static Notifier instance;
	public static byte mode;
	public static String text = region();
	// whether a table's level is checked before the player joins it
	public static boolean autoMode;
	// The number the counter sign of a home shows.
	public static int displayValue;
	public static String signature = "";
	// the menu entry that takes the player home
	public MenuItem menuItem = new MenuItem(GameText.homeLabel, this);
	// The home whose map is asked for once the world's data is in; -1 for none.
	public int pendingId = -1;
	// The map's left command, the list of the player's units on maps of this kind; and the command
	// set while texts from other players wait to be read.
	public MenuItem menu = new MenuItem(GameText.herdLabel, new Task() {
		public void run() {
			LevelEditor.getInstance().openItemPicker();
		}
	});
	public MenuItem current;
	private Vector texts = new Vector();
	private String notice;
	private long shownAt;

	/**
	 * microedition.locale may be unset; the text is then empty, not null.
	 */
	private static String region() {
		String locale = System.getProperty("microedition.locale");
		return locale == null ? "" : locale;
	}

	public static Notifier getInstance() {
		if (instance == null) {
			instance = new Notifier();
		}
		return instance;
	}

	/**
	 * Popups close before the request for level 1 goes out.
	 */
	public final void run() {
		Game.closePopups();
		MessageManager.getInstance().sendLevel(1);
	}

	public final void show(String s) {
		notice = s;
		shownAt = System.currentTimeMillis();
	}

	// The notice stays for two seconds.
	public final void paint(Graphics g) {
		// Nothing shows before the first notice, or once more than 2000 ms have passed since show.
		if (notice == null || System.currentTimeMillis() - shownAt > 2000) {
			return;
		}
		// A bar as tall as the font plus 4 pixels, with the text 2 pixels below its top.
		int h = Game.font.getHeight() + 4;
		Drawing.fillRect(0, 0, Game.screenWidth, h, 0x000000, g);
		g.setColor(0xFFFF00);
		Game.font.drawString(g, notice, Game.centerX, 2, 2);
	}

	// The screen that covers the map, when one does.
	public static BaseScreen current() {
		return Initializer.instance;
	}

	// A slide around a corner ends the walk that a tap began, and the keys pressed before it;
	// each frame of the map, the command of the texts that wait shows.
	public static void cancelMove() {
		PlayerHolder.player.routeX = -1;
	}

	public static void refresh() {
		Game.clearKeys();
		// Keys pressed so far are dropped. The texts' command is set only while texts wait; with
		// none it is cleared.
		getInstance().current = getInstance().texts.size() > 0 ? Display2.idleMenu : null;
	}

	// The world opens: what was left over from an earlier stay is gone.
	public final void close() {
		Game.closePopups();
		// The items kept from an earlier stay are dropped.
		Character.items = null;
	}

	// A text from another player, kept until it is read.
	public final void addText(String from, String text) {
		// Kept as "from: text"; the texts pile up until showTexts.
		texts.addElement(from + ": " + text);
	}

	// Shows the texts that came and forgets them.
	public final void showTexts() {
		StringBuffer all = new StringBuffer();
		for (int i = 0; i < texts.size(); i++) {
			// One text a line: a newline goes before each but the first.
			all.append(i > 0 ? "\n" : "").append((String) texts.elementAt(i));
		}
		// The list and the command are cleared before the message shows. The editor's right
		// command is dropped only while it is still the texts' command.
		texts.removeAllElements();
		current = null;
		if (LevelEditor.getInstance().rightCommand == Display2.idleMenu) {
			LevelEditor.getInstance().rightCommand = null;
		}
		Game.showMessage(all.toString());
	}

	// Leaves a visited home for the player's own; leaves the own home for the main menu.
	public final void leave() {
		Game.closePopups();
		// A visit ends with a request and the waiting screen; nothing else changes here.
		if (LevelEditor.getInstance().isVisiting()) {
			Game.showWaiting();
			ItemSender.getInstance().sendIntAction65(PlayerHolder.player.kind);
			return;
		}
		// In the own home: editing and moving stop, the map is emptied, and the grid screen shows.
		LevelEditor.editing = false;
		LevelEditor.moving = false;
		Display2.clear(0);
		Display2.width = 0;
		GridScreen.getInstance().onShow();
	}

	// The local player stands on the map that was loaded, and the view follows the player.
	public final void reset() {
		Bounds player = PlayerHolder.player;
		player.team = 0;
		player.stop();
		Display2.add(player);
		Display2.posX = player.x;
		Display2.posY = player.y;
		Camera.getInstance().target = player;
		Camera.getInstance().targetOffset = Integer.MAX_VALUE;
		// In scaled pixels, e.g. x 10 with a factor of 2 places the camera at 20.
		Camera.getInstance().setPosition(player.x * Scale.factor, player.y * Scale.factor);
	}

	// The player stops where it stands while a list covers the map.
	public static void attach(Bounds player) {
		player.stop();
	}

	// The rows of a list of units (Attribute), each named after its unit.
	public final Vector toItems(Vector units, int ownerId, int command) {
		Vector rows = new Vector();
		for (int i = 0; i < units.size(); i++) {
			Attribute unit = (Attribute) units.elementAt(i);
			// A count above 1 follows the name, e.g. count 3 adds " x3". The row's index goes as
			// arg.
			rows.addElement(new MenuItem(unit.name + (unit.count > 1 ? " x" + unit.count : ""), command, i));
		}
		return rows;
	}

	// The command that moves the chosen row's unit to the other list (ItemActionTask: 3 into
	// storage, 2 out of it onto the map); the server answers with LevelEditor.onConfirm.
	public final MenuItem buildMenu(final Vector units, final int group, int arg, boolean confirm) {
		return new MenuItem(GameText.moveLabel, new Task() {
			public void run() {
				// Tab 0 moves from the list passed in; any other tab moves from the editor's right
				// list.
				Vector list = Initializer.currentTab == 0 ? units : LevelEditor.getInstance().rightList;
				// A row past the list's end, as on an empty list, does nothing.
				if (Initializer.currentRow < list.size()) {
					MenuScreen unit = new MenuScreen();
					unit.id = ((Attribute) list.elementAt(Initializer.currentRow)).id;
					new ItemActionTask(Initializer.currentTab == 0 ? 3 : 2, group, unit).run();
					// The waiting screen stays until the server answers.
					Game.showWaiting();
				}
			}
		});
	}
}
