package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

// A packet being written: its code and its payload.
public final class Message {

	public byte code;
	private ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	public DataOutputStream writer = new DataOutputStream(bytes);
	/**
	 * writer and out are one stream, so whatever either writes ends up in payload().
	 */
	public DataOutputStream out = writer;

	public Message(byte code) {
		this.code = code;
	}

	public final byte[] payload() {
		return bytes.toByteArray();
	}
}
