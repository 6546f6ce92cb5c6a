package unnamed;

import java.io.IOException;

// The base of the senders: it builds one packet at a time and hands it to the session.
public class Protocol {

	protected Message message;
	protected Message stream;

	public void newMessage(byte code) {
		message = stream = new Message(code);
	}

	public final void begin(byte code) {
		newMessage(code);
	}

	public final void end() {
		sendMessage();
	}

	public final void putIntValue(int value) {
		writeByte(value);
	}

	public final void beginMessage(byte code) {
		newMessage(code);
	}

	public void sendMessage() {
		if (message != null) {
			Session.getInstance().send(message);
		}
		message = stream = null;
	}

	public final void send() {
		sendMessage();
	}

	public final void writeByte(int value) {
		try {
			message.writer.writeByte(value);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void writeShort(int value) {
		try {
			message.writer.writeShort(value);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void writeInt(int value) {
		try {
			message.writer.writeInt(value);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void writeString(String value) {
		try {
			message.writer.writeUTF(value);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
