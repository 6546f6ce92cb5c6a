/*
 * Builds outgoing packets one at a time. beginPacket starts a new Packet with a command code, the
 * write methods append values to that packet's stream, and endPacket hands it to the Session and
 * drops it. Calls must go begin, writes, end: before begin and after end the packet is null. An
 * IOException from a write is only printed, and the packet is still sent at endPacket.
 */
package game;

import java.io.IOException;

// The base of the senders: it builds one packet at a time and hands it to the session.
public class BasePacketHandler {

	/**
	 * Both fields name the same packet while one is being built.
	 */
	protected Packet packet;
	protected Packet stream;

	public void beginPacket(byte code) {
		packet = stream = new Packet(code);
	}

	public final void begin(byte code) {
		beginPacket(code);
	}

	public final void setCommand(byte code) {
		beginPacket(code);
	}

	public final void send(byte code) {
		beginPacket(code);
	}

	public void endPacket() {
		// An end with no begun packet sends nothing.
		if (packet != null) {
			Session.getInstance().send(packet);
		}
		packet = stream = null;
	}

	public final void flush() {
		endPacket();
	}

	public final void send() {
		endPacket();
	}

	public final void writeCode(int value) {
		try {
			packet.stream.writeByte(value);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void writeIndex(int value) {
		writeCode(value);
	}

	public final void writeInt(int value) {
		try {
			packet.stream.writeInt(value);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void writeShortValue(short value) {
		writeShort(value);
	}

	public final void writeShort(int value) {
		try {
			packet.stream.writeShort(value);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void writeString(String value) {
		try {
			packet.stream.writeUTF(value);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
