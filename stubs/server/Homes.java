package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import server.GameServer.Client;

/**
 * The world part of the stand-in server (not the real one): it keeps each player's home in memory,
 * a plain one made for each new player (a grass field with a few objects, a crop, creatures and two
 * signs), sends it when the player enters it (and again to the players there when one enters or
 * leaves it), keeps where each player stands, and serves the game data that the client keeps up to
 * date. Missing art is sent as plain one-coloured placeholders.
 * GameServer hands it the packets it does not answer itself.
 */
public final class Homes {

	// client to server
	static final byte ENTER_WORLD = -61;
	static final byte IMAGE = 54;
	static final byte INDEX = 55;
	/** the index is sent back under 58: 55 from the server is the chat's public text */
	static final byte INDEX_ANSWER = 58;
	static final byte RECORDS = 56;
	static final byte READY = 60;
	static final byte TILESET = -73;
	static final byte MAP = -65;
	static final byte VISIT = -69;
	static final byte WALK = 50;
	static final byte PAGE = 82;
	static final byte CROP = 83;
	static final byte DELIVER = 62;
	static final byte BUY = -24;
	static final byte PLACE = -74;
	static final byte MOVE_PIECE = -71;
	static final byte REMOVE_PIECE = -66;
	static final byte SET_TILES = -46;
	static final byte TILE_PRICES = -43;
	static final byte STORAGE = -87;
	static final byte TEXT = -75;
	static final byte RESET = -53;
	static final byte REPORT = -88;
	static final byte MOVE_UNIT = -89;
	static final byte UNIT_LIST = -18;
	static final byte GROUPS = -67;
	static final byte ASK_OFFERS = 63;
	static final byte TAKE_OFFER = -107;
	// server to client (the client's ServerSync)
	static final byte SECTION = 61;
	static final byte STATE = 53;
	static final byte ITEMS = 57;
	static final byte ENTER = 60;
	static final byte LOAD_MAP = 65;
	static final byte LIFE = 66;
	static final byte SEEK = 62;
	static final byte COUNTER = 64;
	static final byte MESSAGE = 48;
	static final byte BALANCE = 49;
	static final byte MOVE = 50;
	static final byte SAY = 77;
	static final byte ADD = 71;
	static final byte REMOVE = 70;
	static final byte TILES = 46;
	static final byte TILE_INFO = 43;
	static final byte CONFIRM = 47;
	static final byte UNITS = 87;
	static final byte GOT_TEXT = 75;
	static final byte MOVED = 89;
	static final byte LIST = 18;
	static final byte NEW_GROUPS = 67;
	static final byte OFFERS = 63;
	/** the offer for a creature: to sell it */
	static final byte SELL = 1;

	// wide enough for the field where the client lets a home's free creatures wander (x 288 to 792)
	public static final int WIDTH = 34;
	static final int HEIGHT = 12;
	// tiles below this are floor; the last is the door, the one before it nothing at all
	static final int PASSABLE = 4;
	static final int[] TILE_COLOURS = { 0x58A838, 0x4C9A30, 0xC8B070, 0xA07040, 0x808080, 0x306820, 0x906030, 0x3060C0, 0x000000, 0x603010 };
	// each tile's name and its prices in coins and gems (-1: not for sale)
	static final String[] TILE_NAMES = { "Grass", "Clover", "Path", "Boards", "Wall", "Hedge", "Bricks", "Water", "", "" };
	static final int[][] TILE_PRICES_ = { { 2, -1 }, { 3, -1 }, { 4, -1 }, { 6, 1 }, { 5, -1 }, { 8, 1 }, { 10, 2 }, { 12, -1 }, { -1, -1 }, { -1, -1 } };
	static final short TILESET_VERSION = 2;
	static final short PACKS_VERSION = 1;
	static final int INDEX_VERSION = 1;
	static final int RECORDS_VERSION = 1;
	static final String[] CREATURE_NAMES = { "Hen", "Sheep" };
	static final short PRODUCE = 1;
	static final short PRODUCE_ICON = 700;

