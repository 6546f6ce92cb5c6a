package unnamed;

// The lobby's section: the packets that ServerPacketHandler does not take go to the login's handler again.
public final class AckHandler {

	public static void register() {
		// Packets not taken by ServerPacketHandler go to the login's handler.
		ServerPacketHandler.instance.fallback = ChatLoader.getInstance();
		// the table list shows its seat counts in the lobby's tab
		ItemGridScreen.activeState = ItemGridScreen.stateOne;
	}
}
