package game;

import javax.microedition.lcdui.Image;

// The farm of a home: its fenced field, where the creatures that seek walk; the thing they are
// sent for; the timer of the timer sign; and the status icons over the creatures.
public final class GameMain {

	/**
	 * A 16 by 8 image cut into 8 by 8 cells holds two icons.
	 */
	public static ItemRenderer icons = new ItemRenderer(Image.createImage(16, 8), 8, 8);
	// The field's top left corner in map pixels, its width in cells and the cells left beside it.
	public static CellInfo2 farmOrigin = new CellInfo2(24, 24);
	public static int farmWidth = 4;
	public static int farmMargin;
	// The item whose timer the timer sign shows, the seconds left, and where the sign put it.
	public static int timerItemId;
	public static int timerSeconds;
	public static int timerX;
	public static int timerY;
	public static String prefix = "";
	// the screen whose value a task sets, and that value
	public static GameMain activeScreen;
	public int value;
	private static long lastSecond;

	// A creature brought what it was sent for: the server is told, and nothing is sought any more.
	public static void deliver(short targetId, int level) {
		UpdateDispatcher.getInstance().sendShortByteInt(targetId, (byte) level, 0);
		// Both seekers are cleared to -1, which stands for nothing sought.
		Seeker.targetId = -1;
		Wanderer.targetId = -1;
	}

	public static void applyValue(GameMain screen, int value) {
		// A null screen is ignored.
		if (screen != null) {
			screen.value = value;
		}
	}

	// The task's screen becomes the active one.
	public static void setActive(GameMain screen) {
		activeScreen = screen;
	}

	// One creature has reached the target: the others stop going for it.
	public static void stopPursuit() {
		for (int i = 0; i < Sfx.actors.size(); i++) {
			Object actor = Sfx.actors.elementAt(i);
			if (actor instanceof Creature) {
				((Creature) actor).pursuing = false;
				((Creature) actor).hasTarget = false;
			}
		}
	}

	// Sends the creatures for the thing at the map pixel.
	public static void seek(short targetId, int x, int y) {
		Seeker.targetId = targetId;
		Wanderer.targetId = targetId;
		Seeker.homeTarget = new CellInfo2(x, y);
		// Both share the one CellInfo2, so changing it moves both targets.
		Wanderer.homeTarget = Seeker.homeTarget;
		for (int i = 0; i < Sfx.actors.size(); i++) {
			Object actor = Sfx.actors.elementAt(i);
			if (actor instanceof Creature) {
				((Creature) actor).pursuing = true;
			}
		}
	}

	// The place of the game data whose kind is the item's.
	public static SpawnDef getSpawnDef(int kind) {
		for (int i = 0; i < GameData.links.size(); i++) {
			SpawnDef spawn = (SpawnDef) GameData.links.elementAt(i);
			// The first match wins; with none, null is returned.
			if (spawn.kind == kind) {
				return spawn;
			}
		}
		return null;
	}

	// Counts the timer down, once a second.
	public static void tick() {
		// Whole seconds are compared, so several calls within a second count down once. After a
		// gap of several seconds the next call still takes off only one.
		long now = System.currentTimeMillis() / 1000L;
		if (now != lastSecond) {
			lastSecond = now;
			// The timer stops at 0 and never goes negative.
			if (timerSeconds > 0) {
				timerSeconds--;
			}
		}
	}
}