	/** One piece of the item catalogue. */
	static final class Item {
		final short id;
		final String name;
		final byte kind;
		final byte layer;
		final int price;
		final int altPrice;
		final int[][] cells;

		Item(int id, String name, int kind, int layer, int price, int altPrice, int[][] cells) {
			this.id = (short) id;
			this.name = name;
			this.kind = (byte) kind;
			this.layer = (byte) layer;
			this.price = price;
			this.altPrice = altPrice;
			this.cells = cells;
		}
	}

	static final Item[] CATALOGUE = {
		new Item(10, "/Bench", 1, 0, 20, 2, new int[][] { { 0, 0 }, { 1, 0 } }),
		new Item(11, "/Table", 1, 0, 30, 3, new int[][] { { 0, 0 } }),
		new Item(12, "/Rug", 1, 1, 10, -1, new int[][] { { 0, 0 } }),
		new Item(13, "/Picture", 2, 0, 15, 1, new int[0][]),
		new Item(68, "/Fence", 1, 0, 5, -1, new int[][] { { 0, 0 } }),
	};

	/** An object on a home's map: its item, its cell, its transform. */
	public static final class Piece {
		public short item;
		public int x;
		public int y;
		public int dir;

		Piece(int item, int x, int y, int dir) {
			this.item = (short) item;
			this.x = x;
			this.y = y;
			this.dir = dir;
		}
	}

	public static final class Crop {
		public int x;
		public int y;
		public short amount;
		public long ripeAt;
	}

	/** A creature of a home: its kind (50 seeks what is to be fetched), its place and age. */
	public static final class Creature {
		public final int kind;
		public final int x;
		public final int y;
		public final int minutes;

		Creature(int kind, int x, int y, int minutes) {
			this.kind = kind;
			this.x = x;
			this.y = y;
			this.minutes = minutes;
		}
	}

	/** A player: the home, the balances, where the player stood in each home. */
	public static final class Player {
		public final int id;
		public final String name;
		public byte[] tiles = new byte[WIDTH * HEIGHT];
		public final List<Piece> pieces = new ArrayList<>();
		public final List<Crop> crops = new ArrayList<>();
		public final List<Creature> creatures = new ArrayList<>();
		/** every creature the home has had since it was made, its index its id; a sold one is no longer in creatures */
		public final List<Creature> units = new ArrayList<>();
		public final Map<Integer, int[]> places = new HashMap<>();
		public int counter;
		public int coins = 100;
		public int gems = 5;
		/** the items bought or taken off the map, not put down */
		public final List<Short> storage = new ArrayList<>();

