package game;

import app.NorveFen.AppHolder;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// The room of a table: its seats with their players, their counts and marks, the seat messages,
// and the room's own commands.
public final class RoomScreen extends BaseScreen {

	private static RoomScreen instance;
	// the room's players, one a seat; an empty seat has id -1
	public static Vector occupants = new Vector();
	public static RoomScreen playerList;
	public static boolean joined;
	public static boolean loading;
	// 1 in the room, 2 while its game is on, 5 in the world
	public static int roomState;
	private static int activeId;
	private static int roomValue;
	private static int timer;
	private static long timerStart;
	private static Vector messages = new Vector();
	// the table's game: the player's own 8x8 board, the cursor, the picked cell and the hint
	public static Marker[][] cells;
	private static byte round;
	private int cursor;
	private int picked = -1;
	private Vector results = new Vector();
	private long resultsUntil;
	public int lastOwner;
	public boolean hasAlert;
	private MenuItem sayCommand;
	private MenuItem pickCommand;

	public static RoomScreen getInstance() {
		if (instance == null) {
			// playerList and instance are the same object.
			playerList = instance = new RoomScreen();
			instance.leftCommand = new MenuItem(Messages.menu, 1);
			// The centre key is Say until a game starts. setTiles switches it to Pick, and endGame
			// switches it back.
			instance.centerCommand = instance.sayCommand = new MenuItem(Messages.send, 2);
			instance.pickCommand = new MenuItem(Messages.pickLabel, 11);
			instance.rightCommand = new MenuItem(Messages.leaveLabel, 3);
		}
		return instance;
	}

	// The room that packet 8 describes: the table's zone and id, the active player, the room's value, the seats.
	public final void setRoom(byte zone, byte table, int active, int value, Vector seats) {
		GameState.zoneId = zone;
		GameState.tableId = table;
		activeId = active;
		roomValue = value;
		occupants = seats;
		// Only the first room packet after joining resets these. Later updates for the same room
		// keep the messages and the focus.
		if (!joined) {
			// the player's own row is kept from the last room: a new room has it neither ready nor marked
			AppHolder.player.online = AppHolder.player.marked = false;
			messages.removeAllElements();
			focusedIndex = 0;
		}
		joined = true;
		roomState = 1;
	}

	// Whether a packet that names a table is for this room.
	public static boolean checkAccess(byte zone, byte table) {
		// While not joined, every packet is refused, whatever table it names.
		return joined && zone == GameState.zoneId && table == GameState.tableId;
	}

	public static Item findItem(int id) {
		for (int i = 0; i < occupants.size(); i++) {
			Item item = (Item) occupants.elementAt(i);
			if (item.id == id) {
				return item;
			}
		}
		return null;
	}

	public static void addMessage(int id, String text) {
		Item item = findItem(id);
		messages.addElement((item != null ? item.name + ": " : "") + text);
		// Only the newest 20 messages are kept, and the oldest is dropped first.
		if (messages.size() > 20) {
			messages.removeElementAt(0);
		}
	}

	// A player's count changed by delta: the room's value follows it.
	public static void adjustCount(int id, int delta) {
		// The id is not looked at: any player's change moves the room's value.
		roomValue += delta;
	}

	public static void markPlayer(int id) {
		Item item = findItem(id);
		if (item != null) {
			item.marked = true;
		}
	}

	public static void setOnline(int id, boolean online) {
		Item item = findItem(id);
		if (item != null) {
			item.online = online;
		}
	}

	// Seconds until the room's game starts, counted down on the screen.
	public static void setTimer(int seconds) {
		timer = seconds;
		// paint counts whole seconds down from this moment and never shows less than 0.
		timerStart = System.currentTimeMillis();
	}

	// A player has left or was removed: the seat is empty again.
	public final void removePlayer(int id) {
		Item item = findItem(id);
		if (item != null) {
			Item empty = new Item();
			empty.id = -1;
			// The seat stays where it is, so the other seats do not move.
			occupants.setElementAt(empty, occupants.indexOf(item));
		}
	}

