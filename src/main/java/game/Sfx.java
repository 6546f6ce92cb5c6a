package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// The scene behind the screens: sky and ground, seen through the camera. It also holds the map
// that is being shown (its tiles, what each cell holds, the objects and the figures on it) and
// draws it: the tiles behind, then the objects and figures from the back to the front.
public final class Sfx {

	public static int scale = 1;
	public static final int tileSize = 24;
	// The map's size in cells, its tiles, and what each cell holds: 80 free floor, 88 wall or a
	// standing object, 79 and 67 a flat object, 111 a wall piece, 112 a fence, 21 the door.
	public static int width;
	public static short height;
	public static int mapWidth;
	public static int mapHeight;
	public static int columns;
	public static int rows;
	/**
	 * Row by row: the cell at column cx, row cy is at cy * width + cx.
	 */
	public static short[] tiles = new short[0];
	public static short[] cellFlags = new short[0];
	public static ItemRenderer tileRenderer;
	public static Vector actors = new Vector();
	public static Vector objects = new Vector();
	public static Vector effects = new Vector();
	// The map's style: 68 + the map's mode.
	public static int mapStyle;
	/**
	 * -1 after clear.
	 */
	public static int focusIndex = -1;
	public static MenuItem defaultRightCommand = new MenuItem(Messages.messagesLabel, ScreenState.getInstance());
	// The local player's place, in map pixels, as last sent.
	public static int posX;
	public static int posY;
	private int timeout;
	private int ticks;

	// The scene moves its camera once every given number of frames.
	public final void setTimeout(int frames) {
		// With 1 or less the camera moves every frame.
		timeout = frames;
		ticks = 0;
	}

	public final void update() {
		// With a timeout of 3 the camera moves on frames 3, 6, 9 and so on.
		if (++ticks >= timeout) {
			ticks = 0;
			Camera.getInstance().update();
		}
		// Clamped every frame, even on frames where it does not move.
		Camera.getInstance().clamp();
		for (int i = 0; i < actors.size(); i++) {
			MapObject actor = (MapObject) actors.elementAt(i);
			// The local player is not updated here.
			if (actor != app.NorveFen.AppHolder.player) {
				actor.update();
			}
		}
		for (int i = 0; i < objects.size(); i++) {
			((MapObject) objects.elementAt(i)).update();
		}
		// Walked backwards so removing an effect does not skip the next one.
		for (int i = effects.size() - 1; i >= 0; i--) {
			Effect effect = (Effect) effects.elementAt(i);
			effect.update();
			if (effect.finished) {
				effects.removeElementAt(i);
			}
		}
		GameMain.tick();
	}

	// The map's look: 68 + its mode.
	public final void setStyle(int style) {
		mapStyle = style;
		// The camera moves every frame from now on.
		timeout = 1;
		ticks = 0;
	}

