/*
 * Points the packet handler's fallback at the lobby's single instance.
 */
package game;

// Section 7.
public final class SkillHandler {

	public static void handle() {
		PacketHandler.instance.fallback = GameLobby.getInstance();
	}
}
