package game;

import app.NorveFen.AppHolder;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

// Reads the world's packets once section 22 has opened it: the game data that is kept up to date,
// the map of a home and what lives on it, the changes made to it, and what other players do there.
public final class ServerSync implements Listener {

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
	public static final byte CROP = 83;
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

	public final void handlePacket(IncomingPacket packet) {
		try {
			// A read error is printed and the rest of the packet is dropped. Whatever was read
			// before it may already be applied.
			read(packet.type, packet.data);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void read(byte type, DataInputStream in) throws IOException {
		MapScreen map = MapScreen.getInstance();
		switch (type) {
		case STATE: {
			// The count is a signed byte, so there are at most 127 image versions.
			byte count = in.readByte();
			short[] imageVersions = new short[count];
			for (int i = 0; i < count; i++) {
				imageVersions[i] = in.readShort();
			}
			// Java evaluates arguments left to right, so the wire order is the parameter order.
			// The same holds here and in every other case that reads inside a call.
			GameData.loadState(count, imageVersions, in.readInt(), in.readInt());
			break;
		}
		case IMAGE:
			GameData.updateImage(in.readShort(), in.readShort(), rest(in));
			break;
		case INDEX:
			GameData.applyIndex(rest(in));
			break;
		case RECORDS:
			GameData.applyRecords(rest(in));
			break;
		case PAGE: {
			ImageFrame page = GameData.getCell(in.readShort());
			page.setImage(MathUtil.toImage(rest(in)));
			break;
		}
		case ITEMS:
			readItems(in);
			break;
		case ENTER: {
			Item player = AppHolder.player;
			player.id = in.readInt();
			player.name = in.readUTF();
			byte group = in.readByte();
			short version = in.readShort();
			// This is stored before onConfirm, so that a later TILESET can ask for that map.
			ScreenState.getInstance().pendingMapId = in.readInt();
			map.onConfirm(0, group, version, null);
			break;
		}
		case TILESET:
			map.levelData.version = in.readShort();
			MapScreen.passableLimit = in.readShort();
			map.levelData.image = MathUtil.decodeImage(rest(in));
			// The pending map is asked for once. Setting -1 keeps a later tileset from asking
			// again.
			if (ScreenState.getInstance().pendingMapId != -1) {
				MapActionSender.getInstance().sendIndexed65(ScreenState.getInstance().pendingMapId);
				ScreenState.getInstance().pendingMapId = -1;
			}
			break;
		case MAP:
			readMap(map, in);
			break;
		case LIFE:
			readLife(in);
			break;
		case CROP: {
			Crop crop = findCrop(in.readShort(), in.readShort());
			int countdown = in.readInt();
			short amount = in.readShort();
			// Both fields are read even for an unknown crop, so the stream stays in step.
			if (crop != null) {
				crop.countdown = countdown;
				crop.amount = amount;
			}
			break;
		}
		case SEEK:
			GameMain.seek(in.readShort(), in.readShort(), in.readShort());
			break;
		case COUNTER:
			Navigator.counter = in.readInt();
			GameMain.timerItemId = in.readShort();
			GameMain.timerSeconds = in.readInt();
			break;
		case ADD: {
			MapItem object = new MapItem(0, 0, 0, 0, in.readShort());
			// ADD gives tile coordinates, and tileSize turns them into map units.
			object.x = in.readByte() * Sfx.tileSize;
			object.y = in.readByte() * Sfx.tileSize;
			object.direction = in.readByte();
			map.addObject(object);
			GameCanvas.hideWaiting();
			break;
		}
		case REMOVE: {
			MapItem target = new MapItem(0, 0, 0, 0, in.readShort());
			// Here x and y stay in tiles; they are not multiplied by tileSize as in ADD.
			target.x = in.readByte();
			target.y = in.readByte();
			map.removeObject(target);
			break;
		}
		case TILES: {
			short[] tiles = new short[in.readShort()];
			for (int i = 0; i < tiles.length; i++) {
				// Each tile is one signed byte, so its value lies in -128..127.
				tiles[i] = in.readByte();
				// a door cell shows the floor above it, as loadLevel draws it
				if (tiles.length == Sfx.tiles.length && Sfx.cellFlags[i] == 21) {
					tiles[i] = tiles[i - Sfx.width];
				}
			}
			// A tile list of any other size is read but not applied.
			if (tiles.length == Sfx.tiles.length) {
				Sfx.tiles = tiles;
				map.originalTiles = null;
				MapCache.refresh();
			}
			GameCanvas.hideWaiting();
			break;
		}
		case TILE_INFO: {
			ItemData[] info = new ItemData[in.readShort()];
			for (int i = 0; i < info.length; i++) {
				info[i] = new ItemData();
				info[i].name = in.readUTF();
				info[i].price = in.readInt();
				info[i].altPrice = in.readInt();
			}
			map.tileInfo = info;
			GameCanvas.hideWaiting();
			map.showTileMenu();
			break;
		}
		case UNITS: {
			byte index = in.readByte();
			byte flag = in.readByte();
			// The placed list is read first and storage second, which is the wire's order.
			Vector placed = readUnits(in);
			map.openUnitMenu(placed, readUnits(in), index, flag);
			break;
		}
		case MOVED: {
			boolean moved = in.readBoolean();
			GameCanvas.hideWaiting();
			// The text is read after the flag, inside the call.
			map.onConfirm(moved, in.readUTF());
			break;
		}
		case UNIT_LIST:
			Navigator.units = readPlayers(in);
			// At 2 a wait notice is up for this list, so the list opens. Otherwise the list is
			// only stored.
			if (Navigator.requestState == 2) {
				Navigator.requestState = 0;
				GameCanvas.hideWaiting();
				map.showUnitList();
			}
			break;
		case GROUPS:
			map.onConfirm(1, 0, (short) 0, readPlayers(in));
			break;
		case OFFERS: {
			byte action = in.readByte();
			String title = in.readUTF();
			int n = in.readShort();
			String[] names = new String[n];
			short[] ids = new short[n];
			short[] gids = new short[n];
			String[] items = new String[n];
			String[] extras = new String[n];
			short[] bodies = new short[n];
			for (int i = 0; i < n; i++) {
				names[i] = in.readUTF();
				ids[i] = in.readShort();
				gids[i] = in.readShort();
				items[i] = in.readUTF();
				extras[i] = in.readUTF();
				bodies[i] = in.readShort();
			}
			// Costs are optional: a flag comes after all the rows, then one int per row. The array
			// is null when the flag is false.
			int[] costs = in.readBoolean() ? new int[n] : null;
			for (int i = 0; costs != null && i < n; i++) {
				costs[i] = in.readInt();
			}
			MapScreen.openUnitSelect(action, title, names, ids, gids, items, extras, costs, bodies);
			break;
		}
		case CONFIRM: {
			String text = in.readUTF();
			byte ok = in.readByte();
			GameCanvas.hideWaiting();
			// The last byte goes to the cancel command; it is read after the text and ok.
			GameCanvas.showMessage(text, ok, new MenuItem(Messages.cancelLabel, in.readByte()));
			break;
		}
		case MESSAGE:
			// the answer shows at once, over no list or menu
			GameCanvas.closeDialogs();
			GameCanvas.hideWaiting();
			GameCanvas.showAlert(in.readUTF());
			break;
		case BALANCE:
			AppHolder.player.coins = in.readInt();
			AppHolder.player.gems = in.readInt();
			break;
		case MOVE: {
			Actor other = Sfx.findActor(in.readInt());
			short x = in.readShort();
			short y = in.readShort();
			// Moves of the local player are ignored, since it moves itself.
			if (other != null && other != AppHolder.player) {
				other.targetX = x;
				other.targetY = y;
			}
			break;
		}
		case SAY: {
			Actor other = Sfx.findActor(in.readInt());
			String text = in.readUTF();
			if (other != null) {
				other.addBubble(60, text, (byte) 0);
			}
			break;
		}
		case TEXT:
			// The int before the sender's name is skipped.
			in.readInt();
			ScreenState.getInstance().addText(in.readUTF(), in.readUTF());
			break;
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
			item.kind = in.readByte();
			item.layer = in.readByte();
			item.price = in.readInt();
			item.altPrice = in.readInt();
			// One short sets both fields here, and likewise in the two lines below.
			item.width = item.offsetX = in.readShort();
			item.height = item.offsetY = in.readShort();
			item.top = item.spriteId = in.readShort();
			// Cells are pairs of bytes, counted by a signed byte.
			for (int cells = in.readByte(); cells > 0; cells--) {
				item.footprint.addElement(new CellInfo2(in.readByte(), in.readByte()));
			}
			items.addElement(item);
		}
		// The whole catalogue is replaced.
		AppGuard.itemDefs = items;
	}

	// A home's map: its tiles, the objects on it and the players there. The local player stands
	// where it last stood there, if it did.
	private static void readMap(MapScreen map, DataInputStream in) throws IOException {
		byte mode = in.readByte();
		int ownerId = in.readInt();
		byte width = in.readByte();
		// Each tile is one signed byte, as in TILES.
		short[] tiles = new short[in.readShort()];
		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = in.readByte();
		}
		Vector objects = new Vector();
		for (int n = in.readShort(); n > 0; n--) {
			MapItem object = new MapItem(0, 0, 0, 0, in.readShort());
			object.x = in.readByte() * Sfx.tileSize;
			object.y = in.readByte() * Sfx.tileSize;
			object.direction = in.readByte();
			objects.addElement(object);
		}
		Vector units = new Vector();
		Item self = null;
		// Players are counted by a signed byte, so at most 127.
		for (int n = in.readByte(); n > 0; n--) {
			Item unit = new Item();
			unit.id = in.readInt();
			unit.name = in.readUTF();
			unit.x = in.readShort();
			unit.y = in.readShort();
			unit.group = in.readByte();
			units.addElement(unit);
			if (unit.id == AppHolder.player.id) {
				self = unit;
			}
		}
		// Sfx is cleared for the new tile count before loadLevel fills it. The sizes below copy
		// what loadLevel set.
		Sfx.clear(tiles.length);
		map.loadLevel(mode, ownerId, tiles, width, objects, units);
		Sfx.mapWidth = Sfx.columns = Sfx.width;
		Sfx.mapHeight = Sfx.rows = Sfx.height;
		// A stored place on an impassable cell is not used, and the position is then left
		// unchanged here.
		if (self != null && Sfx.isPassable(self.x, self.y)) {
			AppHolder.player.setPosition(self.x, self.y);
			ScreenState.refreshPlayers();
		}
	}

	// What lives on a home: the farm's field, the creatures, the crops, the signs and the weather.
	private static void readLife(DataInputStream in) throws IOException {
		GameMain.farmOrigin = new CellInfo2(in.readShort(), in.readShort());
		GameMain.farmWidth = in.readByte();
		GameMain.farmMargin = in.readByte();
		// the home's creatures came anew: the units known are listed anew
		Navigator.dirty = Navigator.units != null;
		for (int n = in.readByte(); n > 0; n--) {
			byte kind = in.readByte();
			byte level = in.readByte();
			// The flag picks a Seeker or a Wanderer. Kind and level come before it on the wire.
			Creature creature = in.readBoolean() ? (Creature) new Seeker(level, kind) : new Wanderer(level, kind);
			creature.type = kind;
			creature.setPosition(in.readShort(), in.readShort());
			creature.age = in.readShort();
			creature.healthPercent = in.readByte();
			creature.stage = in.readByte();
			Sfx.addActor(creature);
		}
		for (int n = in.readByte(); n > 0; n--) {
			Crop crop = new Crop();
			crop.x = in.readShort();
			crop.y = in.readShort();
			crop.itemId = in.readShort();
			crop.iconId = in.readShort();
			crop.amount = in.readShort();
			crop.countdown = in.readInt();
			crop.wobbleCount = in.readByte();
			// The countdown is timed from the crop's arrival.
			crop.lastTick = System.currentTimeMillis();
			Sfx.objects.addElement(crop);
		}
		for (int n = in.readByte(); n > 0; n--) {
			Sfx.objects.addElement(new Placard(in.readShort(), in.readShort(), in.readShort()));
		}
		// Objects are sorted once, after the crops and signs are in, so they draw in depth order.
		Sfx.sortByDepth(Sfx.objects);
		byte weather = in.readByte();
		byte density = in.readByte();
		// -1 means no weather. Density is read either way.
		if (weather != -1) {
			Sfx.effects.addElement(new FallingSpawner(weather, density));
		}
	}

	// Units of the player (Item), each with its id, name and the group it belongs to.
	private static Vector readPlayers(DataInputStream in) throws IOException {
		Vector units = new Vector();
		for (int n = in.readByte(); n > 0; n--) {
			Item unit = new Item();
			unit.id = in.readInt();
			unit.name = in.readUTF();
			unit.group = in.readByte();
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

	private static Crop findCrop(int x, int y) {
		for (int i = 0; i < Sfx.objects.size(); i++) {
			Object object = Sfx.objects.elementAt(i);
			// The first crop on that cell is taken.
			if (object instanceof Crop && ((Crop) object).x == x && ((Crop) object).y == y) {
				return (Crop) object;
			}
		}
		return null;
	}

	private static byte[] rest(DataInputStream in) throws IOException {
		// This takes what available() reports. That is the whole remainder only when the stream
		// reads bytes already in memory.
		byte[] bytes = new byte[in.available()];
		in.readFully(bytes);
		return bytes;
	}
}
