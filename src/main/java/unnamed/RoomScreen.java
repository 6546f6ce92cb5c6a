package unnamed;

import app.PlayerHolder;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// The room of a table: its seats with their players, their counts and marks, the seat messages,
// and the room's own commands; while the table's game is on, the player's own 8x8 board.
public final class RoomScreen extends BaseScreen {

	private static RoomScreen instance;
	// the room's players, one a seat; an empty seat has id -1
	public static Vector occupants = new Vector();
	/**
	 * players and instance are the same screen.
	 */
	public static RoomScreen players;
	public static boolean active;
	public static boolean loading;
	// 1 in the room, 2 while its game is on, 5 in the world
	public static int mode;
	private static int hostId;
	private static int roomValue;
	private static int timer;
	private static long timerStart;
	private static Vector messages = new Vector();
	// the table's game: the player's own board, the cursor, the picked cell
	public static ProxyActor[][] cells;
	private static byte round;
	private int cursor;
	private int picked = -1;
	private Vector results = new Vector();
	private long resultsUntil;
	public int lastFlag;
	public boolean hasFlag;
	private MenuItem sayCommand;
	private MenuItem pickCommand;

	public static RoomScreen getInstance() {
		if (instance == null) {
			players = instance = new RoomScreen();
			instance.leftCommand = new MenuItem(GameText.menuLabel, 1);
			instance.centerCommand = instance.sayCommand = new MenuItem(GameText.sendLabel, 2);
			instance.pickCommand = new MenuItem(GameText.pickLabel, 11);
			instance.rightCommand = new MenuItem(GameText.leaveLabel, 3);
		}
		return instance;
	}

	// The room that packet 8 describes: the table's hall and id, its host, the room's value, the seats.
	public final void setup(byte hall, byte table, int host, int value, Vector seats) {
		GameMode.hallId = hall;
		GameMode.tableId = table;
		hostId = host;
		roomValue = value;
		occupants = seats;
		// Only a fresh entry clears the player's flags, the messages and the focus. A setup
		// repeated while in the room keeps them.
		if (!active) {
			// the player's own row is kept from the last room: a new room has it neither ready nor marked
			PlayerHolder.player.ready = PlayerHolder.player.marked = false;
			messages.removeAllElements();
			selectedIndex = 0;
		}
		active = true;
		mode = 1;
	}

	// Whether a packet that names a table is for this room.
	public static boolean isCurrentTable(byte hall, byte table) {
		// Outside a room, no table matches.
		return active && hall == GameMode.hallId && table == GameMode.tableId;
	}

	/**
	 * The first seat with the id, or null. Empty seats have id -1, so an id of -1 finds the first
	 * empty seat.
	 */
	public static Bounds findOccupant(int id) {
		for (int i = 0; i < occupants.size(); i++) {
			Bounds player = (Bounds) occupants.elementAt(i);
			if (player.id == id) {
				return player;
			}
		}
		return null;
	}

	public static void showMessage(int id, String text) {
		Bounds player = findOccupant(id);
		// A sender who is not seated shows without a name.
		messages.addElement((player != null ? player.name + ": " : "") + text);
		// At most 20 lines are kept, and the oldest goes first.
		if (messages.size() > 20) {
			messages.removeElementAt(0);
		}
	}

	// A player's count changed by delta: the room's value follows it.
	public static void addToRoomValue(int id, int delta) {
		// The room's value is a sum: every delta adds to it, whichever player it is for.
		roomValue += delta;
	}

	// A player was marked (packet 19).
	public static void markOccupant(int id) {
		Bounds player = findOccupant(id);
		if (player != null) {
			player.marked = true;
		}
	}

	// A player is ready, or no more (packet 16).
	public static void setReady(int id, boolean ready) {
		Bounds player = findOccupant(id);
		if (player != null) {
			player.ready = ready;
		}
	}

	// Seconds until the room's game starts, counted down on the screen.
	public static void setTimer(int seconds) {
		timer = seconds;
		timerStart = System.currentTimeMillis();
	}

