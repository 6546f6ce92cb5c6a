package unnamed;

import app.PlayerHolder;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

// Reads the world's packets once section 22 has opened it: the game data that is kept up to date,
// the map of a home and what lives on it, the changes made to it, and what other players do there.
public final class ServerSync implements PacketListener {

	// The game data: its state, an image pack, the index, the records, an image page.
	public static final byte STATE = 53;
	public static final byte IMAGE = 54;
	// the index answers the client's 55 under a code of its own: 55 from the server is a public text
	public static final byte INDEX = 58;
	public static final byte RECORDS = 56;
	public static final byte PAGE = 82;
	// The item catalogue, the entry into the world, the tiles' image.
	public static final byte ITEMS = 57;
	public static final byte ENTER = 60;
	public static final byte TILESET = -73;
	// A home's map, and what lives on it.
	public static final byte MAP = 65;
	public static final byte LIFE = 66;
	public static final byte SEEK = 62;
	public static final byte COUNTER = 64;
	// The changes to a home: an object put down or taken away, the tiles, their prices.
	public static final byte ADD = 71;
	public static final byte REMOVE = 70;
	public static final byte TILES = 46;
	public static final byte TILE_INFO = 43;
	// The home's units: what is on the map and what is in storage, and a unit moved between them.
	public static final byte UNITS = 87;
	public static final byte MOVED = 89;
	// The player's units on maps of each kind, their groups anew, and the offers for one.
	public static final byte UNIT_LIST = 18;
	public static final byte GROUPS = 67;
	public static final byte OFFERS = 63;
	// A question to confirm, a message, the balances.
	public static final byte CONFIRM = 47;
	public static final byte MESSAGE = 48;
	public static final byte BALANCE = 49;
	// Other players: one walks, speaks, sends a text.
	public static final byte MOVE = 50;
	public static final byte SAY = 77;
	public static final byte TEXT = 75;

	public static ServerSync instance;