	public final void rebuild() {
		// A shorter seat list could leave the focus past its end.
		if (focusedIndex >= occupants.size()) {
			focusedIndex = 0;
		}
	}

	public final void refreshView() {
		rebuild();
		GameCanvas.refresh();
	}

	public final void show() {
		if (GameCanvas.currentScreen != this) {
			NetworkManager.setScreen(2, this);
		}
	}

	public final void showNotice(String text) {
		GameCanvas.showAlert(text);
	}

	private static int cellSize() {
		// A cell is an eighth of the width, or less if eight rows must fit under three text lines.
		// With a width of 176, a content height of 180 and a 14-pixel font, this gives min(22, 15)
		// = 15.
		int size = GameCanvas.screenWidth / 8;
		int fit = (GameCanvas.contentHeight - 3 * GameCanvas.font.fontHeight() - 12) / 8;
		return fit < size ? fit : size;
	}

	private static int boardX() {
		// The spare width is split evenly, so the board is centred.
		return (GameCanvas.screenWidth - 8 * cellSize()) / 2;
	}

	private static int boardY() {
		return 2 * GameCanvas.font.fontHeight() + 10;
	}

	private static boolean playing() {
		// Both the game mode and a board are needed. endGame clears the board.
		return GameState.gameMode == 2 && cells != null;
	}

	// The board that packet 20 deals: the player's own cells, and the round.
	public final void setTiles(int id, byte round, byte[][] tiles) {
		RoomScreen.round = round;
		GameState.board = this;
		roomState = 2;
		picked = -1;
		centerCommand = pickCommand;
		// each game counts the players' values from 0, as the server does; 51 adds to them
		for (int i = 0; i < occupants.size(); i++) {
			((Item) occupants.elementAt(i)).setValue(0);
		}
		// The values are reset before the board is set.
		setTilesFor(id, tiles);
		MatchFinder.active = true;
		// Set to 0, the value that a cursor move or a pick also sets.
		MatchFinder.startTime = 0;
	}

	// A player's board after a move (24).
	public final void setTilesFor(int id, byte[][] tiles) {
		// Only the player's own board is kept. Boards sent for other ids are dropped.
		if (id != AppHolder.player.id) {
			return;
		}
		int size = cellSize();
		// The markers are made once per game and then reused. Their size is read only then, so
		// later size changes do not reach them.
		if (cells == null) {
			cells = new Marker[8][8];
			for (int row = 0; row < 8; row++) {
				for (int col = 0; col < 8; col++) {
					// Each marker starts at its own place, so nothing slides in at the start.
					Marker m = cells[row][col] = new Marker(col * size, row * size);
					m.tileRow = row;
					m.tileCol = col;
					m.drawer = new MarkerDrawer(m, size);
				}
			}
		}
		for (int row = 0; row < 8; row++) {
			for (int col = 0; col < 8; col++) {
				cells[row][col].kind = tiles[row][col];
				// A new board clears every hint.
				cells[row][col].drawer.lit = false;
			}
		}
	}

	// The other player swapped two cells (21).
	public final void setPair(int id, byte first, byte second) {
		Item item = findItem(id);
		// A cell number is row * 8 + column, so 19 is shown as "3,2".
		addMessage(id, Messages.swapText + (first & 7) + "," + (first >> 3) + " - " + (second & 7) + "," + (second >> 3));
		if (item != null) {
			item.pending = 1;
		}
	}

	// A player is out of the game (49): the game is over and the room shows again.
	public final void endGame(int id) {
		Item item = findItem(id);
		GameState.gameMode = 0;
		MatchFinder.active = false;
		cells = null;
		roomState = 1;
		centerCommand = sayCommand;
		showNotice((item != null ? item.name : "") + Messages.outText);
	}

