package game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

// A packet from the server: its code and its payload.
public final class IncomingPacket {

	public byte type;
	public DataInputStream data;

	public IncomingPacket(byte type, byte[] payload) {
		this.type = type;
		data = new DataInputStream(new ByteArrayInputStream(payload));
	}
}
