/*
 * Acts as a second player over a raw socket, using frames of one code byte, an unsigned 16-bit
 * payload length and the payload. A daemon thread queues every incoming frame. The constructor
 * logs in with code -2 and keeps the id from the reply, so it blocks until that reply comes or ten
 * seconds pass. Tests then send frames and wait for a code with next.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

// A second player in a test: a plain socket client that speaks the game's framing.
final class RawClient {

	final Socket socket;
	final DataOutputStream out;
	/**
	 * Filled only by the reader thread; each entry is the code as a Byte, then the payload bytes.
	 */
	final BlockingQueue<Object[]> packets = new LinkedBlockingQueue<>();
	int id;

	RawClient(int port, String name) throws Exception {
		socket = new Socket("127.0.0.1", port);
		out = new DataOutputStream(socket.getOutputStream());
		Thread reader = new Thread(() -> {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					byte code = in.readByte();
					byte[] payload = new byte[in.readUnsignedShort()];
					in.readFully(payload);
					packets.add(new Object[] { code, payload });
				}
			} catch (IOException e) {
				// closed
			}
		});
		// As a daemon, the reader blocked on the socket does not keep the JVM alive after the
		// tests.
		reader.setDaemon(true);
		reader.start();
		send(-2, d -> {
			d.writeUTF(name);
			d.writeUTF("pw");
			d.writeUTF("");
		});
		// The reply's boolean and string come before the player id and are skipped.
		DataInputStream login = next(-2);
		login.readBoolean();
		login.readUTF();
		id = login.readInt();
	}

	interface Body {
		void write(DataOutputStream d) throws IOException;
	}

	void send(int code, Body body) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		body.write(new DataOutputStream(bytes));
		// Holding the lock keeps one frame's code, length and payload together if several threads
		// send.
		synchronized (out) {
			out.writeByte(code);
			out.writeShort(bytes.size());
			out.write(bytes.toByteArray());
			out.flush();
		}
	}

	// The next packet with this code; the ones before it are dropped.
	DataInputStream next(int code) throws Exception {
		while (true) {
			Object[] packet = packets.poll(10, TimeUnit.SECONDS);
			if (packet == null) {
				throw new AssertionError("no packet " + code);
			}
			// The Byte unboxes and widens, so negative codes such as -2 compare equal.
			if ((Byte) packet[0] == code) {
				return new DataInputStream(new ByteArrayInputStream((byte[]) packet[1]));
			}
		}
	}

	void join(int zone, int table) throws Exception {
		send(8, d -> {
			d.writeByte(zone);
			d.writeByte(table);
			d.writeUTF("");
		});
	}
}
