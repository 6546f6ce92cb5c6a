package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import server.GameServer.Client;

/**
 * The stand-in server's lobby: the zones it serves, their tables, who sits at each table, the
 * table's room and the two-player 8x8 game that a full table plays. All of it is kept in memory
 * and follows from what the clients send.
 */
public final class Lobby {

	static final byte SECTION_REQUEST = -1;
	static final byte ZONES = 6;
	static final byte TABLES = 7;
	static final byte JOIN = 8;
	static final byte SEAT_MESSAGE = 9;
	static final byte REMOVE = 11;
	static final byte SEAT_FILLED = 12;
	static final byte PLAYER_LEFT = 14;
	static final byte LEAVE = 15;
	static final byte READY = 16;
	static final byte LOCK = 18;
	static final byte MARK = 19;
	static final byte DEAL = 20;
	static final byte SWAP = 21;
	static final byte BOARD = 24;
	static final byte RELOAD = 28;
	static final byte OUT = 49;
	static final byte VALUES = 51;
	static final byte COUNT = 52;
	static final byte SECTION = 61;
	static final byte MARKS = 64;
	static final byte SPOTS = 71;
	static final int SEATS = 2;
	/** the value that wins the table's game, and what the winner takes from the loser */
	static final int WINNING_VALUE = 30;
	static final int STAKE = 10;

	private final List<Zone> zones = new ArrayList<>();
	private final Map<Integer, Integer> counts = new ConcurrentHashMap<>();
	private final Random random = new Random();

	/** A zone of tables. */
	public static final class Zone {
		public final byte id;
		public final List<Table> tables = new ArrayList<>();

		Zone(int id, int tables) {
			this.id = (byte) id;
			for (int i = 1; i <= tables; i++) {
				this.tables.add(new Table(this, i));
			}
		}
	}

	/** A table: its seats, its code when locked, and whether its game is on. */
	public static final class Table {
		public final Zone zone;
		public final byte id;
		public final Client[] seats = new Client[SEATS];
		public String code = "";
		public boolean playing;
		int round;

		Table(Zone zone, int id) {
			this.zone = zone;
			this.id = (byte) id;
		}

		public int seated() {
			int n = 0;
			for (Client c : seats) {
				n += c != null ? 1 : 0;
			}
			return n;
		}
	}

	interface Body {
		void write(DataOutputStream d) throws IOException;
	}

	public Lobby() {
		for (int i = 1; i <= 3; i++) {
			zones.add(new Zone(i, 6));
		}
	}

	public synchronized Table table(int zone, int table) {
		for (Zone z : zones) {
			for (Table t : z.tables) {
				if (z.id == zone && t.id == table) {
					return t;
				}
			}
		}
		return null;
	}

	/** The count (coins) a player has: 100 to start with. */
	public int count(int id) {
		return counts.computeIfAbsent(id, i -> 100);
	}

