package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.PlayerHolder;

// A player: the local one (PlayerHolder.player), one seated in the room or the game, or one
// met on a map; its position, kind and items. On a map its id is kind (and ownerId as the map
// lists it), and the local player walks one cell a step, moved by the cursor keys and by taps.
public final class Bounds extends Speaker {

	public int position;
	public int targetPosition;
	public byte type;
	public Vector items = new Vector();
	public int id;
	public int[] stats = new int[4];
	public int inventoryId;
	public boolean busy;
	// the count the player has, the value its games give it, its level, and whether it hosts the table
	private int count;
	public int level;
	public short code;
	public boolean highlighted;
	public int state;
	public boolean ready;
	public boolean marked;
	// the player's figure in the table's game: its life, its place and its moves
	public short actionCode;
	public short baseX;
	public short baseY;
	public short lastX;
	public short frames;
	public short offsetX;
	public short offsetY;
	public int speed = 1;
	public int pending;
	public boolean flag;
	public int label;
	// The id under which a map lists the player, and the group of the map the player belongs to.
	public int ownerId;
	public byte side;
	// The balances of the two currencies.
	public int coins;
	public int gems;
	// Where a tap sends the player, in map pixels; -1 when no tap leads anywhere.
	public int routeX = -1;
	public int routeY;

	public final void setName(String name) {
		this.name = name;
	}

	public final void setValue(int count) {
		this.count = count;
	}

	public final int getValue() {
		return count;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final void addAttribute(Attribute attribute) {
		items.addElement(attribute);
	}

	// Stops where it stands.
	public final void stop() {
		// Setting the goal to the current place ends any step under way.
		mode = 0;
		velX = velY = 0;
		homeX = x;
		homeY = y;
		routeX = -1;
	}

	// A frame of the local player on the map.
	public final void close() {
		update();
	}

	// A placeholder figure, the local player's in another colour, with the name over it.
	public final void render(Graphics g) {
		int s = Scale.factor;
		g.setColor(this == PlayerHolder.player ? 0xE04040 : 0x4060E0);
		g.fillRect((x - 6) * s, (y - 20) * s, 12 * s, 20 * s);
		g.setColor(0xFFFFFF);
		Game.font.drawString(g, name, x * s, (y - 20) * s - Game.font.getHeight(), 2);
		super.render(g);
	}

	public final void update() {
		if (this == PlayerHolder.player) {
			walk();
		} else if (x != homeX || y != homeY) {
			// Other players slide toward their goal by at most moveStep a frame on each axis,
			// never past it.
			x += homeX > x ? Math.min(moveStep, homeX - x) : -Math.min(moveStep, x - homeX);
			y += homeY > y ? Math.min(moveStep, homeY - y) : -Math.min(moveStep, y - homeY);
		}
		super.update();
	}

	// The local player: a key or a tap starts a step to the next cell unless the cell blocks it;
	// each finished step is sent to the server.
	private void walk() {
		// A step under way ends only when the position equals the goal exactly, so the velocity
		// has to land on it.
		if (mode == 1 && (velX != 0 || velY != 0)) {
			x += velX;
			y += velY;
			if (x == homeX && y == homeY) {
				mode = 0;
				velX = velY = 0;
				Display2.posX = x;
				Display2.posY = y;
				// The server gets cells, not pixels: pixel 60 on 24-pixel cells is cell 2.
				Commander.getInstance().sendPositionPair(x / Display2.tileSize, y / Display2.tileSize);
			}
			return;
		}
		int dx = 0;
		int dy = 0;
		// Keys 2, 8, 4 and 6 are up, down, left and right. Only one is taken per frame, in that
		// order.
		if (Game.isKeyHeld(2)) {
			dy = -Display2.tileSize;
		} else if (Game.isKeyHeld(8)) {
			dy = Display2.tileSize;
		} else if (Game.isKeyHeld(4)) {
			dx = -Display2.tileSize;
		} else if (Game.isKeyHeld(6)) {
			dx = Display2.tileSize;
		} else if (Game.pointerReleased && Game.pointerY < Game.viewHeight) {
			Game.pointerReleased = false;
			// A tap becomes the centre of the tapped cell in map pixels. With camera x 100, tap x
			// 20 and factor 2 that is pixel 60, so cell 2 and centre 60.
			routeX = (Camera.getInstance().x + Game.pointerX) / Scale.factor / Display2.tileSize * Display2.tileSize + 12;
			routeY = (Camera.getInstance().y + Game.pointerY) / Scale.factor / Display2.tileSize * Display2.tileSize + 12;
		}
		if (dx == 0 && dy == 0 && routeX != -1) {
			int ex = routeX - x;
			int ey = routeY - y;
			// Within half a cell of the route's centre, the route is finished.
			if (Math.abs(ex) < 12 && Math.abs(ey) < 12) {
				routeX = -1;
				return;
			}
			// The longer axis is walked first, horizontal on a tie, so a route goes one cell at a
			// time.
			if (Math.abs(ex) >= Math.abs(ey)) {
				dx = ex > 0 ? Display2.tileSize : -Display2.tileSize;
			} else {
				dy = ey > 0 ? Display2.tileSize : -Display2.tileSize;
			}
		}
		if (dx == 0 && dy == 0) {
			return;
		}
		if (dx != 0) {
			// Left steps mirror the figure; vertical steps keep the facing it had.
			transform = dx < 0 ? Speaker.mirrorTransform : 0;
		}
		// Snaps to the centre of the current cell, so that steps always go from centre to centre.
		x = x / Display2.tileSize * Display2.tileSize + 12;
		y = y / Display2.tileSize * Display2.tileSize + 12;
		if (tryMove(dx, dy)) {
			// blocked: slide around the corner where the cells beside are free, else stop
			if (!tryBounce(dx, dy)) {
				routeX = -1;
				return;
			}
			// The bounce leaves a velocity, and its signs become a whole-cell step.
			dx = velX == 0 ? 0 : velX > 0 ? Display2.tileSize : -Display2.tileSize;
			dy = velY == 0 ? 0 : velY > 0 ? Display2.tileSize : -Display2.tileSize;
		}
		// The next cell's centre becomes the goal the step walks to.
		homeX = x + dx;
		homeY = y + dy;
	}
}