		Player(int id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	private final Map<String, Player> players = new LinkedHashMap<>();
	/** The home each connected player is in (its owner's id), -1 for none. */
	private final Map<Client, Integer> homeOf = new HashMap<>();
	private final Map<Integer, byte[]> pages = new HashMap<>();
	/** the reports that players sent */
	public final List<String> reports = new ArrayList<>();
	/** Seconds a crop takes to ripen. */
	public int cropSeconds = 30;

	/** The player of the name, or null. */
	public synchronized Player player(String name) {
		return players.get(name);
	}

	/** The client's player, with a plain home made when it is new. */
	private Player player(Client client) {
		Player player = players.get(client.name);
		if (player == null) {
			player = new Player(client.id, client.name);
			makeHome(player);
			players.put(client.name, player);
		}
		return player;
	}

	private Player byId(int id) {
		for (Player player : players.values()) {
			if (player.id == id) {
				return player;
			}
		}
		return null;
	}

	private void makeHome(Player p) {
		p.pieces.clear();
		p.crops.clear();
		p.creatures.clear();
		p.creatures.add(new Creature(50, 15 * 24, 6 * 24, 90));
		p.creatures.add(new Creature(51, 22 * 24, 4 * 24, 20));
		for (int y = 0; y < HEIGHT; y++) {
			for (int x = 0; x < WIDTH; x++) {
				int tile = (x + y) % 3 == 0 ? 1 : 0;
				if (y == 0 || x == 0 || x == WIDTH - 1 || y == HEIGHT - 1) {
					tile = 4;
				}
				if (y == HEIGHT - 1 && (x == WIDTH / 2 - 1 || x == WIDTH / 2)) {
					tile = TILE_COLOURS.length - 1;
				}
				if (y == 6 && x > 8 && x < 13) {
					tile = 7;
				}
				p.tiles[y * WIDTH + x] = (byte) tile;
			}
		}
		p.pieces.add(new Piece(10, 3, 3, 0));
		p.pieces.add(new Piece(11, 6, 3, 0));
		p.pieces.add(new Piece(68, 10, 2, 0));
		Crop crop = new Crop();
		crop.x = 15 * 24 + 12;
		crop.y = 9 * 24;
		crop.ripeAt = System.currentTimeMillis() + cropSeconds * 1000L;
		p.crops.add(crop);
		p.units.clear();
		p.units.addAll(p.creatures);
	}

	/** The client has gone. */
	public synchronized void leave(Client client) {
		homeOf.remove(client);
	}

	/** Answers a packet of the world; false when it is none. */
	public synchronized boolean handle(Client client, byte code, DataInputStream in) throws IOException {
		if (client.name.isEmpty()) {
			return false;
		}
		Player me = player(client);
		int home = homeOf.getOrDefault(client, -1);
		int size = in.available();
		switch (code) {
		case ENTER_WORLD:
			// the world is section 22
			client.section = 22;
			homeOf.put(client, -1);
			client.send(SECTION, new byte[] { 22 });
			client.send(STATE, state());
			return true;
		case IMAGE:
			if (size != 2) {
				return false;
			}
			short pack = in.readShort();
			client.send(IMAGE, data(d -> {
				d.writeShort(pack);
				d.writeShort(PACKS_VERSION);
				d.write(png(16, 16, 0x888888));
			}));
			return true;
		case INDEX:
			if (size != 0) {
				// a line said on the map
				String text = in.readUTF();
				toOthers(client, SAY, data(d -> {
					d.writeInt(me.id);
					d.writeUTF(text);
				}));
				return true;
			}
			client.send(INDEX_ANSWER, data(d -> {
				d.writeShort(1);
				d.writeShort(0);
				d.writeShort(0);
				d.write(new byte[] { 0, 0, 16, 16 });
			}));
			return true;
		case RECORDS:
			client.send(RECORDS, records());
			return true;
		case READY:
			if (size != 0) {
				return false;
			}
			client.send(ITEMS, catalogue());
			sendBalance(client, me);
			client.send(ENTER, data(d -> {
				d.writeInt(me.id);
				d.writeUTF(me.name);
				d.writeByte(0);
				d.writeShort(TILESET_VERSION);
				d.writeInt(me.id);
			}));
			return true;
		case TILESET:
			client.send(TILESET, data(d -> {
				d.writeShort(TILESET_VERSION);
				d.writeShort(PASSABLE);
				d.write(tileset());
			}));
			return true;
		case MAP:
		case VISIT: {
			Player owner = byId(in.readInt());
			if (owner == null) {
				client.send(MESSAGE, data(d -> d.writeUTF("There is no such home.")));
				return true;
			}
			homeOf.put(client, owner.id);
			// the players in the home entered, and in the home left, are told who stands there now
			resend(owner);
			if (home != -1 && home != owner.id) {
				resend(byId(home));
			}
			return true;
		}
		case WALK: {
			if (size != 6 || home == -1) {
				return false;
			}
			in.readByte();
			in.readByte();
			int[] at = { in.readShort(), in.readShort() };
			me.places.put(home, at);
			toOthers(client, MOVE, data(d -> {
				d.writeInt(me.id);
				d.writeShort(at[0]);
				d.writeShort(at[1]);
			}));
			return true;
		}
		case PAGE: {
			short page = in.readShort();
			client.send(PAGE, data(d -> {
				d.writeShort(page);
				d.write(page(page));
			}));
			return true;
		}
		case CROP: {
			Player owner = byId(home);
			if (owner == null) {
				return true;
			}
			for (Crop crop : owner.crops) {
				if (crop.ripeAt <= System.currentTimeMillis() + 1000) {
					crop.amount++;
					crop.ripeAt = System.currentTimeMillis() + cropSeconds * 1000L;
					toAll(home, CROP, data(d -> {
						d.writeShort(crop.x);
						d.writeShort(crop.y);
						d.writeInt(cropSeconds);
						d.writeShort(crop.amount);
					}));
					toAll(home, SEEK, data(d -> {
						d.writeShort(PRODUCE);
						d.writeShort(crop.x);
						d.writeShort(crop.y);
					}));
				}
			}
			return true;
		}
		case DELIVER: {
			Player owner = byId(home);
			if (owner != null) {
				owner.counter++;
				toAll(owner.id, COUNTER, counter(owner));
			}
			return true;
		}
		case BUY: {
			Item item = item(in.readShort());
			int currency = in.readByte();
			int price = item == null ? -1 : currency == 0 ? item.price : item.altPrice;
			if (home != me.id || price == -1) {
				client.send(MESSAGE, data(d -> d.writeUTF("It is not for sale.")));
			} else if (!pay(me, currency == 0 ? price : 0, currency == 0 ? 0 : price)) {
				client.send(MESSAGE, data(d -> d.writeUTF("You cannot afford it.")));
			} else {
				me.storage.add(item.id);
			}
			sendBalance(client, me);
			return true;
		}
		case PLACE: {
			Piece piece = new Piece(in.readShort(), in.readByte(), in.readByte(), in.readByte());
			if (home == me.id && me.storage.remove((Short) piece.item)) {
				me.pieces.add(piece);
				toAll(home, ADD, piece(piece, true));
			}
			return true;
		}
		case MOVE_PIECE: {
			Piece piece = find(me, home, in.readShort(), in.readByte(), in.readByte());
			int x = in.readByte();
			int y = in.readByte();
			int dir = in.readByte();
			if (piece != null) {
				toOthers(client, REMOVE, piece(piece, false));
				piece.x = x;
				piece.y = y;
				piece.dir = dir;
				toOthers(client, ADD, piece(piece, true));
			}
			return true;
		}
		case REMOVE_PIECE: {
			Piece piece = find(me, home, in.readShort(), in.readByte(), in.readByte());
			if (piece != null) {
				me.pieces.remove(piece);
				me.storage.add(piece.item);
				toAll(home, REMOVE, piece(piece, false));
			}
			return true;
		}
		case SET_TILES: {
			int commit = in.readShort();
			byte[] tiles = new byte[in.readShort()];
			in.readFully(tiles);
			if (home != me.id || tiles.length != me.tiles.length) {
				return true;
			}
			// the changed cells cost their new tiles' prices, in coins where they have one; a tile
			// that is not for sale (the door) stays
			int coins = 0;
			int gems = 0;
			for (int i = 0; i < tiles.length; i++) {
				if (TILE_PRICES_[me.tiles[i]][0] == -1 && TILE_PRICES_[me.tiles[i]][1] == -1) {
					tiles[i] = me.tiles[i];
				}
				if (tiles[i] != me.tiles[i]) {
					int[] price = TILE_PRICES_[tiles[i]];
					coins += price[0] != -1 ? price[0] : 0;
					gems += price[0] != -1 ? 0 : price[1];
				}
			}
			int c = coins;
			int g = gems;
			if (commit == 0) {
				client.send(CONFIRM, data(d -> {
					d.writeUTF("The new tiles cost " + c + " coins and " + g + " gems.");
					d.writeByte(50);
					d.writeByte(51);
				}));
				return true;
			}
			if (pay(me, coins, gems)) {
				me.tiles = tiles;
				sendBalance(client, me);
			} else {
				client.send(MESSAGE, data(d -> d.writeUTF("You cannot afford them.")));
			}
			toAll(home, TILES, data(d -> {
				d.writeShort(me.tiles.length);
				d.write(me.tiles);
			}));
			return true;
		}
		case TILE_PRICES:
			client.send(TILE_INFO, data(d -> {
				d.writeShort(TILE_NAMES.length);
				for (int i = 0; i < TILE_NAMES.length; i++) {
					d.writeUTF(TILE_NAMES[i]);
					d.writeInt(TILE_PRICES_[i][0]);
					d.writeInt(TILE_PRICES_[i][1]);
				}
			}));
			return true;
		case STORAGE:
			client.send(UNITS, units(me));
			return true;
		case TEXT: {
			// to the player named, or (0) to every other player in the world
			int to = in.readByte() == 1 ? -1 : 0;
			String text = in.readUTF();
			if (to == -1) {
				to = in.readInt();
			}
			for (Client c : homeOf.keySet()) {
				if (c != client && (to == 0 || c.id == to)) {
					c.send(GOT_TEXT, data(d -> {
						d.writeInt(me.id);
						d.writeUTF(me.name);
						d.writeUTF(text);
					}));
				}
			}
			return true;
		}
		case RESET:
			if (home == me.id) {
				makeHome(me);
				resend(me);
			}
			return true;
		case REPORT:
			in.readByte();
			reports.add(me.name + ": " + in.readUTF());
			return true;
		case MOVE_UNIT: {
			// every object of the item goes into storage (0) or out of it onto free cells (1)
			boolean toMap = in.readByte() == 1;
			in.readShort();
			short item = in.readShort();
			int moved = 0;
			if (!toMap) {
				for (Piece piece : new ArrayList<>(me.pieces)) {
					if (piece.item == item) {
						me.pieces.remove(piece);
						me.storage.add(item);
						toAll(me.id, REMOVE, piece(piece, false));
						moved++;
					}
				}
			} else {
				while (me.storage.remove((Short) item)) {
					Piece piece = freeCell(me, item);
					if (piece == null) {
						me.storage.add(item);
						break;
					}
					me.pieces.add(piece);
					toAll(me.id, ADD, piece(piece, true));
					moved++;
				}
			}
			boolean done = moved > 0;
			client.send(MOVED, data(d -> {
				d.writeBoolean(done);
				d.writeUTF(done ? "" : "There is no room for it.");
			}));
			return true;
		}
		case UNIT_LIST:
		case GROUPS: {
			Player owner = byId(home);
			if (owner != null) {
				// each with its group: the home's (0), or none (-1) once sold
				client.send(code == UNIT_LIST ? LIST : NEW_GROUPS, data(d -> {
					d.writeByte(owner.units.size());
					for (int i = 0; i < owner.units.size(); i++) {
						d.writeInt(i);
						d.writeUTF(CREATURE_NAMES[owner.units.get(i).kind - 50]);
						d.writeByte(owner.creatures.contains(owner.units.get(i)) ? 0 : -1);
					}
				}));
			}
			return true;
		}
		case ASK_OFFERS: {
			// a creature of the own home can be sold, for more the more the home has delivered
			int unit = in.readShort();
			if (home != me.id || unit < 0 || unit >= me.units.size() || !me.creatures.contains(me.units.get(unit))) {
				return true;
			}
			String name = CREATURE_NAMES[me.units.get(unit).kind - 50];
			int price = 10 + 5 * me.counter;
			client.send(OFFERS, data(d -> {
				d.writeByte(SELL);
				d.writeUTF(name);
				d.writeShort(1);
				d.writeUTF("Sell the " + name);
				d.writeShort(unit);
				d.writeShort(unit);
				d.writeUTF("");
				d.writeUTF("Sell the " + name + " for " + price + " coins?");
				d.writeShort(600);
				d.writeBoolean(true);
				d.writeInt(price);
			}));
			return true;
		}
		case TAKE_OFFER: {
			int action = in.readByte();
			int unit = in.readShort();
			if (action == SELL && home == me.id && unit >= 0 && unit < me.units.size() && me.creatures.remove(me.units.get(unit))) {
				me.coins += 10 + 5 * me.counter;
				sendBalance(client, me);
				resend(me);
			}
			return true;
		}
		default:
			return false;
		}
	}

	/** A piece of the item on the first free floor cell of the home, or null. */
	private static Piece freeCell(Player me, short item) {
		for (int i = WIDTH; i < me.tiles.length - WIDTH; i++) {
			boolean taken = me.tiles[i] >= PASSABLE;
			for (Piece piece : me.pieces) {
				taken |= piece.y * WIDTH + piece.x == i;
			}
			if (!taken) {
				return new Piece(item, i % WIDTH, i / WIDTH, 0);
			}
		}
		return null;
	}

	/** Takes the price from the balances; false, taking nothing, when they do not cover it. */
	private static boolean pay(Player p, int coins, int gems) {
		if (p.coins < coins || p.gems < gems) {
			return false;
		}
		p.coins -= coins;
		p.gems -= gems;
		return true;
	}

	private static Item item(int id) {
		for (Item item : CATALOGUE) {
			if (item.id == id) {
				return item;
			}
		}
		return null;
	}

	/** The piece of the item on the cell of the player's own home, or null. */
	private static Piece find(Player me, int home, int item, int x, int y) {
		for (Piece piece : me.pieces) {
			if (home == me.id && piece.item == item && piece.x == x && piece.y == y) {
				return piece;
			}
		}
		return null;
	}

	private static byte[] piece(Piece piece, boolean withDir) throws IOException {
		return data(d -> {
			d.writeShort(piece.item);
			d.writeByte(piece.x);
			d.writeByte(piece.y);
			if (withDir) {
				d.writeByte(piece.dir);
			}
		});
	}

	/** The items on the map and those in storage, each with its count. */
	private static byte[] units(Player me) throws IOException {
		List<Short> placed = new ArrayList<>();
		for (Piece piece : me.pieces) {
			placed.add(piece.item);
		}
		return data(d -> {
			d.writeByte(0);
			d.writeByte(0);
			counts(d, placed);
			counts(d, me.storage);
		});
	}

	private static void counts(DataOutputStream d, List<Short> items) throws IOException {
		Map<Short, Integer> counts = new LinkedHashMap<>();
		for (Short id : items) {
			counts.merge(id, 1, Integer::sum);
		}
		d.writeShort(counts.size());
		for (Map.Entry<Short, Integer> e : counts.entrySet()) {
			Item item = item(e.getKey());
			d.writeShort(e.getKey());
			d.writeUTF(item == null ? "" : item.name.substring(1));
			d.writeInt(e.getValue());
		}
	}

	/** Where the player stands in the home: where the player last stood there, else by the door. */
	private static int[] place(Player who, Player owner) {
		int[] at = who.places.get(owner.id);
		return at != null ? at : new int[] { (WIDTH / 2) * 24, (HEIGHT - 2) * 24 + 12 };
	}

	/** The home again to each client in it. */
	private void resend(Player owner) throws IOException {
		for (Map.Entry<Client, Integer> e : homeOf.entrySet()) {
			if (e.getValue() == owner.id) {
				sendHome(e.getKey(), owner);
			}
		}
	}

	/** The home's map, then what lives on it. */
	private void sendHome(Client client, Player owner) throws IOException {
		client.send(LOAD_MAP, data(d -> {
			d.writeByte(0);
			d.writeInt(owner.id);
			d.writeByte(WIDTH);
			d.writeShort(owner.tiles.length);
			d.write(owner.tiles);
			d.writeShort(owner.pieces.size());
			for (Piece piece : owner.pieces) {
				d.writeShort(piece.item);
				d.writeByte(piece.x);
				d.writeByte(piece.y);
				d.writeByte(piece.dir);
			}
			// the players whose homes can be visited stand in it, the player where it last stood
			d.writeByte(players.size());
			for (Player p : players.values()) {
				int[] at = place(p, owner);
				d.writeInt(p.id);
				d.writeUTF(p.name);
				d.writeShort(at[0]);
				d.writeShort(at[1]);
				d.writeByte(0);
			}
		}));
		client.send(LIFE, data(d -> {
			// the farm, beside the door
			d.writeShort(13 * 24);
			d.writeShort(4 * 24);
			d.writeByte(6);
			d.writeByte(1);
			d.writeByte(owner.creatures.size());
			for (Creature c : owner.creatures) {
				d.writeByte(c.kind);
				d.writeByte(1);
				d.writeBoolean(c.kind == 50);
				d.writeShort(c.x);
				d.writeShort(c.y);
				d.writeShort(c.minutes);
				d.writeByte(80);
				d.writeByte(0);
			}
			d.writeByte(owner.crops.size());
			for (Crop crop : owner.crops) {
				d.writeShort(crop.x);
				d.writeShort(crop.y);
				d.writeShort(600);
				d.writeShort(PRODUCE_ICON);
				d.writeShort(crop.amount);
				d.writeInt((int) Math.max(0, (crop.ripeAt - System.currentTimeMillis() + 999) / 1000));
				d.writeByte(2);
			}
			d.writeByte(2);
			d.writeShort(846);
			d.writeShort(12 * 24);
			d.writeShort(3 * 24);
			d.writeShort(1029);
			d.writeShort(13 * 24);
			d.writeShort(10 * 24);
			// rain
			d.writeByte(0);
			d.writeByte(1);
		}));
		client.send(COUNTER, counter(owner));
	}

	private byte[] counter(Player owner) throws IOException {
		Crop crop = owner.crops.isEmpty() ? null : owner.crops.get(0);
		int left = crop == null ? 0 : (int) Math.max(0, (crop.ripeAt - System.currentTimeMillis()) / 1000);
		return data(d -> {
			d.writeInt(owner.counter);
			d.writeShort(PRODUCE);
			d.writeInt(left);
		});
	}

	private void sendBalance(Client client, Player me) throws IOException {
		client.send(BALANCE, data(d -> {
			d.writeInt(me.coins);
			d.writeInt(me.gems);
		}));
	}


	/** To the other clients in the sender's home. */
	private void toOthers(Client from, byte code, byte[] payload) {
		int home = homeOf.getOrDefault(from, -1);
		for (Map.Entry<Client, Integer> e : homeOf.entrySet()) {
			if (e.getKey() != from && home != -1 && e.getValue() == home) {
				e.getKey().send(code, payload);
			}
		}
	}

	/** To the clients in the home. */
	private void toAll(int home, byte code, byte[] payload) {
		for (Map.Entry<Client, Integer> e : homeOf.entrySet()) {
			if (e.getValue() == home) {
				e.getKey().send(code, payload);
			}
		}
	}

	private static byte[] state() throws IOException {
		return data(d -> {
			d.writeByte(1);
			d.writeShort(PACKS_VERSION);
			d.writeInt(INDEX_VERSION);
			d.writeInt(RECORDS_VERSION);
		});
	}

	private static byte[] catalogue() throws IOException {
		return data(d -> {
			d.writeShort(CATALOGUE.length);
			for (Item item : CATALOGUE) {
				d.writeShort(item.id);
				d.writeUTF(item.name);
				d.writeByte(item.kind);
				d.writeByte(item.layer);
				d.writeInt(item.price);
				d.writeInt(item.altPrice);
				d.writeShort(0);
				d.writeShort(item.kind == 2 ? -24 : 0);
				d.writeShort(600 + item.id);
				d.writeByte(item.cells.length);
				for (int[] cell : item.cells) {
					d.writeByte(cell[0]);
					d.writeByte(cell[1]);
				}
			}
		});
	}

	/**
	 * The records in the order the client reads them: one item (the produce), no ranges, the
	 * creature kinds 50 and 51, the place whose kind is the produce's, and nothing else.
	 */
	private static byte[] records() throws IOException {
		return data(d -> {
			d.writeShort(1);
			d.writeByte(PRODUCE);
			d.writeUTF("Eggs");
			d.write(new byte[2]);
			d.writeShort(5);
			for (int i = 0; i < 12; i++) {
				d.writeShort(0);
			}
			d.writeShort(0);
			d.writeShort(0);
			d.writeShort(2);
			for (int kind = 50; kind <= 51; kind++) {
				d.writeByte(kind);
				d.writeUTF(kind == 50 ? "Hen" : "Sheep");
				d.writeUTF("");
				d.writeInt(0);
				d.writeShort(0);
				d.writeShort(0);
				d.writeShort(0);
				for (int stage = 0; stage < 3; stage++) {
					d.writeShort(kind * 10 + stage);
				}
				d.writeByte(0);
				// image rows: standing shows row 0, walking rows 0 and 1 by turns
				for (int state = 0; state < 3; state++) {
					for (int step = 0; step < 12; step++) {
						d.writeByte(state == 1 ? step / 3 % 2 : 0);
					}
				}
				d.writeByte(2);
				d.writeShort(1);
				d.writeShort(0);
				d.writeShort(0);
			}
			d.writeByte(1);
			d.writeShort(0);
			d.writeShort(PRODUCE_ICON);
			d.writeByte(5);
			d.writeByte(0);
			d.writeUTF("");
			d.writeShort(0);
			d.writeShort(0);
			d.writeByte(0);
			d.writeByte(0);
			d.writeShort(0);
			d.writeByte(0);
		});
	}

	/** The tiles' image: a column of 24-pixel tiles, one colour each. */
	private static byte[] tileset() throws IOException {
		BufferedImage image = new BufferedImage(24, 24 * TILE_COLOURS.length, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		for (int i = 0; i < TILE_COLOURS.length; i++) {
			g.setColor(new Color(TILE_COLOURS[i]));
			g.fillRect(0, i * 24, 24, 24);
		}
		g.dispose();
		return png(image);
	}

	/** An image page: a placeholder the size of what it stands for. */
	private synchronized byte[] page(int page) throws IOException {
		byte[] bytes = pages.get(page);
		if (bytes == null) {
			if (page >= 500 && page < 600) {
				bytes = png(20, 40, page / 10 == 50 ? 0xF0F0E0 : 0xD0D0D0);
			} else if (page >= 600 && page < 700) {
				bytes = png(page == 600 ? 20 : 24, page == 600 ? 16 : 24, 0x8B5A2B);
			} else {
				bytes = png(16, 16, 0xE0C040);
			}
			pages.put(page, bytes);
		}
		return bytes;
	}

	private static byte[] png(int w, int h, int colour) throws IOException {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(colour));
		g.fillRect(0, 0, w, h);
		g.setColor(Color.DARK_GRAY);
		g.drawRect(0, 0, w - 1, h - 1);
		g.dispose();
		return png(image);
	}

	private static byte[] png(BufferedImage image) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bytes);
		return bytes.toByteArray();
	}

	interface Writer {
		void write(DataOutputStream d) throws IOException;
	}

	static byte[] data(Writer writer) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		writer.write(new DataOutputStream(bytes));
		return bytes.toByteArray();
	}
}