	// A player has left or was removed: the seat is empty again.
	public final void remove(int id) {
		Bounds player = findOccupant(id);
		if (player != null) {
			Bounds empty = new Bounds();
			empty.id = -1;
			// The seat keeps its place in the list; only its player is swapped for an empty one.
			occupants.setElementAt(empty, occupants.indexOf(player));
		}
	}

	public final void rebuild() {
		// A list shrunk below the focus puts the focus back on the first seat.
		if (selectedIndex >= occupants.size()) {
			selectedIndex = 0;
		}
	}

	public final void refresh() {
		rebuild();
		Game.repaintScreen();
	}

	public final void show() {
		if (Game.currentScreen != this) {
			ListScreen.show(2, this);
		}
	}

	public final void showNotice(String text) {
		Game.showNotice(text);
	}

	private static int cellSize() {
		// The smaller of an eighth of the width and an eighth of the height left under three text
		// lines and 12 pixels. e.g. width 240, view 320 and font 16 give the smaller of 30 and 32,
		// so 30.
		int size = Game.screenWidth / 8;
		int fit = (Game.viewHeight - 3 * Game.font.getHeight() - 12) / 8;
		return fit < size ? fit : size;
	}

	private static int boardX() {
		// Centred, e.g. width 240 with cells of 28 leaves 8 pixels on each side.
		return (Game.screenWidth - 8 * cellSize()) / 2;
	}

	private static int boardY() {
		// Below the title and the status line.
		return 2 * Game.font.getHeight() + 10;
	}

	private static boolean playing() {
		// The board is in play only while the game mode is 2 and the cells exist.
		return GameMode.mode == 2 && cells != null;
	}

	// The board that packet 20 deals: the player's own cells, and the round.
	public final void applyRoom(int id, byte round, byte[][] tiles) {
		RoomScreen.round = round;
		// Each deal starts a fresh GameMode.
		GameMode.instance = new GameMode();
		mode = 2;
		picked = -1;
		centerCommand = pickCommand;
		// each game counts the players' values from 0, as the server does; 51 adds to them
		for (int i = 0; i < occupants.size(); i++) {
			((Bounds) occupants.elementAt(i)).setLevel(0);
		}
		setTiles(id, tiles);
		MatchFinder.started = true;
		// A start time of 0 restarts the wait for a hint, as each move does.
		MatchFinder.startTime = 0;
	}

	// A player's board after a move (24).
	public final void setTiles(int id, byte[][] tiles) {
		// Boards of other players are ignored; only the player's own is kept.
		if (id != PlayerHolder.player.id) {
			return;
		}
		int size = cellSize();
		// The cells are built once per game, at the size of that moment. Later boards only change
		// the kinds.
		if (cells == null) {
			cells = new ProxyActor[8][8];
			for (int row = 0; row < 8; row++) {
				for (int col = 0; col < 8; col++) {
					// Positions are relative to the board's corner, which paintBoard translates
					// to.
					ProxyActor cell = cells[row][col] = new ProxyActor(col * size, row * size);
					cell.tileY = (short) row;
					cell.tileX = (short) col;
					cell.view = new ActorView(cell, size);
				}
			}
		}
		for (int row = 0; row < 8; row++) {
			for (int col = 0; col < 8; col++) {
				cells[row][col].kind = tiles[row][col];
				// A new board clears any lit hint.
				cells[row][col].view.lit = false;
			}
		}
	}

	// The other player swapped two cells (21).
	public final void showSwap(int id, byte first, byte second) {
		Bounds player = findOccupant(id);
		// A cell is row*8+col: the column is the low 3 bits and the row the rest. e.g. 19 shows as
		// 3,2.
		showMessage(id, GameText.swapText + (first & 7) + "," + (first >> 3) + " - " + (second & 7) + "," + (second >> 3));
		if (player != null) {
			player.pending = 1;
		}
	}