	public final void handlePacket(Packet packet) {
		try {
			// A packet too short for its fields ends here, printed and dropped. Fields read before
			// the error stay applied.
			read(packet.command, packet.input);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void read(byte command, DataInputStream in) throws IOException {
		LevelEditor map = LevelEditor.getInstance();
		switch (command) {
		case STATE: {
			// A one-byte count, that many shorts, then two ints.
			byte count = in.readByte();
			short[] ids = new short[count];
			for (int i = 0; i < count; i++) {
				ids[i] = in.readShort();
			}
			GameData.loadState(count, ids, in.readInt(), in.readInt());
			break;
		}
		case IMAGE:
			// rest takes all that remains, so the image bytes must be the packet's last field.
			GameData.setImage(in.readShort(), in.readShort(), rest(in));
			break;
		case INDEX:
			GameData.updateTiles(rest(in));
			break;
		case RECORDS:
			GameData.updateDefinitions(rest(in));
			break;
		case PAGE:
			GameData.getPage(in.readShort()).setImage(MathUtil.createImage(rest(in)));
			break;
		case ITEMS:
			readItems(in);
			break;
		case ENTER: {
			Bounds player = PlayerHolder.player;
			// kind and ownerId both take the player's id. readMap finds the local player by
			// comparing against kind.
			player.kind = player.ownerId = in.readInt();
			player.name = in.readUTF();
			byte side = in.readByte();
			short code = in.readShort();
			// Held until TILESET arrives, where it is sent and set back to -1. So ENTER has to
			// come before the tileset for it to be sent.
			Notifier.getInstance().pendingId = in.readInt();
			map.onSync(0, side, code, null);
			break;
		}
		case TILESET:
			map.level.code = in.readShort();
			// Set here, before a TILES packet rebuilds the flags against it.
			LevelEditor.passLimit = in.readShort();
			map.level.image = MathUtil.decode(rest(in));
			if (Notifier.getInstance().pendingId != -1) {
				ItemSender.getInstance().sendIntAction65(Notifier.getInstance().pendingId);
				Notifier.getInstance().pendingId = -1;
			}
			break;
		case MAP:
			readMap(map, in);
			break;
		case LIFE:
			readLife(in);
			break;
		case SEEK:
			BattleUi.seek(in.readShort(), in.readShort(), in.readShort());
			break;
		case COUNTER:
			Notifier.displayValue = in.readInt();
			BattleUi.timerItemId = in.readShort();
			BattleUi.timerSeconds = in.readInt();
			break;
		case ADD: {
			MapObject object = new MapObject(0, 0, 0, 0, in.readShort());
			// Positions come in tiles and are stored in pixels.
			object.x = in.readByte() * Display2.tileSize;
			object.y = in.readByte() * Display2.tileSize;
			object.transform = in.readByte();
			map.addEntity(object);
			Game.refresh();
			break;
		}
		case REMOVE: {
			MapObject target = new MapObject(0, 0, 0, 0, in.readShort());
			// Here x and y stay in tile units, as read; ADD scales them.
			target.x = in.readByte();
			target.y = in.readByte();
			map.removeEntity(target);
			break;
		}
		case TILES: {
			// A short for the length, then one byte per tile.
			short[] tiles = new short[in.readShort()];
			for (int i = 0; i < tiles.length; i++) {
				tiles[i] = in.readByte();
				// a door cell shows the floor above it, as loadLevel draws it
				if (tiles.length == Display2.tiles.length && Display2.flags[i] == 21) {
					// Needs a door cell below the top row, since it reads the cell one width back.
					tiles[i] = tiles[i - Display2.width];
				}
			}
			// A tile list of another size than the map's is read and then dropped. The screen
			// still refreshes.
			if (tiles.length == Display2.tiles.length) {
				Display2.tiles = tiles;
				// New tiles drop the backup and rebuild the flags from the new tiles.
				map.backup = null;
				Saver.rebuildFlags();
			}
			Game.refresh();
			break;
		}
		case TILE_INFO: {
			Cell[] cells = new Cell[in.readShort()];
			for (int i = 0; i < cells.length; i++) {
				cells[i] = new Cell();
				cells[i].name = in.readUTF();
				cells[i].price = in.readInt();
				cells[i].altPrice = in.readInt();
			}
			// The cell list is replaced whole before the menu opens on it.
			map.cells = cells;
			Game.refresh();
			map.showCellMenu();
			break;
		}
		case UNITS: {
			byte index = in.readByte();
			byte flag = in.readByte();
			// The placed list comes before the stored one on the wire.
			Vector placed = readUnits(in);
			map.refreshLists(placed, readUnits(in), index, flag);
			break;
		}
		case MOVED: {
			boolean moved = in.readBoolean();
			Game.refresh();
			map.onConfirm(moved, in.readUTF());
			break;
		}
		case UNIT_LIST:
			Character.items = readPlayers(in);
			// The list opens the item picker only when the state is 2. The state is then reset to
			// 0, so the picker opens once per request.
			if (Character.state == 2) {
				Character.state = 0;
				Game.refresh();
				map.openItemPicker();
			}
			break;
		case GROUPS:
			// Groups go through onSync with mode 1; ENTER uses mode 0.
			map.onSync(1, 0, (short) 0, readPlayers(in));
			break;
		case OFFERS: {
			byte type = in.readByte();
			String title = in.readUTF();
			// A short count, then six fields per offer in this order. After them, a boolean says
			// whether n int levels follow; if it is false, levels stays null.
			int n = in.readShort();
			String[] names = new String[n];
			short[] codes = new short[n];
			short[] prices = new short[n];
			String[] descs = new String[n];
			String[] classifiers = new String[n];
			short[] extra = new short[n];
			for (int i = 0; i < n; i++) {
				names[i] = in.readUTF();
				codes[i] = in.readShort();
				prices[i] = in.readShort();
				descs[i] = in.readUTF();
				classifiers[i] = in.readUTF();
				extra[i] = in.readShort();
			}
			int[] levels = in.readBoolean() ? new int[n] : null;
			for (int i = 0; levels != null && i < n; i++) {
				levels[i] = in.readInt();
			}
			LevelEditor.openSelectionMenu(type, title, names, codes, prices, descs, classifiers, levels, extra);
			break;
		}
		case CONFIRM: {
			String text = in.readUTF();
			byte ok = in.readByte();
			Game.refresh();
			// The last byte is the cancel entry's code, read after the ok byte.
			Game.showConfirmDialog(text, ok, new MenuItem(GameText.cancelLabel, in.readByte()));
			break;
		}
		case MESSAGE:
			// the answer shows at once, over no list or menu
			Game.closePopups();
			Game.refresh();
			Game.showMessage(in.readUTF());
			break;
		case BALANCE:
			PlayerHolder.player.coins = in.readInt();
			PlayerHolder.player.gems = in.readInt();
			break;
		case MOVE: {
			// The id and position are read even when no one matches, so the stream stays in step.
			Speaker other = Display2.find(in.readInt());
			short x = in.readShort();
			short y = in.readShort();
			// The local player's own moves from the server are ignored.
			if (other != null && other != PlayerHolder.player) {
				other.homeX = x;
				other.homeY = y;
			}
			break;
		}
		case SAY: {
			Speaker other = Display2.find(in.readInt());
			// The text is read before the null check, for the same reason as MOVE.
			String text = in.readUTF();
			if (other != null) {
				other.say(60, text, (byte) 0);
			}
			break;
		}
		case TEXT:
			// The leading int is read and dropped to reach the two texts.
			in.readInt();
			Notifier.getInstance().addText(in.readUTF(), in.readUTF());
			break;
		// Unknown commands are ignored and their payload is left unread.
		default:
			break;
		}
	}

	// The catalogue: each item with its prices, where its image goes and the cells it covers.
	private static void readItems(DataInputStream in) throws IOException {
		Vector items = new Vector();
		for (int n = in.readShort(); n > 0; n--) {
			ItemData item = new ItemData();
			item.id = in.readShort();
			item.name = in.readUTF();
			item.flags = in.readByte();
			item.layer = in.readByte();
			item.price = in.readInt();
			item.altPrice = in.readInt();
			// Each of these three shorts fills two fields at once: level and offsetX share one
			// value, count and offsetY another, and y and spriteId a third.
			item.level = item.offsetX = in.readShort();
			item.count = item.offsetY = in.readShort();
			item.y = item.spriteId = in.readShort();
			// A byte count of cells, then a byte pair for each cell.
			for (int cells = in.readByte(); cells > 0; cells--) {
				item.items.addElement(new Point(in.readByte(), in.readByte()));
			}
			items.addElement(item);
		}
		// The whole catalogue is replaced at once.
		Converter.entries = items;
	}

	// A home's map: its tiles, the objects on it and the players there. The local player stands
	// where it last stood there, if it did.
	private static void readMap(LevelEditor map, DataInputStream in) throws IOException {
		byte mode = in.readByte();
		int ownerId = in.readInt();
		byte width = in.readByte();
		short[] tiles = new short[in.readShort()];
		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = in.readByte();
		}
		Vector objects = new Vector();
		for (int n = in.readShort(); n > 0; n--) {
			MapObject object = new MapObject(0, 0, 0, 0, in.readShort());
			object.x = in.readByte() * Display2.tileSize;
			object.y = in.readByte() * Display2.tileSize;
			object.transform = in.readByte();
			objects.addElement(object);
		}
		Vector units = new Vector();
		Bounds self = null;
		for (int n = in.readByte(); n > 0; n--) {
			Bounds unit = new Bounds();
			unit.kind = unit.ownerId = in.readInt();
			unit.name = in.readUTF();
			unit.x = in.readShort();
			unit.y = in.readShort();
			unit.side = in.readByte();
			units.addElement(unit);
			// Matched against kind, which ENTER set to the player's id.
			if (unit.ownerId == PlayerHolder.player.kind) {
				self = unit;
			}
		}
		// Cleared to the new size before loadLevel fills it.
		Display2.clear(tiles.length);
		map.loadLevel(mode, ownerId, tiles, width, objects, units);
		// Map and view sizes follow the width and height set while loading.
		Display2.mapWidth = Display2.columns = Display2.width;
		Display2.mapHeight = Display2.rows = Display2.height;
		// The local player is moved to its old spot only if that spot is still walkable; otherwise
		// its position is left as it was.
		if (self != null && Display2.isWalkable(self.x, self.y)) {
			PlayerHolder.player.setPosition(self.x, self.y);
			Notifier.getInstance().reset();
		}
	}

	// What lives on a home: the farm's field, the creatures, the crops (which this client does not
	// show), the signs and the weather.
	private static void readLife(DataInputStream in) throws IOException {
		BattleUi.homeArea = new Point(in.readShort(), in.readShort());
		BattleUi.areaWidth = in.readByte();
		BattleUi.areaMargin = in.readByte();
		// the home's creatures came anew: the units known are listed anew
		Character.pendingReload = Character.items != null;
		for (int n = in.readByte(); n > 0; n--) {
			byte type = in.readByte();
			byte kind = in.readByte();
			// The boolean picks the kind of walker. The type is also its team.
			Walker walker = in.readBoolean() ? new PlayerFollower(kind, type) : new TargetSeeker(kind, type);
			walker.team = type;
			walker.setPosition(in.readShort(), in.readShort());
			walker.elapsed = in.readShort();
			walker.healthPercent = in.readByte();
			walker.level = in.readByte();
			Display2.add(walker);
		}
		for (int n = in.readByte(); n > 0; n--) {
			// Each crop is 15 bytes and is skipped; only its count is read.
			in.skipBytes(15);
		}
		for (int n = in.readByte(); n > 0; n--) {
			Display2.objects.addElement(new BuildingSprite(in.readShort(), in.readShort(), in.readShort()));
		}
		// Sorted after the buildings are added, so they take their place in the depth order.
		Display2.sortByDepth(Display2.objects);
		byte weather = in.readByte();
		byte density = in.readByte();
		// A weather of -1 adds no effect, though its density is still read.
		if (weather != -1) {
			Display2.effects.addElement(new ParticleEffect(weather, density));
		}
	}

	// Units of the player (Bounds), each with its id, name and the group it belongs to.
	private static Vector readPlayers(DataInputStream in) throws IOException {
		Vector units = new Vector();
		// Counted by a byte here; readUnits counts by a short.
		for (int n = in.readByte(); n > 0; n--) {
			Bounds unit = new Bounds();
			unit.kind = unit.ownerId = in.readInt();
			unit.name = in.readUTF();
			unit.side = in.readByte();
			units.addElement(unit);
		}
		return units;
	}

	// Units, each an item with its name and count.
	private static Vector readUnits(DataInputStream in) throws IOException {
		Vector units = new Vector();
		for (int n = in.readShort(); n > 0; n--) {
			Attribute unit = new Attribute(in.readShort());
			unit.name = in.readUTF();
			unit.count = in.readInt();
			units.addElement(unit);
		}
		return units;
	}

	/**
	 * Takes all that available() reports. Every use is the last read of its packet.
	 */
	private static byte[] rest(DataInputStream in) throws IOException {
		byte[] bytes = new byte[in.available()];
		in.readFully(bytes);
		return bytes;
	}
}
