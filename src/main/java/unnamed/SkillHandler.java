/*
 * Makes the chat loader the fallback for the server's packet handler.
 */
package unnamed;

// Section 7.
public final class SkillHandler {

	public static void register() {
		ServerPacketHandler.instance.fallback = ChatLoader.getInstance();
	}
}