	// A player is out of the game (49): the game is over and the room shows again.
	public final void endGame(int id) {
		Bounds player = findOccupant(id);
		GameMode.mode = 0;
		MatchFinder.started = false;
		// With no cells, the next deal builds a fresh board; the send command comes back to the
		// centre.
		cells = null;
		mode = 1;
		centerCommand = sayCommand;
		showNotice((player != null ? player.name : "") + GameText.outText);
	}

	// The spots of the board (71): the cells that the players marked.
	public final void setSpots(byte[][] spots) {
		if (cells != null) {
			for (int row = 0; row < 8; row++) {
				for (int col = 0; col < 8; col++) {
					// Any value but 0 marks a spot.
					cells[row][col].spot = spots[row][col] != 0;
				}
			}
		}
	}

	// What the last move did to the players' values (51).
	public final void setResults(Vector lines) {
		results = lines;
		// The results show for 3 seconds.
		resultsUntil = System.currentTimeMillis() + 3000;
	}

	// The cells that a marked move changed, and its texts (64).
	public final void applyState(byte[] indices, Point[] kinds, byte state, Vector texts) {
		// Each index is row*8+col, and kinds[i].x is its new kind. Without a board no cell
		// changes, but the texts still show.
		for (int i = 0; cells != null && i < indices.length; i++) {
			cells[indices[i] >> 3][indices[i] & 7].kind = (short) kinds[i].x;
		}
		setResults(texts);
	}

	// After a second without a move: the two cells whose swap lines up three.
	public final void showHint() {
		MatchFinder finder = new MatchFinder(cells);
		// Only the second cell is checked; -1 there means no hint, and nothing lights.
		if (finder.getMatchB() != -1) {
			cells[finder.getMatchA() >> 3][finder.getMatchA() & 7].view.lit = true;
			cells[finder.getMatchB() >> 3][finder.getMatchB() & 7].view.lit = true;
		}
	}

	private void playInput() {
		int moved = cursor;
		// Keys 4, 6, 2 and 8 move left, right, up and down and stop at the edges. e.g. from cell
		// 15 the cursor cannot go right, since 15 % 8 is 7.
		if (Game.isKeyHit(4) && cursor % 8 > 0) {
			moved--;
		} else if (Game.isKeyHit(6) && cursor % 8 < 7) {
			moved++;
		} else if (Game.isKeyHit(2) && cursor > 7) {
			moved -= 8;
		} else if (Game.isKeyHit(8) && cursor < 56) {
			moved += 8;
		} else if (Game.pointerReleased && Game.pointerY >= boardY() && Game.pointerY < boardY() + 8 * cellSize()) {
			int col = (Game.pointerX - boardX()) / cellSize();
			int row = (Game.pointerY - boardY()) / cellSize();
			if (col >= 0 && col < 8) {
				// The tap is used up here.
				Game.pointerReleased = false;
				// A tap moves the cursor to the cell and picks it at once.
				pick(cursor = moved = (row << 3) + col);
			}
		}
		if (moved != cursor) {
			cursor = moved;
			MatchFinder.startTime = 0;
		}
	}

	// The first pick marks a cell; a next one beside it swaps the two.
	private void pick(int cell) {
		MatchFinder.startTime = 0;
		// The first pick only remembers the cell.
		if (picked == -1) {
			picked = cell;
			return;
		}
		int first = picked;
		// Any second pick clears the first. A cell not beside it ends with no swap and nothing
		// picked.
		picked = -1;
		int step = first > cell ? first - cell : cell - first;
		// Beside means 8 apart, above or below, or 1 apart in the same row. e.g. 7 and 8 are 1
		// apart but lie in rows 0 and 1.
		if (step == 8 || step == 1 && first >> 3 == cell >> 3) {
			ProxyActor a = cells[first >> 3][first & 7];
			ProxyActor b = cells[cell >> 3][cell & 7];
			short kind = a.kind;
			// The swap shows at once, before the server answers.
			a.kind = b.kind;
			b.kind = kind;
			for (int i = 0; i < 64; i++) {
				cells[i >> 3][i & 7].view.lit = false;
			}
			MessageSender.getInstance().sendIntPair(first, cell);
		}
	}

