package game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

// A packet from the server: its code and its payload.
public final class IncomingPacket {

	public byte type;
	public DataInputStream data;
	// the board's handler reads the same two under these names
	public byte opcode;
	public DataInputStream in;

	public IncomingPacket(byte type, byte[] payload) {
		this.type = type;
		// data and in are one stream, so a read through either advances both.
		data = in = new DataInputStream(new ByteArrayInputStream(payload));
		opcode = type;
	}
}
