package game;

// Takes the packets that the server sends.
public interface Listener {

	void handlePacket(IncomingPacket packet);
}
