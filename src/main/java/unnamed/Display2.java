package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.PlayerHolder;

// The scene behind the screens: sky and ground, seen through the camera. It also holds the map
// that is being shown (its tiles, what each cell holds, the objects and the figures on it) and
// draws it: the tiles behind, then the objects and figures from the back to the front.
public final class Display2 {

	public static int gridRows = 1;
	/**
	 * Cells are 24 map pixels square; on screen they are scaled by Scale.factor.
	 */
	public static final int tileSize = 24;
	// The map's size in cells, its tiles, and what each cell holds: 80 free floor, 88 wall or a
	// standing object, 79 and 67 a flat object, 111 a wall piece, 112 a fence, 21 the door.
	public static int width;
	public static short height;
	public static int mapWidth;
	public static int mapHeight;
	public static int columns;
	public static int rows;
	public static short[] tiles = new short[0];
	public static short[] flags = new short[0];
	public static Glyph grid;
	public static Vector actors = new Vector();
	public static Vector objects = new Vector();
	public static Vector effects = new Vector();
	// The map's style, 68 + the map's mode, as the objects and the editor read it.
	public static int mapId;
	public static int kind;
	public static int focusIndex = -1;
	public static Actor focusActor;
	// The map's right command while texts from other players wait: it shows them.
	public static MenuItem idleMenu = new MenuItem(GameText.messagesLabel, new Task() {
		public void run() {
			Notifier.getInstance().showTexts();
		}
	});
	// The local player's place, in map pixels, as last sent.
	public static int posX;
	public static int posY;
	private int timeout;
	private int ticks;

	// The scene moves its camera once every given number of frames.
	public final void setTimeout(int frames) {
		// This also restarts the count, so the first move comes after the full number of frames. A
		// timeout of 0 or 1 moves the camera every frame.
		timeout = frames;
		ticks = 0;
	}

	public final void update() {
		if (++ticks >= timeout) {
			ticks = 0;
			Camera.getInstance().update();
		}
	}

	public final void paintBack(Graphics g) {
		Drawing.fillRect(0, 0, Game.screenWidth, Game.screenHeight, 0x5088C8, g);
	}

	public final void paintFront(Graphics g) {
		// The horizon moves a quarter as far as the camera's offset, so the ground scrolls more
		// slowly.
		int horizon = Game.viewHeight / 2 - Camera.getInstance().offset / 4;
		Drawing.fillRect(0, horizon, Game.screenWidth, Game.screenHeight - horizon, 0x4C8C3C, g);
	}

	// The map's look: 68 + its mode.
	public final void setTheme(int style) {
		// The camera pace goes back to every frame.
		kind = mapId = style;
		timeout = 1;
		ticks = 0;
	}

	// A frame of the map: the camera, the figures other than the local player, the objects, the weather.
	public final void updateMap() {
		update();
		Camera.getInstance().clamp();
		for (int i = 0; i < actors.size(); i++) {
			Actor actor = (Actor) actors.elementAt(i);
			// This loop never moves the local player.
			if (actor != PlayerHolder.player) {
				actor.update();
			}
		}
		for (int i = 0; i < objects.size(); i++) {
			((Actor) objects.elementAt(i)).update();
		}
		// The loop walks backwards so that removing a finished effect does not skip the next one.
		for (int i = effects.size() - 1; i >= 0; i--) {
			Effect effect = (Effect) effects.elementAt(i);
			effect.update();
			if (effect.finished) {
				effects.removeElementAt(i);
			}
		}
		BattleUi.tick();
	}

	// The sky, then the map's tiles, seen through the camera; what follows is drawn in map pixels.
	public final void drawBackground(Graphics g) {
		Game.resetClip(g);
		Camera camera = Camera.getInstance();
		// Style 71, which is 70 plus mode 1, gets the darker sky.
		Drawing.fillRect(0, 0, Game.screenWidth, Game.screenHeight, camera.style == 71 ? 0x304878 : 0x5088C8, g);
		// The shift applies even when there is no grid, so what is drawn next is still in
		// camera-shifted pixels.
		g.translate(-camera.x, -camera.y);
		if (grid == null) {
			return;
		}
		int size = tileSize * Scale.factor;
		// Only cells in view are drawn. A camera at x 100 with 48-pixel cells starts at column 2.
		int first = camera.x / size < 0 ? 0 : camera.x / size;
		int last = (camera.x + Game.screenWidth) / size;
		for (int cy = camera.y / size < 0 ? 0 : camera.y / size; cy < height && cy * size < camera.y + Game.screenHeight; cy++) {
			for (int cx = first; cx < width && cx <= last; cx++) {
				short tile = tiles[cy * width + cx];
				// Negative tiles mark cells with nothing to draw.
				if (tile >= 0) {
					grid.draw(tile, cx * size, cy * size, 0, 0, g);
				}
			}
		}
	}

