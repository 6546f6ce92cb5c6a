package game;

// Closes the notice that the player was removed from the room: back to the zone's tables.
public final class InfoDialog implements Action {

	public final void run() {
		// joined is cleared before the zone's tables are asked for.
		RoomScreen.joined = false;
		CacheManager.getInstance().sendCode7WithByte(GameState.zoneId);
	}
}