	public final void tick() {
		if (playing()) {
			for (int i = 0; i < 64; i++) {
				cells[i >> 3][i & 7].update();
			}
			// The hint clock runs only while nothing is picked and no dialog is open.
			if (MatchFinder.started && picked == -1 && Game.activeDialog == null) {
				MatchFinder.tick();
			}
		}
	}

	private Bounds focused() {
		// Null when the focus is past the last seat.
		return selectedIndex < occupants.size() ? (Bounds) occupants.elementAt(selectedIndex) : null;
	}

	public final void handleInput() {
		if (playing()) {
			playInput();
		} else if (Game.isKeyHit(2) && selectedIndex > 0) {
			selectedIndex--;
		} else if (Game.isKeyHit(8) && selectedIndex < occupants.size() - 1) {
			selectedIndex++;
		} else if (Game.pointerReleased && Game.pointerY < Game.viewHeight) {
			// Rows start at rowTop, each rowHeight tall. A tap outside them changes nothing.
			int row = (Game.pointerY - rowTop()) / rowHeight();
			if (row >= 0 && row < occupants.size()) {
				Game.pointerReleased = false;
				selectedIndex = row;
			}
		}
		super.handleInput();
	}

	public final void onCommand(int command, int arg) {
		MessageSender sender = MessageSender.getInstance();
		Bounds player = focused();
		Bounds me = PlayerHolder.player;
		switch (command) {
		case 1: {
			Vector menu = new Vector();
			if (playing()) {
				menu.addElement(new MenuItem(GameText.markLabel, 8));
				menu.addElement(new MenuItem(GameText.sendMarksLabel, 9));
				menu.addElement(new MenuItem(GameText.giveUpLabel, 10));
				menu.addElement(new MenuItem(GameText.newPageTitle, 12));
				MenuDisplay.getInstance().show(menu, 0);
				break;
			}
			menu.addElement(new MenuItem(GameText.sendLabel, 2));
			menu.addElement(new MenuItem(me.ready ? GameText.notReadyLabel : GameText.readyLabel, 4));
			// Marking and removing are offered only for a seated player other than oneself.
			if (player != null && player.id != -1 && player.id != me.id) {
				menu.addElement(new MenuItem(GameText.markLabel, 5));
				menu.addElement(new MenuItem(GameText.removeLabel, 6));
			}
			menu.addElement(new MenuItem(GameText.newPageTitle, 12));
			menu.addElement(new MenuItem(GameText.leaveLabel, 3));
			MenuDisplay.getInstance().show(menu, 0);
			break;
		}
		case 2:
			Game.inputDialog.open(GameText.sendLabel, 7, 0);
			break;
		case 3:
			// the server seats the player no more and answers with the table list
			active = false;
			mode = 0;
			Game.showLoading();
			sender.sendRequest15();
			break;
		case 4:
			sender.sendBoolean(!me.ready);
			break;
		case 5:
			sender.sendIntOp19(player.id);
			break;
		case 6:
			sender.sendIntOp11(player.id);
			break;
		case 7:
			// An empty text is not sent.
			if (Game.inputDialog.textField.text.length() > 0) {
				sender.sendString(Game.inputDialog.textField.text);
			}
			break;
		case 8: {
			ProxyActor cell = cells[cursor >> 3][cursor & 7];
			cell.marked = !cell.marked;
			break;
		}
		case 9:
			sender.sendTileFlags(cells);
			break;
		case 10:
			sender.sendRequest49();
			break;
		case 11:
			pick(cursor);
			break;
		case 12:
			// the chat, on the conversation with the focused player of the room
			PageScreen.getInstance().open(this);
			// During a game the chat opens on its current tab.
			if (!playing() && player != null && player.id != -1 && player.id != me.id) {
				PageScreen.getInstance().selectPage(player.id, player.name);
			}
			break;
		default:
			break;
		}
	}

	public final void onMenuAction(int command, int arg) {
		onCommand(command, arg);
	}