	// The objects and the figures, from the back to the front, then the weather.
	public final void drawFront(Graphics g) {
		// Objects and figures are merged so that their depths interleave.
		Vector all = new Vector();
		for (int i = 0; i < objects.size(); i++) {
			all.addElement(objects.elementAt(i));
		}
		for (int i = 0; i < actors.size(); i++) {
			all.addElement(actors.elementAt(i));
		}
		// The sort is stable, so at equal y the objects stay before the figures.
		sortByDepth(all);
		for (int i = 0; i < all.size(); i++) {
			((Actor) all.elementAt(i)).render(g);
		}
		for (int i = 0; i < effects.size(); i++) {
			((Effect) effects.elementAt(i)).render(g);
		}
		Camera camera = Camera.getInstance();
		Game.resetClip(g);
		g.translate(-camera.x, -camera.y);
	}

	// Empties the map for one of the given number of cells.
	public static void clear(int cells) {
		// The new arrays are zeroed. Flag 0 is not floor for isWalkable, so no cell is walkable
		// until the flags are filled.
		tiles = new short[cells];
		flags = new short[cells];
		actors.removeAllElements();
		objects.removeAllElements();
		effects.removeAllElements();
		focusIndex = -1;
	}

	public static void add(Actor actor) {
		// A figure is never listed twice.
		if (!actors.contains(actor)) {
			actors.addElement(actor);
		}
	}

	public static void moveTo(Actor actor) {
		add(actor);
	}

	// Takes the figure off the map.
	public static void remove(Actor actor) {
		actors.removeElement(actor);
	}

	// The player with the id on this map, or null.
	public static Speaker find(int id) {
		for (int i = 0; i < actors.size(); i++) {
			Speaker actor = (Speaker) actors.elementAt(i);
			// Only team 0 figures are players, and a player's id is held in kind.
			if (actor.team == 0 && actor.kind == id) {
				return actor;
			}
		}
		return null;
	}

	public static Bounds findPlayer(int id) {
		Speaker actor = find(id);
		return actor instanceof Bounds ? (Bounds) actor : null;
	}

	// Orders the figures or objects from the back (top of the map) to the front.
	public static void sortByDepth(Vector list) {
		for (int i = 1; i < list.size(); i++) {
			Actor o = (Actor) list.elementAt(i);
			int j = i - 1;
			// The test is strictly greater, so figures on the same row keep their order.
			while (j >= 0 && ((Actor) list.elementAt(j)).y > o.y) {
				list.setElementAt(list.elementAt(j), j + 1);
				j--;
			}
			list.setElementAt(o, j + 1);
		}
	}

	// What the cell under the map pixel holds; 90 outside the map.
	public static int getTileAt(int px, int py) {
		// The check is done on pixels before dividing, so -1 to -23, which divide to 0, still
		// count as outside.
		if (px < 0 || py < 0 || px / tileSize >= width || py / tileSize >= height) {
			return 90;
		}
		return flags[py / tileSize * width + px / tileSize];
	}

	// Whether a figure may stand on the map pixel.
	public static boolean isWalkable(int px, int py) {
		int flag = getTileAt(px, py);
		// Free floor and flat objects only; 90, outside the map, never is.
		return flag == 80 || flag == 79 || flag == 67;
	}

	// An item of the catalogue that the map shows.
	public static ItemData getTableItem(short id) {
		return Converter.getItem(id);
	}

	// The balances over the map.
	public static void draw(Graphics g) {
		Game.resetClip(g);
		Bounds player = PlayerHolder.player;
		g.setColor(0xFFFF80);
		Game.font.drawString(g, Game.formatPrice(player.coins, player.gems, false), 2, 2, 0);
	}
}
