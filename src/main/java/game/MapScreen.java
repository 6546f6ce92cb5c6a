package game;

import app.NorveFen.AppHolder;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MapScreen extends BaseScreen implements Listener {
	static short passableLimit;
	private static String[] strings;
	private int selectedIndex = -1;
	static boolean toggleA = false;
	static boolean toggleB = false;
	TileSet levelData;
	public byte mode = -1;
	private int cursorX;
	private int cursorY;
	private int savedX = -1;
	private int savedY = -1;
	private int selectionMode = -1;
	public static boolean moving;
	public int movingIndex = -1;
	public static MapScreen instance;
	public static boolean editing;
	ItemData[] tileInfo;
	private Vector placedObjects;
	private int ownerId;
	private Image cursorImage;
	private int animFrame = 0;
	private int[] highlightColors = {1688583, 14744065};
	public int offsetX;
	public int offsetY;
	private CellInfo2 selectedCell;
	private short wallType = 69;
	private short fenceType = 68;
	short[] originalTiles;
	CellInfo2 spawnPoint;
	private MenuItem placeCommand;
	private MenuItem doneCommand;
	private MenuItem menuCommand;
	Vector unitsA;
	Vector unitsB;
	private int groupIndex;
	private byte flag;
	
	public MapScreen() {
		this.placeCommand = new MenuItem(Messages.placeLabel, 0);
		this.doneCommand = new MenuItem(Messages.doneLabel, 1);
		this.menuCommand = new MenuItem(Messages.menuLabel, 2);
		SpriteArchive.open(Messages.archiveName);
		this.cursorImage = SpriteArchive.loadImage(strings[2]);
		SpriteArchive.close();
	}
	
	private void updateMenus() {
		if (this.ownerId == AppHolder.player.id) {
			this.leftCommand = ScreenState.getInstance().defaultCommand;
			this.leftCommand.text = Messages.selectLabel;
			this.centerCommand = this.menuCommand;
		}else{
			this.centerCommand = this.menuCommand;
			if (GameCanvas.uiMode == 0) {
				this.leftCommand = ScreenState.getInstance().defaultCommand;
			}

		}
	}
	
	private void centerCursorOnSpawn() {
		Sfx.addActor(AppHolder.player);
		AppHolder.player.x = this.spawnPoint.x;
		AppHolder.player.y = this.spawnPoint.y;
		AppHolder.player.state = 0;
		Camera.getInstance().centerOn(this.spawnPoint.x * Metrics.scale, this.spawnPoint.y * Metrics.scale);
	}
	
	public final void onExit() {
		ScreenState.getInstance().leave();
	}
	
	private void enterEditMode() {
		this.leftCommand = new MenuItem(Messages.selectLabel, 3);
		this.rightCommand= new MenuItem(Messages.doneLabel, 4);
		this.centerCommand= null;
		editing = true;
		this.cursorX = AppHolder.player.x / 24;
		this.cursorY = AppHolder.player.y / 24;
		Sfx.removeActor(AppHolder.player);
	}
	
	private void resetCursor() {
		GameCanvas.clearInput();
		this.cursorX = AppHolder.player.x / 24;
		this.cursorY = AppHolder.player.y / 24;
		Sfx.removeActor(AppHolder.player);
	}
	
	private static void showObjectMenu() {
		Vector opts = new Vector();
		for (int i = 0; i < Sfx.actors.size(); i++) {
			Actor u;
			if (((u = (Actor)Sfx.actors.elementAt(i)).type) == 0) {
				if (u.id != AppHolder.player.id) {
					opts.addElement(new MenuItem(u.name, 16, i));
				}
			}
		}
		Dialogs.getInstance().showMenu(opts, 0);
	}
	
	final void showTileMenu() {
		this.resetCursor();
		if (this.originalTiles == null) {
			this.originalTiles = new short[Sfx.tiles.length];
			for (int i = 0; i < Sfx.tiles.length; i++) {
				this.originalTiles[i] = Sfx.tiles[i];
			}
		}
		moving = false;
		this.leftCommand = this.placeCommand;
		this.rightCommand = this.doneCommand;
		this.centerCommand = new MenuItem(Messages.selectLabel, 5);
		Vector opts = new Vector();
		int i = 0;
		while (i < this.tileInfo.length) {
			if (this.tileInfo[i].price != -1 || this.tileInfo[i].altPrice != -1) {
				opts.addElement(new TileOption(this.tileInfo[i].name + "" + GameCanvas.formatPrice(this.tileInfo[i].price, this.tileInfo[i].altPrice, true) + "", i, i));
			}
			++i;
		}
		if (opts.size() > 0) {
			Dialogs.getInstance().showList(opts, GameCanvas.listMode, 27 * Metrics.scale, 27 * Metrics.scale);
		}
	}
	
	private void resetSelection() {
		this.selectedIndex = -1;
		this.movingIndex = -1;
		editing = false;
		moving = false;
		this.updateMenus();
		this.rightCommand = null;
		if (Sfx.findActor(AppHolder.player.id) == null) {
			this.centerCursorOnSpawn();
		}
	}
	
	private void showNameMenu() {
		Vector opts = new Vector();
		for (int i = 0; i < AppGuard.itemDefs.size(); i++) {
			ItemData item;
			int sep;
			if ((item = (ItemData)AppGuard.itemDefs.elementAt(i)).kind != 0) {
				if ((this.mode != 4 && (item.kind == 1 || item.kind == 2)) || this.mode == 4) {
					if ((sep = item.name.indexOf("")) != -1) {
						boolean isDupe = false;
						String category = item.name.substring(0, sep);
						for (int j = 0; j < opts.size(); j++) {
							if (((MenuItem)opts.elementAt(j)).text.equals(category)) {
								isDupe = true;
							}
						}
						if (!isDupe || opts.size() == 0) {
							opts.addElement(new MenuItem(category, 18, i));
						}
					}
				}
			}
		}
		Dialogs.getInstance().showMenu(opts, 2);
	}
	
	private void showSearchResults(String query) {
		this.resetSelection();
		Vector opts = new Vector();
		for (int i = 0; i < AppGuard.itemDefs.size(); i++) {
			ItemData item;
			int matchIdx;
			if ((matchIdx = (item = (ItemData)AppGuard.itemDefs.elementAt(i)).name.indexOf(query)) != -1) {
				if (item.kind != 0) {
					if ((this.mode != 4 && (item.kind == 1 || item.kind == 2)) || this.mode == 4) {
						String name = item.name.substring(item.name.indexOf("") + 1);
						String desc = GameCanvas.formatPrice(item.price, item.altPrice, true);
						opts.addElement(new ItemOption("", new StartAction(this, i, query), item, desc, name));
					}
				}
			}
		}
		if (opts.size() > 0) {
			Dialogs.getInstance().showList(opts, GameCanvas.listMode, 90, 90);
			Dialogs.closeAction = new FinishAction(this);
		}
	}
	
	// Returns true, after showing the reason, when the item cannot be placed at the cursor.
	private boolean cannotPlace(ItemData item) {
		String reason;
		if (item.kind != 2 && item.kind != 4) {
			if (Sfx.cellFlags[this.cursorY * Sfx.width + this.cursorX] != 80) {
				GameCanvas.showMessage(Messages.cannotPlaceMessage);
				return true;
			}
			for (int i = 0; i < item.footprint.size(); i++) {
				int cellIdx;
				CellInfo2 off = (CellInfo2)item.footprint.elementAt(i);
				cellIdx = (this.cursorY + off.y) * Sfx.width + this.cursorX + off.x;
				if (Sfx.cellFlags[cellIdx] != 80) {
					GameCanvas.showMessage(Messages.cannotPlaceMessage);
					return true;
				}
			}
		}else{
			reason = "";
			for (int i = 0; i < this.placedObjects.size(); i++) {
				MapItem mo;
				if (i != this.movingIndex && (mo = (MapItem)this.placedObjects.elementAt(i)).itemId == item.id) {
					if (this.cursorX == mo.x / 24 && this.cursorY == mo.y / 24) {
						reason = Messages.occupiedMessage;
						break;
					}
				}
			}
			if (!reason.equals("")) {
				GameCanvas.showMessage(reason);
				return true;
			}
			if (item.kind == 2 || item.kind == 4) {
				if (this.cursorY == 0 || Sfx.tiles[(this.cursorY - 1) * Sfx.width + this.cursorX] < passableLimit || Sfx.tiles[this.cursorY * Sfx.width + this.cursorX] >= passableLimit) {
					GameCanvas.showMessage(Messages.wallPositionMessage);
					return true;
				}
			}
		}
		return false;
	}
	
	public final void addObject(MapItem obj) {
		if (needsShift(obj)) {
			obj.y++;
		}
		this.placedObjects.addElement(obj);
		Sfx.objects.addElement(obj);
		this.markFootprint(obj);
		Sfx.sortByDepth(Sfx.objects);
	}
	
	public final void onUpdate() {
		super.onUpdate();
		if (!editing) {
			GameCanvas.background.update();
			AppHolder.player.update();
		}else{
			boolean updated = false;
			if (GameCanvas.isKeyPressed(2)) {
				updated = true;
				if (!isBlocked(this.cursorX, this.cursorY - 1)) {
					--this.cursorY;
				}
				if (this.cursorY < 0) {
					this.cursorY = 0;
				}
			}else if (GameCanvas.isKeyPressed(4)) {
				updated = true;
				if (!isBlocked(this.cursorX - 1, this.cursorY)) {
					--this.cursorX;
				}
				if (this.cursorX < 0) {
					this.cursorX = 0;
				}
				AppHolder.player.facing = Actor.mirrorTransform;
			}else if (GameCanvas.isKeyPressed(6)) {
				updated = true;
				if (!isBlocked(this.cursorX + 1, this.cursorY)) {
					++this.cursorX;
				}
				if (this.cursorX >= Sfx.width) {
					this.cursorX = Sfx.width - 1;
				}
				AppHolder.player.facing = 0;
			}else if (GameCanvas.isKeyPressed(8)) {
				updated = true;
				if (!isBlocked(this.cursorX, this.cursorY + 1)) {
					++this.cursorY;
				}
				if (this.cursorY >= Sfx.height) {
					this.cursorY = Sfx.height - 1;
				}
			}
			if (GameCanvas.pointerPressed) {
				updated = true;
				int cx = (Camera.getInstance().x + GameCanvas.pointerX) / (Sfx.tileSize * Metrics.scale);
				int cy = (Camera.getInstance().y + GameCanvas.pointerY) / (Sfx.tileSize * Metrics.scale);
				if (cx == this.cursorX && cy == this.cursorY) {
					if (this.leftCommand != null) {
						this.leftCommand.trigger();
					}
				}
				this.cursorX = cx;
				this.cursorY = cy;
				GameCanvas.pointerPressed = false;
			}
			if (updated) {
				AppHolder.player.x = this.cursorX * 24 + 12;
				AppHolder.player.y = this.cursorY * 24 + 12;
				if (this.movingIndex != -1 && this.placedObjects.size() > 0) {
					MapItem mo = (MapItem)this.placedObjects.elementAt(this.movingIndex);
					mo.x = this.cursorX * 24;
					mo.y = this.cursorY * 24;
					Sfx.sortByDepth(Sfx.objects);
				}
			}
		}
	}
	
	// Returns true when the cell is off the map or its tile blocks the cursor.
	private static boolean isBlocked(int cx, int cy) {
		return cx < 0 || cy < 0 || cx >= Sfx.width || cy >= Sfx.height || Sfx.tiles[cy * Sfx.width + cx] == Sfx.tileRenderer.frameCount - 2 || Sfx.tiles[cy * Sfx.width + cx] == -1;
	}
	
	public final void onTick() {
		ScreenState.getInstance().onTick();
		if (!editing && !moving && this.rightCommand == null && ScreenState.getInstance().rightCommand != null) {
			this.rightCommand = Sfx.defaultRightCommand;
		}
	}
	
	public final void onPaint(Graphics g) {
		this.paintMap(g);
		super.onPaint(g);
		GameCanvas.paintDialogs(g);
	}
	
	public final void paintMap(Graphics g) {
		GameCanvas.background.paintBack(g);
		if (editing && GameCanvas.popup == null) {
			if (!moving && this.movingIndex == -1) {
				if (this.selectedIndex != -1) {
					for (int i = 0; i < Sfx.cellFlags.length; i++) {
						if (this.selectionMode == 0 && Sfx.tiles[i] >= passableLimit && Sfx.tiles[i] < this.tileInfo.length
								&& (this.tileInfo[Sfx.tiles[i]].altPrice != -1 || this.tileInfo[Sfx.tiles[i]].price != -1)
								|| this.selectionMode == 1 && Sfx.tiles[i] < passableLimit) {
							this.drawCell(g, 2 + i % Sfx.width * 24, 2 + i / Sfx.width * 24, 0, 20);
						}
					}
					Sfx.tileRenderer.drawFrame(this.selectedIndex, this.cursorX * 24 * Metrics.scale, this.cursorY * 24 * Metrics.scale, 0, 0, g);
				}
			}else if (this.selectedIndex != -1) {
				ItemData item = (ItemData)AppGuard.itemDefs.elementAt(this.selectedIndex);
				if (item.kind != 2 && item.kind != 4) {
					for (int i = 0; i < Sfx.cellFlags.length; i++) {
						if (Sfx.cellFlags[i] == 80 && (i % Sfx.width != this.cursorX || i / Sfx.width != this.cursorY)) {
							this.drawCell(g, 2 + i % Sfx.width * 24, 2 + i / Sfx.width * 24, 0, 20);
						}
					}
				}else{
					for (int i = 0; i < Sfx.tiles.length; i++) {
						if (i >= Sfx.width && Sfx.tiles[i] < passableLimit && Sfx.tiles[i - Sfx.width] >= passableLimit) {
							this.drawCell(g, 2 + i % Sfx.width * 24, 2 + i / Sfx.width * 24, 0, 20);
						}
					}
				}
			}
			this.drawCell(g, this.cursorX * 24, this.cursorY * 24, 1, 24);
		}
		GameCanvas.background.paintFront(g);
		if (editing) {
			if (moving && this.selectedIndex != -1) {
				ItemData item = (ItemData)AppGuard.itemDefs.elementAt(this.selectedIndex);
				AppGuard.drawItem(g, item.spriteId, (this.cursorX * 24 + item.offsetX) * Metrics.scale, (this.cursorY * 24 + item.offsetY) * Metrics.scale, 0);
			}
			if (GameCanvas.popup == null) {
				g.drawImage(this.cursorImage, (this.cursorX * 24 + 12) * Metrics.scale, (this.cursorY * 24 + this.animFrame) * Metrics.scale, 33);
			}
			if (this.selectionMode != -1) {
				GameCanvas.font.drawText(g, this.tileInfo[this.selectedIndex].name + "" + GameCanvas.formatPrice(this.tileInfo[this.selectedIndex].price, this.tileInfo[this.selectedIndex].altPrice, true) + "", (this.cursorX * 24 + 12) * Metrics.scale, (this.cursorY * 24 - 40) * Metrics.scale, 2);
			}
			++this.animFrame;
			if (this.animFrame > 5) {
				this.animFrame = 0;
			}
		}
		GameCanvas.paintOverlay(g);
		Sfx.paintHud(g);
	}
	
	private void drawCell(Graphics g, int px, int py, int colorIndex, int size) {
		g.setColor(this.highlightColors[colorIndex]);
		g.drawRect(px * Metrics.scale, py * Metrics.scale, (size - 1) * Metrics.scale, (size - 1) * Metrics.scale);
	}
	
	public final void loadLevel(byte levelMode, int ownerId, short[] tiles, byte width, Vector placedObjs, Vector units) {
		this.mode = levelMode;
		this.ownerId = ownerId;
		this.placedObjects = placedObjs;
		Sfx.width = width;
		Sfx.height = (short)(tiles.length / Sfx.width);
		Sfx.tiles = tiles;
		int doorX;
		int doorCount;
		if (this.mode == 4) {
			GameCanvas.background.setStyle(68 + 43);
		}else{
			GameCanvas.background.setStyle(68 + this.mode);
		}
		Sfx.focusIndex = -1;
		doorX = -1;
		doorCount = 0;
		for (int cx = 0; cx < Sfx.width; cx++) {
			for (int cy = 0; cy < Sfx.height; cy++) {
				if (Sfx.tiles[cy * Sfx.width + cx] < passableLimit) {
					Sfx.cellFlags[cy * Sfx.width + cx] = 80;
				}else{
					Sfx.cellFlags[cy * Sfx.width + cx] = 88;
				}
			}
			if (Sfx.tiles[(Sfx.height - 1) * Sfx.width + cx] == levelData.image.getHeight() / (24 * Metrics.scale) - 1) {
				Sfx.tiles[(Sfx.height - 1) * Sfx.width + cx] = Sfx.tiles[(Sfx.height - 2) * Sfx.width + cx];
				Sfx.cellFlags[(Sfx.height - 1) * Sfx.width + cx] = 21;
				++doorCount;
				if (doorX == -1) {
					doorX = cx * 24;
				}
			}
		}
		this.spawnPoint = new CellInfo2(doorX + doorCount * 24 / 2, Sfx.height * 24 - 30);
		AppHolder.player.x = this.spawnPoint.x;
		AppHolder.player.y = this.spawnPoint.y;
		Item p;
		if ((p = Sfx.findSprite(AppHolder.player.id)) != null) {
			p.setPosition(AppHolder.player.x, AppHolder.player.y);
			p.stop();
		}
		Camera.getInstance().setBackground(70 + this.mode);
		Sfx.tileRenderer = new ItemRenderer(levelData.image, 24 * Metrics.scale, 24 * Metrics.scale);
		for (int ui = 0; ui < units.size(); ui++) {
			Item obj = (Item)units.elementAt(ui);
			obj.targetX = obj.x;
			obj.targetY = obj.y;
			if (obj.id != AppHolder.player.id) {
				Sfx.addActor(obj);
			}
		}
		int lastX = 0;
		int lastY = 0;
		for (int ci = 0; ci < this.placedObjects.size(); ci++) {
			MapItem mo;
			if ((mo = (MapItem)this.placedObjects.elementAt(ci)).x == 0 && mo.y == 0) {
				int placed = 0;
				int cellIdx = 0;
				while (cellIdx < Sfx.tiles.length) {
					if (Sfx.cellFlags[cellIdx] == 80) {
						mo.x = cellIdx % Sfx.width * 24;
						mo.y = cellIdx / Sfx.width * 24;
						lastX = mo.x;
						lastY = mo.y;
						++placed;
						this.markFootprint(mo);
						MapActionSender.getInstance().sendSixFields71(mo.itemId, 0, 0, mo.x / 24, mo.y / 24, mo.direction);
						break;
					}
					++cellIdx;
				}
				if (placed == 0) {
					mo.x = lastX;
					mo.y = lastY;
					MapActionSender.getInstance().sendSixFields71(mo.itemId, 0, 0, mo.x / 24, mo.y / 24, mo.direction);
				}
			}
			if (needsShift(mo)) {
				++mo.y;
			}
		}
		ScreenState.getInstance();
		ScreenState.refreshPlayers();
		
		for (int ci = 0; ci < this.placedObjects.size(); ci++) {
			MapItem mo2;
			Sfx.objects.addElement(mo2 = (MapItem)this.placedObjects.elementAt(ci));
			this.markFootprint(mo2);
		}
		Sfx.sortByDepth(Sfx.objects);
		this.onShow();
		GameCanvas.hideWaiting();
	}
	
	private static boolean needsShift(MapItem obj) {
		if (AppGuard.findItem(obj.itemId).kind != 2) {
			if (AppGuard.findItem(obj.itemId).kind != 4) {
				if (Sfx.tiles[(obj.y / 24 - 1) * Sfx.width + obj.x / 24] >= passableLimit) {
					if (Sfx.tiles[obj.y / 24 * Sfx.width + obj.x / 24] < passableLimit) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	private TileSet loadLevelData() {
		DataInputStream dis;
		if ((dis = AppGuard.openResource(strings[1])) != null) {
			levelData = new TileSet();
			try {
				levelData.version = dis.readShort();
				passableLimit = dis.readShort();
				byte[] data = new byte[dis.available()];
				dis.read(data);
				levelData.image = MathUtil.decodeImage(data);
				dis.close();
			}catch(Exception e) {
				e.printStackTrace();
				levelData = null;
			}
			return levelData;
		}
		return null;
	}
	
	static boolean isEditorMode() {
		return (Sfx.mapStyle == 70 || Sfx.mapStyle == 69) || (Sfx.mapStyle == 68 || Sfx.mapStyle == 110);
	}
	
	public final void handleAction(int action, int param) {
		switch (action) {
		case 0: {
			if (this.selectedIndex != -1) {
				int cellIdx = this.cursorY * Sfx.width + this.cursorX;
				if (Sfx.tiles[cellIdx] >= this.tileInfo.length || this.tileInfo[Sfx.tiles[cellIdx]].altPrice == -1) {
					if (Sfx.tiles[cellIdx] >= this.tileInfo.length || this.tileInfo[Sfx.tiles[cellIdx]].price == -1) {
						GameCanvas.showMessage(Messages.cannotPlaceMessage);
						break;
					}
				}
				if ((this.selectedIndex >= passableLimit || Sfx.tiles[cellIdx] < passableLimit) && (this.selectedIndex < passableLimit || Sfx.tiles[cellIdx] >= passableLimit)) {
					this.savedX = this.cursorX;
					this.savedY = this.cursorY;
					Sfx.tiles[this.cursorY * Sfx.width + this.cursorX] = (short)this.selectedIndex;
				}else{
					GameCanvas.showMessage(Messages.cannotPlaceMessage);
				}
			}
			break;
		}
		case 1: {
			this.selectedIndex = -1;
			this.selectionMode = -1;
			this.savedX = -1;
			this.savedY = -1;
			boolean changed = false;
			for (int ti = 0; ti < this.originalTiles.length; ti++) {
				if (this.originalTiles[ti] != Sfx.tiles[ti]) {
					changed = true;
					break;
				}
			}
			if (changed) {
				MapActionSender.getInstance().sendShortArray(Sfx.tiles, 0);
				GameCanvas.showWaiting();
			}
			this.centerCursorOnSpawn();
			editing = false;
			this.updateMenus();
			this.rightCommand = null;
			break;
		}
		case 2:
			Vector opts0 = new Vector();
			if (this.ownerId == AppHolder.player.id) {
				opts0.addElement(new MenuItem(Messages.storageLabel, 1));
				opts0.addElement(new MenuItem(Messages.editLabel, 2));
				opts0.addElement(new MenuItem(strings[0] + StringTable.labelFor(toggleA), 20));
				opts0.addElement(new MenuItem(strings[3] + StringTable.labelFor(toggleB), 21));
				int count = 0;
				for (int i = 0; i < Sfx.actors.size(); i++) {
					if (((MapObject)Sfx.actors.elementAt(i)).type == 0) {
						count++;
					}
				}
				if (count > 1) {
					opts0.addElement(new MenuItem(Messages.visitLabel, 3));
				}
				opts0.addElement(new MenuItem(Messages.sendLabel, 4));
			}
			opts0.addElement(new MenuItem(Messages.exitLabel, 5));
			Dialogs.getInstance().showMenu(opts0, 0);
			break;
		case 3:
			Vector opts = new Vector();
			opts.addElement(new MenuItem(Messages.moveLabel, 11));
			opts.addElement(new MenuItem(Messages.flipLabel, 12));
			opts.addElement(new MenuItem(Messages.removeLabel, 13));
			Dialogs.getInstance().showMenu(opts, 2);
			Dialogs d = Dialogs.getInstance();
			int px = this.cursorX * 24 * Metrics.scale - Camera.getInstance().x - Dialogs.getInstance().width / 2 + 12;
			int py = this.cursorY * 24 * Metrics.scale - Camera.getInstance().y - Dialogs.getInstance().height - 12;
			d.x = px;
			d.y = py;
			if (d.x < 0) {
				d.x = 0;
			}
			if (d.y < 0) {
				d.y = 0;
			}
			break;
		case 4:
			this.resetSelection();
			break;
		case 5:
			this.showTileMenu();
			break;
		case 8:
			InputDialog.getInstance();
			GameCanvas.currentDialog = null;
			break;
		case 50:
			MapActionSender.getInstance().sendShortArray(Sfx.tiles, 1);
			GameCanvas.showWaiting();
			break;
		case 51:
			Sfx.tiles = this.originalTiles;
			this.originalTiles = null;
			MapCache.refresh();
			break;
		case 53:
			Inventory.getInstance().sendAction(0);
			GameCanvas.showWaiting();
			break;
		case 100:
			MapActionSender.getInstance().sendTextFlag75(GameCanvas.inputPrompt.textField.text, 0, 0);
			GameCanvas.hideWaiting();
			break;
		case 101:
			Inventory.getInstance().sendName(GameCanvas.inputPrompt.textField.text);
			break;
		}
	}
	
	private void clearFootprint(MapItem item) {
		int sharedCells = 0;
		for (int i = 0; i < this.placedObjects.size(); i++) {
			MapItem mo;
			if ((mo = (MapItem)this.placedObjects.elementAt(i)).x / 24 == item.x / 24) {
				if (mo.y / 24 == item.y / 24) {
					++sharedCells;
				}
			}
		}
		if (sharedCells == 1) {
			ItemData def = AppGuard.findItem(item.itemId);
			for (int i = 0; i < def.footprint.size(); i++) {
				CellInfo2 off = (CellInfo2)def.footprint.elementAt(i);
				Sfx.cellFlags[(item.y / 24 + off.y) * Sfx.width + item.x / 24 + off.x] = 80;
			}
		}
	}

	public final void removeObject(MapItem target) {
		MapItem obj = null;
		int i = 0;
		
		for (i = 0; i < this.placedObjects.size(); i++) {
			MapItem mo;
			if ((mo = (MapItem)this.placedObjects.elementAt(i)).x / 24 == target.x) {
				if (mo.y / 24 == target.y && mo.itemId == target.itemId) {
					obj = mo;
					break;
				}
			}
		}
		
		if (obj == null) {
			GameCanvas.hideWaiting();
			return;
		}
		this.clearFootprint(obj);
		Sfx.objects.removeElement(obj);
		this.placedObjects.removeElement(obj);
		MapCache.refresh();
		GameCanvas.hideWaiting();
	}
	
	public final void markFootprint(MapItem item) {
		ItemData def = AppGuard.findItem(item.itemId);
		int markerValue = 88;
		if (def.id == this.fenceType) {
			markerValue = 112;
		}else if (def.id == this.wallType) {
			markerValue = 111;
		}else if (def.layer == 1) {
			markerValue = 79;
		}else if (def.layer == 2) {
			markerValue = 67;
		}
		for (int i = 0; i < def.footprint.size(); i++) {
			int cellIdx;
			CellInfo2 off = (CellInfo2)def.footprint.elementAt(i);
			cellIdx = (item.y / 24 + off.y) * Sfx.width + item.x / 24 + off.x;
			Sfx.cellFlags[cellIdx] = (short)markerValue;
		}
	}
	
	public final void onConfirm(int action, int group, short version, Vector targets) {
		if (action != 0) {
			for (int i = 0; i < targets.size(); i++) {
				Item v = (Item)targets.elementAt(i);
				Item u;
				if ((u = Navigator.findUnit(v.id)) != null) {
					if (v != null) {
						u.group = v.group;
					}
				}
			}
			GameCanvas.hideWaiting();
			this.showUnitList();
			return;
		}
		AppHolder.player.group = (byte)group;
		ScreenState.getInstance().onShow();
		boolean validLevel = true;
		if (this.levelData == null) {
			this.loadLevelData();
			if (this.levelData == null || version != this.levelData.version) {
				if (this.levelData == null) {
					this.levelData = new TileSet();
					this.levelData.version = version;
				}
				BasePacketHandler msg;
				(msg = MapActionSender.getInstance()).begin((byte)-73);
				msg.send();
				validLevel = false;
			}
		}
		if (validLevel) {
			if (ScreenState.getInstance().pendingMapId != -1) {
				MapActionSender.getInstance().sendIndexed65(ScreenState.getInstance().pendingMapId);
				ScreenState.getInstance().pendingMapId = -1;
				return;
			}
			GameCanvas.loadState = 1;
			GameCanvas.hideWaiting();
		}else{
			GameCanvas.loadState = 1;
		}
	}
	
	public final void onKeyPressed(int key) {
		Dialogs6.getInstance().handleKey(key, this);
		super.onKeyPressed(key);
	}
	
	public final void sendMessage(String text) {
		if (!text.trim().equals("")) {
			CommandWriter.getInstance().sendText(text);
		}
	}
	
	public final void showUnitList() {
		if (Navigator.units == null) {
			GameCanvas.showWaiting();
			CacheManager.getInstance().sendCodeNeg18();
			Navigator.requestState = 2;
		}else if (Navigator.dirty) {
			Navigator.dirty = false;
			GameCanvas.showWaiting();
			MapActionSender.getInstance().sendIndexed67(1);
		}else{
			Vector units = new Vector();
			for (int i = 0; i < Navigator.units.size(); i++) {
				Item u;
				if ((u = (Item)Navigator.units.elementAt(i)).group == this.mode) {
					units.addElement(u);
				}
			}
			if (units.size() == 0) {
				if (GameCanvas.currentScreen == Navigator.getInstance()) {
					Navigator.getInstance().backScreen.onShow();
				}
				GameCanvas.showMessage(Messages.noUnitsMessage);
			}else{
				Navigator.getInstance().onShow();
				Navigator.visibleUnits = units;
				Navigator.getInstance().resetList();
				Navigator.getInstance().showList();
			}
		}
	}
	
	public final void onMenuAction(int action, int index) {
		int objectIndex = -1;
		for (int i = 0; i < this.placedObjects.size(); i++) {
			MapItem mo;
			if ((mo = (MapItem)this.placedObjects.elementAt(i)).x / 24 == this.cursorX) {
				if (mo.y / 24 == this.cursorY) {
					objectIndex = i;
					break;
				}
			}
		}
		MapItem targetObj = null;
		if (objectIndex != -1) {
			targetObj = (MapItem)this.placedObjects.elementAt(objectIndex);
		}
		switch (action) {
		case 1: {
			BasePacketHandler msg;
			(msg = Inventory.getInstance()).begin((byte)-87);
			msg.send();
			break;
		}
		case 2: {
			Vector opts = new Vector();
			opts.addElement(new MenuItem(Messages.buyItemsLabel, 6));
			opts.addElement(new MenuItem(Messages.editTilesLabel, 7));
			if (this.placedObjects.size() > 0) {
				opts.addElement(new MenuItem(Messages.arrangeLabel, 8));
			}
			Dialogs.getInstance().showMenu(opts, 2);
			break;
		}
		case 3:
			showObjectMenu();
			break;
		case 4:
			GameCanvas.inputPrompt.show(Messages.promptText + "", 100, 2);
			break;
		case 5:
			ScreenState.getInstance().leave();
			break;
		case 6:
			this.showNameMenu();
			break;
		case 7:
			editing = true;
			if (this.tileInfo != null) {
				this.showTileMenu();
			}else if (this.tileInfo == null) {
				GameCanvas.clearInput();
				BasePacketHandler msg;
				(msg = MapActionSender.getInstance()).begin((byte)-43);
				msg.send();
				GameCanvas.showWaiting();
			}
			break;
		case 8:
			this.enterEditMode();
			break;
		case 11:
			if (objectIndex == -1) {
				GameCanvas.showMessage(Messages.noObjectMessage);
			}else{
				this.movingIndex = objectIndex;
				for (int i = 0; i < AppGuard.itemDefs.size(); i++) {
					if (((ItemData)AppGuard.itemDefs.elementAt(i)).id == targetObj.itemId) {
						this.selectedIndex = i;
						break;
					}
				}
				this.centerCommand = null;
				this.rightCommand = null;
				
				this.clearFootprint(targetObj);
				this.selectedCell = new CellInfo2(this.cursorX, this.cursorY, targetObj.itemId);
				this.leftCommand = new MenuItem(Messages.confirmLabel, new AdvanceAction(this, targetObj));
			}
			break;
		case 12:
			if (objectIndex == -1) {
				GameCanvas.showMessage(Messages.noObjectMessage);
			}else{
				if (targetObj.direction == 0) {
					targetObj.direction = 2;
				}else{
					targetObj.direction = 0;
				}
				MapActionSender.getInstance().sendSixFields71(targetObj.itemId, this.cursorX, this.cursorY, this.cursorX, this.cursorY, targetObj.direction);
			}
			break;
		case 13:
			if (objectIndex == -1 || targetObj.itemId == wallType) {
				GameCanvas.showMessage(Messages.noObjectMessage);
				return;
			}
			GameCanvas.showConfirm(Messages.removeConfirmMessage, new SelectAction(targetObj));
			break;
		case 14:
			Initializer.getInstance().onExit();
			GameCanvas.showConfirmAction(Messages.confirmMessage, 53);
			break;
		case 15: {
			InputBox[] inputs = new InputBox[3];
			for (int i = 0; i < 3; i++) {
				inputs[i] = new InputBox();
				inputs[i].mode = 2;
			}
			inputs[0].setFocus(true);
			MenuItem confirmOpt = new MenuItem(Messages.doneLabel, new ApplyAction(inputs));
			Initializer.getInstance().onExit();
			InputDialog.getInstance().show(inputs, Messages.inputTitle, Messages.inputHint, confirmOpt);
			GameCanvas.currentDialog = InputDialog.getInstance();
			InputDialog.getInstance().cancelCommand = new MenuItem(Messages.cancelLabel, 8);			
			break;
		}
		case 16:
			if (index < Sfx.actors.size()) {
				MapActionSender.getInstance().sendIndexed69(((Actor)Sfx.actors.elementAt(index)).id);
			}
			break;
		case 17:
			for (int i = 0; i < this.tileInfo.length; i++) {
				if (i == index) {
					if (this.savedX != -1) {
						this.cursorX = this.savedX;
						this.cursorY = this.savedY;
						AppHolder.player.x = this.savedX * 24;
						AppHolder.player.y = this.savedY * 24;
						Camera.getInstance().centerOn(AppHolder.player.x * Metrics.scale, AppHolder.player.y * Metrics.scale);
					}
					this.selectedIndex = i;
					if (this.selectedIndex < passableLimit) {
						this.selectionMode = 1;
					}else{
						this.selectionMode = 0;
					}
				}
			}
			break;
		case 18:
			for (int i = 0; i < AppGuard.itemDefs.size(); i++) {
				ItemData item;
				int sep;
				if (i == index && (item = (ItemData)AppGuard.itemDefs.elementAt(i)).kind != 0) {
					if ((this.mode != 4 && (item.kind == 1 || item.kind == 2)) || this.mode == 4) {
						if ((sep = item.name.indexOf("")) != -1) {
							String category = item.name.substring(0, sep);
							this.showSearchResults(category);
						}
					}
				}
			}
			break;
		case 20:
			toggleB = false;
			toggleA = !toggleA;
			break;
		case 21:
			toggleA = false;
			toggleB = !toggleB;
			break;
		}
	}

	public final void openUnitMenu(Vector unitsA, Vector unitsB, int index, byte flag) {
		this.unitsA = unitsA;
		this.unitsB = unitsB;
		this.groupIndex = index;
		this.flag = flag;
		ScreenState.getInstance();
		Vector lst1 = ScreenState.filterUnits(unitsA, AppHolder.player.id, 3);
		ScreenState.getInstance();
		Vector lst2 = ScreenState.filterUnits(unitsB, AppHolder.player.id, 2);
		if (GameCanvas.currentScreen != Initializer.instance) {
			Initializer.getInstance().editable = false;
			String[] tabs = {Messages.unitsLabel, Messages.storageLabel};
			Vector[] tabLists = new Vector[2];
			tabLists[0] = lst1;
			tabLists[1] = lst2;
			Initializer.getInstance().setTabs(tabs, tabLists, null);
			MenuItem act = ScreenState.getInstance().createUnitCommand(unitsA, 1, 1, false);
			MenuItem back = new MenuItem(Messages.menuLabel, new CloseAction());
			Initializer.getInstance().commands[0] = act;
			Initializer.getInstance().commands[1] = back;
			if (GameCanvas.currentScreen != Initializer.getInstance()) {
				Initializer.getInstance().onShow();
			}
		}
	}
	
	public static void showPrompt() {
		GameCanvas.inputPrompt.show(Messages.promptText, 101, 2);
	}
	
	public final void onConfirm(boolean success, String msg) {
		if (!success) {
			GameCanvas.showMessage(msg);
		}else{
			int tabIdx = Initializer.tabIndex;
			int itemIdx = Initializer.itemIndex;
			if (tabIdx == 0) {
				Attribute unit = (Attribute)this.unitsA.elementAt(itemIdx);
				this.unitsB.addElement(unit);
				this.unitsA.removeElement(unit);
			}else{
				Attribute unit = (Attribute)this.unitsB.elementAt(itemIdx);
				this.unitsA.addElement(unit);
				this.unitsB.removeElement(unit);
			}
			this.refreshUnitMenu();
			GameCanvas.hideWaiting();
		}
	}
	
	public final void refreshUnitMenu() {
		int tabIdx = Initializer.tabIndex;
		int itemIdx = Initializer.itemIndex;
		Initializer.getInstance().onExit();
		this.openUnitMenu(this.unitsA, this.unitsB, this.groupIndex, this.flag);
		Initializer.tabIndex = tabIdx;
		Initializer.getInstance().updateTab();
		if (itemIdx >= Initializer.getInstance().tabItems[tabIdx].size()) {
			itemIdx = 0;
		}
		Initializer.itemIndex = itemIdx;
		Initializer.getInstance().updateSelection();
		GameCanvas.listView.setSelected(Initializer.itemIndex);
	}
	
	public static void openUnitSelect(byte actionCode, String title, String[] names, short[] ids, short[] gids, String[] items, String[] extras, int[] costs, short[] bodies) {
		ScreenState.getInstance();
		ScreenState.getInstance();
		ScreenState.getInstance();
		ScreenState.resetActor(AppHolder.player);

		Vector opts = new Vector();
		for (int i = 0; i < names.length; i++) {
			opts.addElement(new OfferEntry(Messages.selectLabel, new ActionItem(actionCode, gids[i], extras[i]), i, names[i], ids[i], items[i], costs == null ? -1 : costs[i], bodies[i]));
		}
		if (opts.size() > 0) {
			Initializer.getInstance().onShow();
			Initializer.shopMode = true;
			String[] tabNames = new String[1];
			tabNames[0] = title;
			Vector[] tabItems = new Vector[1];
			tabItems[0] = opts;
			Initializer.getInstance().setTabs(tabNames, tabItems, null);
		}
	}

	static void accessResetCursor(MapScreen screen) {
		screen.resetCursor();
	}

	static int getSavedX(MapScreen screen) {
		return screen.savedX;
	}

	static void setCursorX(MapScreen screen, int value) {
		screen.cursorX = value;
	}

	static int getSavedY(MapScreen screen) {
		return screen.savedY;
	}

	static void setCursorY(MapScreen screen, int value) {
		screen.cursorY = value;
	}

	static void setSelectedIndex(MapScreen screen, int value) {
		screen.selectedIndex = value;
	}

	static int getCursorX(MapScreen screen) {
		return screen.cursorX;
	}

	static void setSavedX(MapScreen screen, int value) {
		screen.savedX = value;
	}

	static int getCursorY(MapScreen screen) {
		return screen.cursorY;
	}

	static void setSavedY(MapScreen screen, int value) {
		screen.savedY = value;
	}

	static void buyItem(MapScreen screen, int index, String query) {
		ItemData item = (ItemData)AppGuard.itemDefs.elementAt(index);
		if (!screen.cannotPlace(item)) {
			GameCanvas.showPurchase(item.price, item.altPrice, new PurchaseAction(screen, item, query), new AltPurchaseAction(screen, item, query), new CancelPurchaseAction(screen));
		}
	}

	static void accessShowNameMenu(MapScreen screen) {
		screen.showNameMenu();
	}

	static boolean accessCannotPlace(MapScreen screen, ItemData item) {
		return screen.cannotPlace(item);
	}

	static CellInfo2 getSelectedCell(MapScreen screen) {
		return screen.selectedCell;
	}

	static boolean accessNeedsShift(MapItem obj) {
		return needsShift(obj);
	}

	static void accessEnterEditMode(MapScreen screen) {
		screen.enterEditMode();
	}

	static void accessShowSearchResults(MapScreen screen, String query) {
		screen.showSearchResults(query);
	}

	static void accessResetSelection(MapScreen screen) {
		screen.resetSelection();
	}

	public static MapScreen getInstance() {
		if(instance == null)
			instance = new MapScreen();
		return instance;
	}
	
	public final void onShow()
	{
		super.onShow();
		updateMenus();
	}

	// Whether the map shown is another player's home.
	final boolean isVisiting() {
		return this.ownerId != AppHolder.player.id;
	}

	// The soft keys' and dialogs' commands, and the menu's entries.
	public final void onAction(int command, int arg) {
		this.handleAction(command, arg);
	}

	public final void onCommand(int command, int arg) {
		this.onMenuAction(command, arg);
	}

	// The world's packets, as the section that shows the map reads them.
	public final void handlePacket(IncomingPacket packet) {
		ServerSync.instance.handlePacket(packet);
	}
	
	
	static {
		Static.regClass(23);
		cinitclone();
	}

	// Decodes the packed string table and resets the static state.
	public static void cinitclone() {
		String[] decodedStrings = new String[4];
		int count = 0;
		String data = "\u0000\u0000";
		int length = data.length();
		char chunkLength = '\u0000';
		int pos = -1;
		outer: while (true) {
			pos++;
			String chunk = data.substring(pos, pos + chunkLength);
			int pass = -1;
			while (true) {
				String decoded = decodeChars(prepareChars(chunk));
				switch (pass) {
					case 0:
						decodedStrings[count++] = decoded;
						if ((pos += chunkLength) < length) {
							chunkLength = data.charAt(pos);
							break;
						}
						strings = decodedStrings;
						passableLimit = 0;
						moving = false;
						editing = false;
						return;
					default:
						decodedStrings[count++] = decoded;
						if ((pos += chunkLength) < length) {
							chunkLength = data.charAt(pos);
							continue outer;
						}
						data = "";
						length = "".length();
						chunkLength = '\u0000';
						pos = -1;
						break;
				}
				pos++;
				chunk = data.substring(pos, pos + chunkLength);
				pass = 0;
			}
		}
	}

	private static char[] prepareChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x70;
		}
		return chars;
	}

	private static String decodeChars(char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			int key;
			switch (i % 7) {
				case 0:
					key = 53;
					break;
				case 1:
					key = 47;
					break;
				case 2:
					key = 50;
					break;
				case 3:
					key = 121;
					break;
				case 4:
					key = 84;
					break;
				case 5:
					key = 102;
					break;
				default:
					key = 112;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}

	public static void clears() {
		instance = null;
		passableLimit = 0;
		moving = false;
		editing = false;
		toggleA = false;
		toggleB = false;
		strings = null;
	}
}
