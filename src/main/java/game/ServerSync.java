package game;

// Takes the world's packets.
public final class ServerSync implements Listener {

	public static ServerSync instance;

	public final void handlePacket(IncomingPacket packet) {
	}
}
