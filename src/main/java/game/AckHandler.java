package game;

// The lobby's section: the packets that PacketHandler does not take go to the login's handler again.
public final class AckHandler {

	public static void handle() {
		// From here on, packets that PacketHandler does not take go to GameLobby.
		PacketHandler.instance.fallback = GameLobby.getInstance();
		// the table list shows its seat counts in the lobby's tab
		ShopScreen.typeDefault = ShopScreen.typeFirst;
	}
}
