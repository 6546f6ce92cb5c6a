package unnamed;

// The state of the table's game: the two bytes that name the table in each game packet, the game's
// mode, and the game being played, whose refresh lights the hint on the board.
public final class GameMode {

	public static byte hallId;
	public static byte tableId;
	public static int mode;
	public static GameMode instance;

	// Whether a game packet is for the table the player sits at.
	public static boolean isValid(byte x, byte y) {
		// The hall byte and the table byte must both match.
		return x == hallId && y == tableId;
	}

	// A player of the table's game.
	public static Bounds getPlayer(int id) {
		return RoomScreen.findOccupant(id);
	}

	public final void refresh() {
		// The hint is shown on the room screen's single instance, whichever GameMode calls this.
		RoomScreen.getInstance().showHint();
	}
}
