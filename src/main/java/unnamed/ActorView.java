package unnamed;

import javax.microedition.lcdui.Graphics;

// Draws a cell of the board: a block coloured by its kind, framed while marked, lit while it is a
// hint, with a dot on the spots the players marked.
public final class ActorView {

	/**
	 * Eight colours; kind 8 shows the colour of kind 0.
	 */
	private static final int[] COLORS = { 0xD03030, 0x30A030, 0x3060D0, 0xD0C020, 0xA040C0, 0x20B0B0, 0xE08020, 0xE0E0E0 };
	private ProxyActor actor;
	public int size;
	public boolean lit;

	public ActorView(ProxyActor actor, int size) {
		this.actor = actor;
		this.size = size;
	}

	// A moved cell slides to its place.
	public final void update() {
		actor.ticks++;
		// The cell moves half the way each frame and stops within one pixel: 0 to 40 goes 20, 30,
		// 35, 37, 38, 39.
		actor.x += (actor.tileX * size - actor.x) / 2;
		actor.y += (actor.tileY * size - actor.y) / 2;
	}

	public final void render(Graphics g) {
		// A negative kind is an empty cell and draws nothing.
		if (actor.kind < 0) {
			return;
		}
		g.setColor(COLORS[actor.kind % COLORS.length]);
		g.fillRect(actor.x + 2, actor.y + 2, size - 4, size - 4);
		if (actor.spot) {
			g.setColor(0xFFFFFF);
			g.fillRect(actor.x + size / 2 - 2, actor.y + size / 2 - 2, 4, 4);
		}
		// A hint blinks, shown for four frames and hidden for four; a marked cell always shows its
		// frame.
		if (actor.marked || lit && actor.ticks / 4 % 2 == 0) {
			g.setColor(0xFFFFFF);
			g.drawRect(actor.x + 1, actor.y + 1, size - 3, size - 3);
		}
	}
}
