package game;

// The state of the table's game: the two session bytes that name the table in each game packet,
// and the game's mode.
public final class GameState {

	public static byte zoneId;
	public static byte tableId;
	public static int gameMode;
	// the board of the game being played
	public static RoomScreen board;

	// Whether a game packet is for the table the player sits at.
	public static boolean validate(byte high, byte low) {
		// Both bytes must match; a packet for another zone or table is dropped.
		return high == zoneId && low == tableId;
	}

	// A player of the table's game.
	public static Item getItem(int id) {
		return RoomScreen.findItem(id);
	}
}