	static void send(Client to, byte code, Body body) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			body.write(new DataOutputStream(bytes));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		to.send(code, bytes.toByteArray());
	}

	private static void toTable(Table table, Client except, byte code, Body body) {
		for (Client c : table.seats) {
			if (c != null && c != except) {
				send(c, code, body);
			}
		}
	}

	synchronized void handle(Client client, byte code, DataInputStream in) throws IOException {
		switch (code) {
		case SECTION_REQUEST:
			// the lobby is section 3; the client then asks for the zones
			if (in.readByte() == 3) {
				client.section = 3;
				send(client, SECTION, d -> d.writeByte(3));
			}
			break;
		case ZONES:
			// the client has its section: the lobby's zones, or the board of the table's game; a player
			// whom a game's end put back in the lobby's section stays where it is
			if (client.section == 21 && client.table != null && client.table.playing) {
				deal(client.table, client);
			} else if (client.backInLobby) {
				client.backInLobby = false;
			} else if (client.section == 3) {
				sendZones(client);
			}
			break;
		case TABLES:
			client.zone = in.readByte();
			sendTables(client);
			break;
		case RELOAD:
			sendTables(client);
			break;
		case JOIN:
			join(client, in.readByte(), in.readByte(), in.readUTF());
			break;
		default:
			roomPacket(client, code, in);
			break;
		}
	}

	private void sendZones(Client client) {
		send(client, ZONES, d -> {
			for (Zone z : zones) {
				int seated = 0;
				for (Table t : z.tables) {
					seated += t.seated();
				}
				d.writeByte(z.id);
				d.writeByte(z.tables.size());
				d.writeByte(0);
				d.writeByte(seated);
			}
		});
	}

	private void sendTables(Client client) {
		for (Zone z : zones) {
			if (z.id == client.zone) {
				send(client, TABLES, d -> {
					d.writeByte(z.id);
					for (Table t : z.tables) {
						d.writeByte(t.id);
						d.writeByte((t.id - 1) / 3 << 4 | (t.id - 1) % 3);
						d.writeByte((t.code.isEmpty() ? 0 : 1) | (t.playing ? 2 : 0));
						d.writeInt(t.seated());
					}
				});
			}
		}
	}

	/** Seats the player at a free seat; a full table, or a locked one without its code, refuses. */
	private void join(Client client, byte zone, byte id, String code) {
		Table table = table(zone, id);
		int seat = -1;
		for (int i = 0; table != null && i < SEATS; i++) {
			if (table.seats[i] == null && seat == -1) {
				seat = i;
			}
		}
		if (table == null || seat == -1 || !table.code.isEmpty() && !table.code.equals(code) || client.name.isEmpty()) {
			client.zone = zone;
			sendTables(client);
			return;
		}
		leave(client);
		table.seats[seat] = client;
		client.table = table;
		client.ready = false;
		final int slot = seat;
		send(client, JOIN, d -> {
			d.writeByte(table.zone.id);
			d.writeByte(table.id);
			d.writeInt(host(table));
			d.writeInt(pot());
			for (Client c : table.seats) {
				d.writeInt(c == null ? -1 : c.id);
				if (c != null) {
					writePlayer(d, c);
				}
			}
		});
		// the room's row marks a ready player from 16, which the join's own seat flag does not set
		for (Client c : table.seats) {
			if (c != null && c != client && c.ready) {
				send(client, READY, readiness(c));
			}
		}
		toTable(table, client, SEAT_FILLED, d -> {
			d.writeByte(slot);
			d.writeInt(client.id);
			d.writeUTF(client.name);
			d.writeInt(count(client.id));
			d.writeByte(0);
			d.writeInt(client.value);
			d.writeShort(1);
		});
	}

	private void writePlayer(DataOutputStream d, Client c) throws IOException {
		d.writeUTF(c.name);
		d.writeInt(count(c.id));
		d.writeByte(0);
		d.writeInt(c.value);
		d.writeBoolean(c.ready);
		d.writeShort(1);
	}

	private static int host(Table table) {
		for (Client c : table.seats) {
			if (c != null) {
				return c.id;
			}
		}
		return -1;
	}

	/** The room's value: the stakes of a full table, the same for every player whoever sits. */
	private static int pot() {
		return SEATS * STAKE;
	}

	/** The player leaves the table it sits at: the others see the seat empty. */
	public synchronized void leave(Client client) {
		Table table = client.table;
		if (table == null) {
			return;
		}
		if (table.playing) {
			endGame(table, client);
		}
		for (int i = 0; i < SEATS; i++) {
			if (table.seats[i] == client) {
				table.seats[i] = null;
			}
		}
		client.table = null;
		if (table.seated() == 0) {
			table.code = "";
		}
		toTable(table, null, PLAYER_LEFT, d -> {
			d.writeInt(client.id);
			d.writeInt(0);
		});
	}

	private void roomPacket(Client client, byte code, DataInputStream in) throws IOException {
		Table table = client.table;
		if (table == null || code < SEAT_MESSAGE || code > SPOTS) {
			return;
		}
		// the room's and the game's packets name the table first
		if (in.readByte() != table.zone.id || in.readByte() != table.id) {
			return;
		}
		switch (code) {
		case SEAT_MESSAGE: {
			String text = in.readUTF();
			toTable(table, null, SEAT_MESSAGE, d -> {
				d.writeByte(table.zone.id);
				d.writeByte(table.id);
				d.writeInt(client.id);
				d.writeUTF(text);
			});
			break;
		}
		case REMOVE:
		case MARK: {
			int id = in.readInt();
			Client target = seatOf(table, id);
			if (target == null) {
				break;
			}
			toTable(table, null, code, d -> {
				d.writeByte(table.zone.id);
				d.writeByte(table.id);
				d.writeInt(id);
			});
			if (code == REMOVE) {
				leave(target);
			}
			break;
		}
		case LEAVE:
			leave(client);
			client.zone = table.zone.id;
			sendTables(client);
			break;
		case READY:
			client.ready = in.readBoolean();
			toTable(table, null, READY, readiness(client));
			startWhenReady(table);
			break;
		case LOCK:
			table.code = in.readUTF();
			break;
		case SWAP:
			if (table.playing) {
				swap(table, client, in.readUnsignedByte(), in.readUnsignedByte());
			}
			break;
		case OUT:
			if (table.playing) {
				endGame(table, client);
			}
			break;
		case MARKS:
			if (table.playing) {
				byte[] spots = new byte[64];
				while (in.available() > 0) {
					spots[in.readUnsignedByte() & 63] = 1;
				}
				send(client, SPOTS, d -> {
					d.writeByte(table.zone.id);
					d.writeByte(table.id);
					d.write(spots);
				});
			}
			break;
		default:
			break;
		}
	}

	/** 16: whether the player is ready. */
	private static Body readiness(Client c) {
		return d -> {
			d.writeInt(c.id);
			d.writeBoolean(c.ready);
		};
	}

	private static Client seatOf(Table table, int id) {
		for (Client c : table.seats) {
			if (c != null && c.id == id) {
				return c;
			}
		}
		return null;
	}

	/** A full table whose players are all ready starts its game: each player is dealt a board. */
	private void startWhenReady(Table table) {
		if (table.playing || table.seated() < SEATS) {
			return;
		}
		for (Client c : table.seats) {
			if (!c.ready) {
				return;
			}
		}
		table.playing = true;
		table.round++;
		for (Client c : table.seats) {
			c.value = 0;
			c.hp = (short) WINNING_VALUE;
			c.board = deal();
		}
		for (Client c : table.seats) {
			c.section = 21;
		}
		toTable(table, null, SECTION, d -> d.writeByte(21));
	}

	/** The player's own board, and both players' values. */
	private void deal(Table table, Client c) {
		send(c, DEAL, d -> {
			d.writeByte(table.zone.id);
			d.writeByte(table.id);
			d.writeByte(table.round);
			d.writeInt(c.id);
			writeBoard(d, c.board);
			for (Client p : table.seats) {
				d.writeInt(p.id);
				d.writeShort(p.hp);
				d.writeShort(0);
				d.writeShort(0);
				d.writeShort(0);
			}
		});
	}

	/** A board of random cells with no three in a row. */
	byte[][] deal() {
		byte[][] board = new byte[8][8];
		for (int r = 0; r < 8; r++) {
			for (int c = 0; c < 8; c++) {
				do {
					board[r][c] = (byte) random.nextInt(6);
				} while (c > 1 && board[r][c] == board[r][c - 1] && board[r][c] == board[r][c - 2]
						|| r > 1 && board[r][c] == board[r - 1][c] && board[r][c] == board[r - 2][c]);
			}
		}
		return board;
	}

	private static void writeBoard(DataOutputStream d, byte[][] board) throws IOException {
		for (byte[] row : board) {
			d.write(row);
		}
	}

	/** Clears the lines of three or more; the cells above fall and new ones fill the top. Returns how many cleared. */
	int clearLines(byte[][] board) {
		int total = 0;
		while (true) {
			boolean[][] hit = new boolean[8][8];
			int cleared = 0;
			for (int r = 0; r < 8; r++) {
				for (int c = 0; c < 8; c++) {
					if (c < 6 && board[r][c] == board[r][c + 1] && board[r][c] == board[r][c + 2]) {
						hit[r][c] = hit[r][c + 1] = hit[r][c + 2] = true;
					}
					if (r < 6 && board[r][c] == board[r + 1][c] && board[r][c] == board[r + 2][c]) {
						hit[r][c] = hit[r + 1][c] = hit[r + 2][c] = true;
					}
				}
			}
			for (int c = 0; c < 8; c++) {
				int to = 7;
				for (int r = 7; r >= 0; r--) {
					if (!hit[r][c]) {
						board[to--][c] = board[r][c];
					} else {
						cleared++;
					}
				}
				while (to >= 0) {
					board[to--][c] = (byte) random.nextInt(6);
				}
			}
			if (cleared == 0) {
				return total;
			}
			total += cleared;
		}
	}

	/** A swap of two cells side by side on the player's board; one that lines up nothing is undone. */
	private void swap(Table table, Client client, int first, int second) {
		int step = Math.abs(first - second);
		if (first > 63 || second > 63 || step != 8 && (step != 1 || first >> 3 != second >> 3)) {
			return;
		}
		byte[][] b = client.board;
		byte kind = b[first >> 3][first & 7];
		b[first >> 3][first & 7] = b[second >> 3][second & 7];
		b[second >> 3][second & 7] = kind;
		int cleared = clearLines(b);
		if (cleared == 0) {
			b[second >> 3][second & 7] = b[first >> 3][first & 7];
			b[first >> 3][first & 7] = kind;
		}
		Client other = table.seats[0] == client ? table.seats[1] : table.seats[0];
		send(other, SWAP, d -> {
			d.writeByte(table.zone.id);
			d.writeByte(table.id);
			d.writeInt(client.id);
			d.writeByte(first);
			d.writeByte(second);
		});
		toTable(table, null, BOARD, d -> {
			d.writeByte(table.zone.id);
			d.writeByte(table.id);
			d.writeInt(client.id);
			writeBoard(d, b);
		});
		if (cleared == 0) {
			return;
		}
		client.value += cleared;
		other.hp -= cleared;
		toTable(table, null, VALUES, d -> {
			d.writeByte(table.zone.id);
			d.writeByte(table.id);
			d.writeInt(client.id);
			d.writeInt(cleared);
			d.writeInt(other.id);
			d.writeInt(0);
		});
		if (client.value >= WINNING_VALUE) {
			endGame(table, other);
		}
	}

	/** The loser is out: the winner takes the stake from the loser's count, and the table is a room again, with no one ready. */
	private void endGame(Table table, Client loser) {
		table.playing = false;
		toTable(table, null, OUT, d -> {
			d.writeByte(table.zone.id);
			d.writeByte(table.id);
			d.writeInt(loser.id);
		});
		for (Client c : table.seats) {
			if (c == null) {
				continue;
			}
			int delta = c == loser ? -STAKE : STAKE;
			counts.put(c.id, count(c.id) + delta);
			c.ready = false;
			c.section = 3;
			c.backInLobby = true;
			toTable(table, null, READY, readiness(c));
			toTable(table, null, COUNT, d -> {
				d.writeByte(table.zone.id);
				d.writeByte(table.id);
				d.writeInt(c.id);
				d.writeInt(delta);
				d.writeUTF(delta > 0 ? "wins " + STAKE : "loses " + STAKE);
			});
		}
		toTable(table, null, SECTION, d -> d.writeByte(3));
	}
}