	// The spots of the board (71): the cells that the players marked.
	public final void setSpots(byte[][] spots) {
		if (cells != null) {
			for (int row = 0; row < 8; row++) {
				for (int col = 0; col < 8; col++) {
					cells[row][col].visible = spots[row][col] != 0;
				}
			}
		}
	}

	// What the last move did to the players' values (51).
	public final void showMessages(Vector lines) {
		results = lines;
		// Results are shown for 3 seconds after they arrive.
		resultsUntil = System.currentTimeMillis() + 3000;
	}

	// The cells that a marked move changed, and its texts (64).
	public final void applyState(byte[] indices, CellInfo2[] kinds, byte mode, Vector texts) {
		for (int i = 0; cells != null && i < indices.length; i++) {
			// Each index is split the same way, so 27 is row 3, column 3.
			cells[indices[i] >> 3][indices[i] & 7].kind = (short) kinds[i].x;
		}
		showMessages(texts);
	}

	// After a second without a move: the two cells whose swap lines up three.
	public final void showHint() {
		MatchFinder finder = new MatchFinder(cells);
		// A second cell of -1 means no swap was found, and nothing is lit.
		if (finder.getSecond() != -1) {
			cells[finder.getFirst() >> 3][finder.getFirst() & 7].drawer.lit = true;
			cells[finder.getSecond() >> 3][finder.getSecond() & 7].drawer.lit = true;
		}
	}

	private void playInput() {
		int moved = cursor;
		// The cursor is a cell number from 0 to 63. It moves left only when its column is above 0,
		// and up only when its row is above 0, so it never leaves the board.
		if (GameCanvas.isKeyPressed(4) && cursor % 8 > 0) {
			moved--;
		} else if (GameCanvas.isKeyPressed(6) && cursor % 8 < 7) {
			moved++;
		} else if (GameCanvas.isKeyPressed(2) && cursor > 7) {
			moved -= 8;
		} else if (GameCanvas.isKeyPressed(8) && cursor < 56) {
			moved += 8;
		} else if (GameCanvas.pointerReleased && GameCanvas.pointerY >= boardY() && GameCanvas.pointerY < boardY() + 8 * cellSize()) {
			int col = (GameCanvas.pointerX - boardX()) / cellSize();
			int row = (GameCanvas.pointerY - boardY()) / cellSize();
			if (col >= 0 && col < 8) {
				GameCanvas.pointerReleased = false;
				// A tap moves the cursor and picks that cell in one step.
				pick(cursor = moved = (row << 3) + col);
			}
		}
		if (moved != cursor) {
			cursor = moved;
			// Moving the cursor restarts the wait for a hint.
			MatchFinder.startTime = 0;
		}
	}

	// The first pick marks a cell; a next one beside it swaps the two.
	private void pick(int cell) {
		MatchFinder.startTime = 0;
		if (picked == -1) {
			picked = cell;
			return;
		}
		int first = picked;
		// A second pick always ends the pick, whether or not the cells swap.
		picked = -1;
		int step = first > cell ? first - cell : cell - first;
		// Only neighbours swap. A step of 8 is the cell above or below, and a step of 1 counts
		// only within one row, so cells 7 and 8 do not swap.
		if (step == 8 || step == 1 && first >> 3 == cell >> 3) {
			Marker a = cells[first >> 3][first & 7];
			Marker b = cells[cell >> 3][cell & 7];
			// Swapped here before the move is sent, and every hint is turned off.
			short kind = a.kind;
			a.kind = b.kind;
			b.kind = kind;
			for (int i = 0; i < 64; i++) {
				cells[i >> 3][i & 7].drawer.lit = false;
			}
			CacheManager.getInstance().sendPair21(first, cell);
		}
	}

	public final void tick() {
		if (playing()) {
			for (int i = 0; i < 64; i++) {
				cells[i >> 3][i & 7].update();
			}
			// The hint timer runs only while no cell is picked and no dialog is open.
			if (MatchFinder.active && picked == -1 && GameCanvas.dialog == null) {
				MatchFinder.checkTimer();
			}
		}
	}

