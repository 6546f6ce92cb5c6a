package game;

// Puts the object being moved on the cursor's cell, where it can stand, and tells the server.
public final class AdvanceAction implements Action {

	private MapScreen screen;
	private final MapItem target;

	AdvanceAction(MapScreen screen, MapItem target) {
		this.screen = screen;
		this.target = target;
	}

	public final void run() {
		// Stops here when the item cannot stand at the cursor; nothing is sent or changed.
		if (MapScreen.accessCannotPlace(screen, AppGuard.findItem(target.itemId))) {
			return;
		}
		CellInfo2 from = MapScreen.getSelectedCell(screen);
		MapActionSender.getInstance().sendSixFields71(from.value, from.x, from.y, MapScreen.getCursorX(screen), MapScreen.getCursorY(screen), target.direction);
		// The move ends: no index stays moving or selected.
		MapScreen.moving = false;
		screen.movingIndex = -1;
		MapScreen.setSelectedIndex(screen, -1);
		screen.markFootprint(target);
		if (MapScreen.accessNeedsShift(target)) {
			target.y++;
		}
		// Sorted again after y may have changed, so the drawing order follows depth.
		Sfx.sortByDepth(Sfx.objects);
		MapScreen.accessEnterEditMode(screen);
	}
}