	// The sky, then the map's tiles, seen through the camera; what follows is drawn in map pixels.
	public final void paintBack(Graphics g) {
		GameCanvas.resetClip(g);
		Camera camera = Camera.getInstance();
		ScreenLayout.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight, camera.background == 71 ? 0x304878 : 0x5088C8, g);
		// Translated before the early return, so what follows is drawn in map pixels even without
		// tiles.
		g.translate(-camera.x, -camera.y);
		if (tileRenderer == null) {
			return;
		}
		// Tiles grow with the scale: at scale 2 a tile is 48 pixels.
		int size = tileSize * Metrics.scale;
		int first = camera.x / size < 0 ? 0 : camera.x / size;
		// A column only partly on screen is drawn too: camera.x 30, screen 176, size 24 draws
		// columns 1 to 8.
		int last = (camera.x + GameCanvas.screenWidth) / size;
		for (int cy = camera.y / size < 0 ? 0 : camera.y / size; cy < height && cy * size < camera.y + GameCanvas.screenHeight; cy++) {
			for (int cx = first; cx < width && cx <= last; cx++) {
				short tile = tiles[cy * width + cx];
				// A negative tile leaves the cell empty.
				if (tile >= 0) {
					tileRenderer.draw(tile, cx * size, cy * size, 0, 0, g);
				}
			}
		}
	}

	// The objects and the figures, from the back to the front, then the weather.
	public final void paintFront(Graphics g) {
		// A copy, so sorting does not reorder the scene's own lists.
		Vector all = new Vector();
		for (int i = 0; i < objects.size(); i++) {
			all.addElement(objects.elementAt(i));
		}
		for (int i = 0; i < actors.size(); i++) {
			all.addElement(actors.elementAt(i));
		}
		// Equal depths keep their order, so an object is drawn under a figure at the same y.
		sortByDepth(all);
		for (int i = 0; i < all.size(); i++) {
			((MapObject) all.elementAt(i)).render(g);
		}
		for (int i = 0; i < effects.size(); i++) {
			((Effect) effects.elementAt(i)).render(g);
		}
		Camera camera = Camera.getInstance();
		GameCanvas.resetClip(g);
		g.translate(-camera.x, -camera.y);
	}

	// Empties the map for one of the given number of cells.
	public static void clear(int cells) {
		// New cells hold 0: tile 0 is drawn, and flag 0 is not passable.
		tiles = new short[cells];
		cellFlags = new short[cells];
		actors.removeAllElements();
		objects.removeAllElements();
		effects.removeAllElements();
		focusIndex = -1;
	}

	public static void addActor(Actor actor) {
		// A figure is listed at most once.
		if (!actors.contains(actor)) {
			actors.addElement(actor);
		}
	}

	public static void removeActor(Actor actor) {
		actors.removeElement(actor);
	}

	public static Actor findActor(int id) {
		for (int i = 0; i < actors.size(); i++) {
			Actor actor = (Actor) actors.elementAt(i);
			// Only figures of type 0, the players, are matched.
			if (actor.type == 0 && actor.id == id) {
				return actor;
			}
		}
		return null;
	}

	// The player with the id on this map, or null.
	public static Item findSprite(int id) {
		Actor actor = findActor(id);
		return actor instanceof Item ? (Item) actor : null;
	}

	// Orders the figures or objects from the back (top of the map) to the front.
	public static void sortByDepth(Vector list) {
		for (int i = 1; i < list.size(); i++) {
			MapObject o = (MapObject) list.elementAt(i);
			int j = i - 1;
			// Strictly greater, so items at the same y keep their order.
			while (j >= 0 && ((MapObject) list.elementAt(j)).y > o.y) {
				list.setElementAt(list.elementAt(j), j + 1);
				j--;
			}
			list.setElementAt(o, j + 1);
		}
	}

	// What the cell under the map pixel holds; 90 outside the map.
	public static int tileAt(int px, int py) {
		// Negatives are checked apart because -10 / 24 is 0 in Java and would land in column 0.
		if (px < 0 || py < 0 || px / tileSize >= width || py / tileSize >= height) {
			return 90;
		}
		// Map pixels, with tiles of 24 unscaled.
		return cellFlags[py / tileSize * width + px / tileSize];
	}

	// Whether a figure may stand on the map pixel.
	public static boolean isPassable(int px, int py) {
		int flag = tileAt(px, py);
		// Only free floor and the flat objects can be stood on; 90 outside the map cannot.
		return flag == 80 || flag == 79 || flag == 67;
	}

	// An item of the catalogue that the map shows.
	public static ItemData getItem(short id) {
		return AppGuard.findItem(id);
	}

	// The balances over the map, and the bar under its commands.
	public static void paintHud(Graphics g) {
		GameCanvas.paintHud(g);
		Item player = app.NorveFen.AppHolder.player;
		g.setColor(0xFFFF80);
		GameCanvas.font.drawString(g, GameCanvas.formatPrice(player.coins, player.gems, false), 2, 2, 0);
	}

	public final void paintOverlay(Graphics g) {
		ScreenLayout.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight, 0x5088C8, g);
	}

	public final void paintTop(Graphics g) {
		// The horizon rises a quarter as fast as the camera: content height 200 and camera y 40
		// give 90.
		int horizon = GameCanvas.contentHeight / 2 - Camera.getInstance().y / 4;
		ScreenLayout.fillRect(0, horizon, GameCanvas.screenWidth, GameCanvas.screenHeight - horizon, 0x4C8C3C, g);
	}
}
