package game;

import java.util.Vector;

// A player: the local one (AppHolder.player), one seated in the room or the game, or one met on
// a map. On the map the local player walks one cell a step, moved by the cursor keys and by taps.
public class Item extends Actor {

	public int count;
	public Vector items = new Vector();
	public int[] stats = new int[4];
	public int slot;
	public int flags;
	public boolean busy;
	public int quantity;
	public int value;
	public boolean equipped;
	public boolean online;
	public boolean marked;
	// the player's figure in the game: its life, its place and its moves
	public short baseX;
	public short baseY;
	public short posX;
	public short posY;
	public short dx;
	public short dy;
	public int weight = 1;
	public int status;
	public int pending;
	public byte actionType;
	public boolean flag;
	public int owner;
	// The group of the map the player belongs to.
	public byte group;
	public int state;
	// The balances of the two currencies.
	public int coins;
	public int gems;
	// Where a tap sends the player, in map pixels; -1 when no tap leads anywhere.
	public int routeX = -1;
	public int routeY;

	// Stops where it stands.
	public final void stop() {
		moveState = 0;
		stepX = stepY = 0;
		targetX = x;
		targetY = y;
		// Clearing the route keeps a pending tap from starting the walk again.
		routeX = -1;
	}

	// A placeholder figure, the local player's in another colour, with the name over it.
	public void render(javax.microedition.lcdui.Graphics g) {
		int s = Metrics.scale;
		g.setColor(this == app.NorveFen.AppHolder.player ? 0xE04040 : 0x4060E0);
		g.fillRect((x - 6) * s, (y - 20) * s, 12 * s, 20 * s);
		g.setColor(0xFFFFFF);
		GameCanvas.font.drawString(g, name, x * s, (y - 20) * s - GameCanvas.font.fontHeight(), 2);
		super.render(g);
	}

	public void update() {
		if (this == app.NorveFen.AppHolder.player) {
			walk();
		} else if (x != targetX || y != targetY) {
			// Each axis moves at most stepSize toward the target and never passes it.
			x += targetX > x ? Math.min(stepSize, targetX - x) : -Math.min(stepSize, x - targetX);
			y += targetY > y ? Math.min(stepSize, targetY - y) : -Math.min(stepSize, y - targetY);
		}
		super.update();
	}

	// The local player: a key or a tap starts a step to the next cell unless the cell blocks it;
	// each finished step is sent to the server.
	private void walk() {
		// While a step is under way, keys and taps are ignored.
		if (moveState == 1 && (stepX != 0 || stepY != 0)) {
			x += stepX;
			y += stepY;
			// The step ends only when it lands exactly on the target.
			if (x == targetX && y == targetY) {
				moveState = 0;
				stepX = stepY = 0;
				Sfx.posX = x;
				Sfx.posY = y;
				// The server receives cell coordinates, not pixels.
				CommandWriter.getInstance().sendPositionPair(x / Sfx.tileSize, y / Sfx.tileSize);
			}
			return;
		}
		int dx = 0;
		int dy = 0;
		// Keys win over taps, and only one direction is taken: up, down, left, then right.
		if (GameCanvas.isKeyPressed(2)) {
			dy = -Sfx.tileSize;
		} else if (GameCanvas.isKeyPressed(8)) {
			dy = Sfx.tileSize;
		} else if (GameCanvas.isKeyPressed(4)) {
			dx = -Sfx.tileSize;
		} else if (GameCanvas.isKeyPressed(6)) {
			dx = Sfx.tileSize;
		} else if (GameCanvas.pointerReleased && GameCanvas.pointerY < GameCanvas.contentHeight) {
			GameCanvas.pointerReleased = false;
			// Screen pixels plus the camera give map pixels. Dividing by the scale and the tile
			// size, then multiplying back, gives the cell's corner, and +12 offsets it.
			routeX = (Camera.getInstance().x + GameCanvas.pointerX) / Metrics.scale / Sfx.tileSize * Sfx.tileSize + 12;
			routeY = (Camera.getInstance().y + GameCanvas.pointerY) / Metrics.scale / Sfx.tileSize * Sfx.tileSize + 12;
		}
		if (dx == 0 && dy == 0 && routeX != -1) {
			int ex = routeX - x;
			int ey = routeY - y;
			// The route ends once the player is within 12 pixels of the tap on both axes.
			if (Math.abs(ex) < 12 && Math.abs(ey) < 12) {
				routeX = -1;
				return;
			}
			// The longer distance is walked first; on a tie the horizontal one.
			if (Math.abs(ex) >= Math.abs(ey)) {
				dx = ex > 0 ? Sfx.tileSize : -Sfx.tileSize;
			} else {
				dy = ey > 0 ? Sfx.tileSize : -Sfx.tileSize;
			}
		}
		if (dx == 0 && dy == 0) {
			return;
		}
		if (dx != 0) {
			// Vertical steps keep the facing the player had.
			facing = dx < 0 ? Actor.mirrorTransform : 0;
		}
		// Snapping to the cell before stepping keeps steps on the grid. For a tile size of 24, x =
		// 50 becomes 48 + 12 = 60.
		x = x / Sfx.tileSize * Sfx.tileSize + 12;
		y = y / Sfx.tileSize * Sfx.tileSize + 12;
		if (tryStep(dx, dy)) {
			// blocked: slide around the corner where the cells beside are free, else stop
			if (!tryAdjust(dx, dy)) {
				routeX = -1;
				return;
			}
			// The adjusted step is turned back into a whole cell in each moved direction.
			dx = stepX == 0 ? 0 : stepX > 0 ? Sfx.tileSize : -Sfx.tileSize;
			dy = stepY == 0 ? 0 : stepY > 0 ? Sfx.tileSize : -Sfx.tileSize;
		}
		targetX = x + dx;
		targetY = y + dy;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public final int getQuantity() {
		return quantity;
	}

	public final void setValue(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}

	public final void addValue(int value) {
		this.value = value;
	}

	public final void addAttribute(Attribute attribute) {
		items.addElement(attribute);
	}
}
