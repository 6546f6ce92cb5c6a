package unnamed;

// Takes the packets that the server sends.
public interface PacketListener {

	/**
	 * The payload is read through packet.input or packet.data, which share one stream.
	 */
	void handlePacket(Packet packet);
}