	private Item focused() {
		return focusedIndex < occupants.size() ? (Item) occupants.elementAt(focusedIndex) : null;
	}

	public final void handleInput() {
		if (playing()) {
			playInput();
		} else if (GameCanvas.isKeyPressed(2) && focusedIndex > 0) {
			focusedIndex--;
		} else if (GameCanvas.isKeyPressed(8) && focusedIndex < occupants.size() - 1) {
			focusedIndex++;
		} else if (GameCanvas.pointerReleased && GameCanvas.pointerY < GameCanvas.contentHeight) {
			int row = (GameCanvas.pointerY - rowTop()) / rowHeight();
			if (row >= 0 && row < occupants.size()) {
				GameCanvas.pointerReleased = false;
				focusedIndex = row;
			}
		}
		super.handleInput();
	}

	public final void onAction(int command, int arg) {
		CacheManager sender = CacheManager.getInstance();
		Item player = focused();
		switch (command) {
		case 1: {
			Vector menu = new Vector();
			// During a game the menu holds only the game's entries.
			if (playing()) {
				menu.addElement(new MenuItem(Messages.markLabel, 8));
				menu.addElement(new MenuItem(Messages.sendMarksLabel, 9));
				menu.addElement(new MenuItem(Messages.giveUpLabel, 10));
				menu.addElement(new MenuItem(Messages.chatTitle, 12));
				Dialogs.getInstance().show(menu, 0);
				break;
			}
			menu.addElement(new MenuItem(Messages.send, 2));
			menu.addElement(new MenuItem(AppHolder.player.online ? Messages.notReadyLabel : Messages.readyLabel, 4));
			// Mark and Remove are offered only for another, seated player.
			if (player != null && player.id != -1 && player.id != AppHolder.player.id) {
				menu.addElement(new MenuItem(Messages.markLabel, 5));
				menu.addElement(new MenuItem(Messages.removeLabel, 6));
			}
			menu.addElement(new MenuItem(Messages.chatTitle, 12));
			menu.addElement(new MenuItem(Messages.leaveLabel, 3));
			Dialogs.getInstance().show(menu, 0);
			break;
		}
		case 2:
			GameCanvas.inputDialog.show(Messages.send, 7, 0);
			break;
		case 3:
			// the server seats the player no more and answers with the table list
			joined = false;
			roomState = 0;
			GameCanvas.showLoading();
			sender.sendCode15();
			break;
		case 4:
			sender.sendBoolean16(!AppHolder.player.online);
			break;
		case 5:
			// Commands 5 and 6 come only from that menu, so player is another seated player here.
			sender.sendInt19(player.id);
			break;
		case 6:
			sender.sendInt11(player.id);
			break;
		case 7:
			// An empty text is not sent.
			if (GameCanvas.inputDialog.input.text.length() > 0) {
				sender.sendText9(GameCanvas.inputDialog.input.text);
			}
			break;
		case 8: {
			// Toggles the mark on this board only. Command 9 sends the marks.
			Marker cell = cells[cursor >> 3][cursor & 7];
			cell.active = !cell.active;
			break;
		}
		case 9:
			sender.sendTileGrid(cells);
			break;
		case 10:
			sender.sendCode49();
			break;
		case 11:
			pick(cursor);
			break;
		case 12:
			// the chat, on the conversation with the focused player of the room
			ChatScreen.getInstance().show(this);
			// During a game the focused row is not a seat choice, so no conversation is added.
			if (!playing() && player != null && player.id != -1 && player.id != AppHolder.player.id) {
				ChatScreen.getInstance().ensureEntry(player.id, player.name);
			}
			break;
		default:
			break;
		}
	}

	public final void onCommand(int command, int arg) {
		onAction(command, arg);
	}

	private static int rowTop() {
		return 2 * GameCanvas.font.fontHeight() + 12;
	}

