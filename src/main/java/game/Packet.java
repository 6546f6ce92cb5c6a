package game;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

// A packet being written: its code and its payload.
public final class Packet {

	public byte code;
	private ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	public DataOutputStream stream = new DataOutputStream(bytes);
	/**
	 * Both names refer to one writer, and everything written through either goes into payload().
	 */
	public DataOutputStream out = stream;

	public Packet(byte code) {
		this.code = code;
	}

	/**
	 * Returns a copy of what has been written so far. The code is not part of it.
	 */
	public final byte[] payload() {
		return bytes.toByteArray();
	}
}
