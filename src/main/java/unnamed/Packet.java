package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

// A packet from the server: its code and its payload.
public final class Packet {

	public byte command;
	public DataInputStream input;

	public Packet(byte command, byte[] payload) {
		this.command = command;
		input = new DataInputStream(new ByteArrayInputStream(payload));
	}
}