	private static int rowHeight() {
		return GameCanvas.font.fontHeight() + 6;
	}

	public final void paint(Graphics g) {
		GameCanvas.paintBackground(g);
		Action draw = GameCanvas.action;
		int line = GameCanvas.font.fontHeight();
		NetworkManager.paintTitle(g, Messages.tableLabel + GameState.tableId + "  " + NetworkManager.zoneName + " " + GameState.zoneId);
		String status = Messages.valueLabel + roomValue;
		if (timer > 0) {
			// Only whole seconds are subtracted. With 30 set and 12.5 gone, it shows 18s.
			int left = timer - (int) ((System.currentTimeMillis() - timerStart) / 1000);
			status += "  " + (left > 0 ? left : 0) + "s";
		}
		draw.drawText(g, status, GameCanvas.centerX, line + 6, 2);
		if (playing()) {
			paintBoard(g);
			super.paint(g);
			GameCanvas.paintForeground(g);
			return;
		}
		int y = rowTop();
		for (int i = 0; i < occupants.size(); i++) {
			Item item = (Item) occupants.elementAt(i);
			if (i == focusedIndex) {
				draw.drawHighlight(g, 4, y - 2, GameCanvas.screenWidth - 8, rowHeight());
			}
			if (item.id == -1) {
				draw.drawText(g, Messages.emptySeat, 8, y, 0);
			} else {
				draw.drawText(g, (item.id == activeId ? "> " : "") + item.name + (item.marked ? " *" : "") + (item.online ? " +" : ""), 8, y, 0);
				draw.drawText(g, item.getQuantity() + "  L" + item.level + "  " + item.getValue(), GameCanvas.screenWidth - 8, y, 1);
			}
			y += rowHeight();
		}
		y += 4;
		// Only the newest messages that fit below the seats are drawn.
		int shown = (GameCanvas.contentHeight - y) / (line + 2);
		for (int i = messages.size() - shown < 0 ? 0 : messages.size() - shown; i < messages.size(); i++) {
			draw.drawText(g, (String) messages.elementAt(i), 6, y, 0);
			y += line + 2;
		}
		super.paint(g);
		GameCanvas.paintForeground(g);
	}

	private void paintBoard(Graphics g) {
		int size = cellSize();
		int left = boardX();
		int top = boardY();
		// the two players, each above its side of the board
		for (int i = 0, side = 0; i < occupants.size(); i++) {
			Item item = (Item) occupants.elementAt(i);
			if (item.id != -1 && side < 2) {
				item.x = side == 0 ? 6 : GameCanvas.screenWidth - 6;
				item.y = top - GameCanvas.font.fontHeight() - 2;
				GameCanvas.action.drawText(g, item.name + " " + item.hp + "/" + item.getValue(), item.x, item.y, side == 0 ? 0 : 1);
				side++;
			}
		}
		// Cells draw at positions relative to the board. The shift is undone after the cursor is
		// drawn.
		g.translate(left, top);
		for (int i = 0; i < 64; i++) {
			cells[i >> 3][i & 7].render(g);
		}
		g.setColor(0xFFFF00);
		g.drawRect((cursor & 7) * size, (cursor >> 3) * size, size - 1, size - 1);
		if (picked != -1) {
			// The picked cell gets a second frame, 2 pixels inside the cursor's frame.
			g.drawRect((picked & 7) * size + 2, (picked >> 3) * size + 2, size - 5, size - 5);
		}
		g.translate(-left, -top);
		GameCanvas.action.drawText(g, Messages.roundLabel + round, GameCanvas.centerX, top + 8 * size + 2, 2);
		if (System.currentTimeMillis() < resultsUntil) {
			for (int i = 0; i < results.size(); i++) {
				// Result lines are drawn over the board, starting at its third row.
				GameCanvas.action.drawText(g, (String) results.elementAt(i), GameCanvas.centerX, top + 2 * size + i * (GameCanvas.font.fontHeight() + 2), 2);
			}
		}
	}
}