	private static int rowTop() {
		return 2 * Game.font.getHeight() + 12;
	}

	private static int rowHeight() {
		return Game.font.getHeight() + 6;
	}

	public final void render(Graphics g) {
		Game.painter.drawBackground(g);
		ScreenView draw = Game.painter;
		int line = Game.font.getHeight();
		ListScreen.draw(g, GameText.tableLabel + GameMode.tableId + "  " + ListScreen.zoneName + " " + GameMode.hallId);
		String status = GameText.valueLabel + roomValue;
		if (timer > 0) {
			// Whole seconds left, e.g. a timer of 10 set 3.5 s ago shows 7s. It never shows below
			// 0s.
			int left = timer - (int) ((System.currentTimeMillis() - timerStart) / 1000);
			status += "  " + (left > 0 ? left : 0) + "s";
		}
		draw.drawText(g, status, Game.centerX, line + 6, 2);
		if (playing()) {
			paintBoard(g);
			super.render(g);
			Game.drawOverlay(g);
			return;
		}
		int y = rowTop();
		for (int i = 0; i < occupants.size(); i++) {
			Bounds player = (Bounds) occupants.elementAt(i);
			if (i == selectedIndex) {
				draw.drawSelection(g, 4, y - 2, Game.screenWidth - 8, rowHeight());
			}
			if (player.id == -1) {
				draw.drawText(g, GameText.emptySeat, 8, y, 0);
			} else {
				// ">" marks the host, "*" a marked player and "+" a ready one.
				draw.drawText(g, (player.id == hostId ? "> " : "") + player.name + (player.marked ? " *" : "") + (player.ready ? " +" : ""), 8, y, 0);
				draw.drawText(g, player.getValue() + "  L" + player.code + "  " + player.level, Game.screenWidth - 8, y, 1);
			}
			y += rowHeight();
		}
		y += 4;
		// Only the newest messages that fit below the seats show.
		int shown = (Game.viewHeight - y) / (line + 2);
		for (int i = messages.size() - shown < 0 ? 0 : messages.size() - shown; i < messages.size(); i++) {
			draw.drawText(g, (String) messages.elementAt(i), 6, y, 0);
			y += line + 2;
		}
		super.render(g);
		Game.drawOverlay(g);
	}

	private void paintBoard(Graphics g) {
		int size = cellSize();
		int left = boardX();
		int top = boardY();
		// the two players, each above its side of the board
		for (int i = 0, side = 0; i < occupants.size(); i++) {
			Bounds player = (Bounds) occupants.elementAt(i);
			if (player.id != -1 && side < 2) {
				player.x = side == 0 ? 6 : Game.screenWidth - 6;
				player.y = top - Game.font.getHeight() - 2;
				Game.painter.drawText(g, player.name + " " + player.actionCode + "/" + player.level, player.x, player.y, side == 0 ? 0 : 1);
				side++;
			}
		}
		// Cell positions are board-relative; the translate is undone after the board is drawn.
		g.translate(left, top);
		for (int i = 0; i < 64; i++) {
			cells[i >> 3][i & 7].render(g);
		}
		g.setColor(0xFFFF00);
		// The cursor's column is cursor & 7 and its row cursor >> 3.
		g.drawRect((cursor & 7) * size, (cursor >> 3) * size, size - 1, size - 1);
		if (picked != -1) {
			// The picked cell gets a smaller frame, 2 pixels inside.
			g.drawRect((picked & 7) * size + 2, (picked >> 3) * size + 2, size - 5, size - 5);
		}
		g.translate(-left, -top);
		Game.painter.drawText(g, GameText.roundLabel + round, Game.centerX, top + 8 * size + 2, 2);
		if (System.currentTimeMillis() < resultsUntil) {
			for (int i = 0; i < results.size(); i++) {
				// The result lines lie over the board from its third row down.
				Game.painter.drawText(g, (String) results.elementAt(i), Game.centerX, top + 2 * size + i * (Game.font.getHeight() + 2), 2);
			}
		}
	}
}
