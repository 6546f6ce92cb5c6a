package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

// A packet from the server: its code and its payload.
public final class Packet {

	public byte command;
	public DataInputStream input;
	// the board's handler reads the same two under these names
	public byte type;
	public DataInputStream data;

	public Packet(byte command, byte[] payload) {
		// type and data are the same as command and input: both readers share one stream and its
		// position.
		this.command = type = command;
		input = data = new DataInputStream(new ByteArrayInputStream(payload));
	}
}
