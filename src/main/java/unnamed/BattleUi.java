package unnamed;

import javax.microedition.lcdui.Image;

// The farm of a home: its fenced field, where the creatures that follow walk; the thing they are
// sent for; the timer of the timer sign; and the status icons over the creatures.
public final class BattleUi {

	public static Glyph statusIcons = new Glyph(Image.createImage(16, 8), 8, 8);
	// The field's top left corner in map pixels, its width in cells and the cells left beside it.
	public static Point homeArea = new Point(24, 24);
	public static int areaWidth = 4;
	public static int areaMargin;
	// The item whose timer the timer sign shows, the seconds left, and where the sign put it.
	public static int timerItemId;
	public static int timerSeconds;
	public static int timerLabelX;
	public static int timerLabelY;
	public static String token = "";
	// the screen whose value a task sets, and that value
	public static BattleUi screen;
	public int value;
	private static long lastSecond;

	// A creature brought what it was sent for: the server is told, and nothing is sought any more.
	public static void deliver(short targetSlot, int kind) {
		// The kind goes as one byte, so only its low eight bits reach the server.
		ActionSender.getInstance().sendShortByteInt(targetSlot, (byte) kind, 0);
		// -1 in both seekers means that nothing is sought.
		TargetSeeker.targetSlot = -1;
		PlayerFollower.pendingSlot = -1;
	}

	public static void changeScreen(BattleUi ui, int value) {
		// A null screen is ignored.
		if (ui != null) {
			ui.value = value;
		}
	}

	// The task's screen becomes the active one.
	public static void show(BattleUi ui) {
		screen = ui;
	}

	// One creature has reached the target: the others stop going for it.
	public static void clearPending() {
		for (int i = 0; i < Display2.actors.size(); i++) {
			Object actor = Display2.actors.elementAt(i);
			if (actor instanceof Walker) {
				((Walker) actor).wantsTarget = false;
				((Walker) actor).following = false;
			}
		}
	}

	// Sends the creatures for the thing at the map pixel.
	public static void seek(short targetSlot, int x, int y) {
		TargetSeeker.targetSlot = targetSlot;
		PlayerFollower.pendingSlot = targetSlot;
		TargetSeeker.followTarget = new Point(x, y);
		// Both seekers share one Point, so a change to it moves both targets.
		PlayerFollower.followTarget = TargetSeeker.followTarget;
		for (int i = 0; i < Display2.actors.size(); i++) {
			Object actor = Display2.actors.elementAt(i);
			if (actor instanceof Walker) {
				((Walker) actor).wantsTarget = true;
			}
		}
	}

	// The place of the game data whose kind is the item's.
	public static Target findTarget(int kind) {
		// The first definition with the kind wins; null when none has it.
		for (int i = 0; i < GameData.spawnDefs.size(); i++) {
			Target target = (Target) GameData.spawnDefs.elementAt(i);
			if (target.kind == kind) {
				return target;
			}
		}
		return null;
	}

	// Counts the timer down, once a second.
	public static void tick() {
		// Whole seconds. The count drops once per new second however many frames fall in it.
		// Because lastSecond starts at 0, the first call counts a second at once.
		long now = System.currentTimeMillis() / 1000L;
		if (now != lastSecond) {
			lastSecond = now;
			// Stops at zero and never goes negative.
			if (timerSeconds > 0) {
				timerSeconds--;
			}
		}
	}
}
