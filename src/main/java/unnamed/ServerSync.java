package unnamed;

// Takes the world's packets.
public final class ServerSync implements PacketListener {

	public static ServerSync instance;

	public final void handlePacket(Packet packet) {
	}
}
