package unnamed;

// What each cell of the map holds, worked out anew from its tiles and the objects on it.
public final class Saver {

	public static void rebuildFlags() {
		for (int i = 0; i < Display2.flags.length && i < Display2.tiles.length; i++) {
			// A cell flagged 21 keeps its flag through the rebuild. Every other cell gets 80 or
			// 88, depending on whether its tile is below passLimit.
			if (Display2.flags[i] != 21) {
				Display2.flags[i] = (short) (Display2.tiles[i] < LevelEditor.passLimit ? 80 : 88);
			}
		}
		// Objects mark their cells after the tile pass, so their occupancy lands on top of the
		// tile flags.
		for (int i = 0; i < Display2.objects.size(); i++) {
			Object object = Display2.objects.elementAt(i);
			if (object instanceof MapObject) {
				LevelEditor.getInstance().markOccupancy((MapObject) object);
			}
		}
	}
}
