package game;

// What each cell of the map holds, worked out anew from its tiles and the objects on it.
public final class MapCache {

	public static void refresh() {
		for (int i = 0; i < Sfx.cellFlags.length && i < Sfx.tiles.length; i++) {
			// A cell flagged 21 keeps its flag. Every other cell gets 80 or 88, depending on
			// whether its tile is below the passable limit.
			if (Sfx.cellFlags[i] != 21) {
				Sfx.cellFlags[i] = (short) (Sfx.tiles[i] < MapScreen.passableLimit ? 80 : 88);
			}
		}
		// Footprints are marked after the tile pass, so they overwrite the flags that the tiles
		// set.
		for (int i = 0; i < Sfx.objects.size(); i++) {
			Object object = Sfx.objects.elementAt(i);
			if (object instanceof MapItem) {
				MapScreen.getInstance().markFootprint((MapItem) object);
			}
		}
	}
}
