package unnamed;

// Closes the notice that the player was removed from the room: back to the hall's tables.
public final class Dialog implements Task {

	public final void run() {
		// The room is marked as left before the hall's tables are asked for.
		RoomScreen.active = false;
		MessageSender.getInstance().sendByteValue(GameMode.hallId);
	}
}
