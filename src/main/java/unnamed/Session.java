package unnamed;

import app.PlayerHolder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

// The connection to the game server. Each packet goes as its code byte, a two-byte length and
// the payload; a reader thread hands each packet from the server to the registered handler.
public final class Session implements Runnable {

	// The app property that holds the server's host:port.
	public static final String ADDRESS_PROPERTY = "Server-Address";
	private static Session instance;
	public boolean connected;
	// the room's players have changed since the screen was drawn
	public boolean dirty;
	public int state;
	private String address;
	private StreamConnection connection;
	private DataOutputStream out;
	private DataInputStream in;

	public static Session getInstance() {
		if (instance == null) {
			instance = new Session();
		}
		return instance;
	}

	// Connects in the background as the game starts.
	public final void load() {
		// Runs on its own thread so starting the game does not wait on the network.
		new Thread(new Runnable() {
			public void run() {
				connect();
			}
		}).start();
	}

	// Opens the connection if it is not open, announces the client and starts the reader.
	public final synchronized boolean connect() {
		// Synchronized with send and close, so two callers never open two sockets.
		if (connected) {
			return true;
		}
		try {
			// A host set by setAddress wins over the app property.
			connection = (StreamConnection) Connector.open("socket://" + (address != null ? address : PlayerHolder.instance.getAppProperty(ADDRESS_PROPERTY)));
			out = connection.openDataOutputStream();
			in = connection.openDataInputStream();
			connected = true;
			// ChatLoader becomes the handler only if none is set yet.
			if (GameApp.getInstance().packetHandler == null) {
				GameApp.getInstance().packetHandler = ChatLoader.getInstance();
			}
			// The reader starts before the client info goes out, so the answer has a reader
			// waiting.
			new Thread(this).start();
			MessageManager.getInstance().sendClientInfo();
		} catch (Exception e) {
			// Any failure, including a bad address, closes and makes this return false.
			close();
		}
		return connected;
	}

	public final synchronized void send(Message message) {
		// Connects first if needed. If that fails, the message is dropped without notice.
		if (!connect()) {
			return;
		}
		try {
			byte[] payload = message.payload();
			out.writeByte(message.code);
			// The reader reads this length unsigned, so payloads up to 65535 bytes fit.
			out.writeShort(payload.length);
			out.write(payload);
			out.flush();
		} catch (IOException e) {
			close();
		}
	}

	public final void run() {
		try {
			// Stops once close clears connected, or on any read error, which closes the
			// connection.
			while (connected) {
				byte code = in.readByte();
				byte[] payload = new byte[in.readUnsignedShort()];
				in.readFully(payload);
				// Fetched anew for each packet, so a handler set in the meantime takes the next
				// one.
				PacketListener handler = GameApp.getInstance().packetHandler;
				if (handler != null) {
					handler.handlePacket(new Packet(code, payload));
				}
			}
		} catch (Exception e) {
			close();
		}
	}

	// The view has changed: draw it again.
	public static void refreshAll() {
		Game.repaintScreen();
	}

	// Connects to another server from now on.
	public final void setAddress(String hostAndPort) {
		address = hostAndPort;
		// Closing means the next send connects to the new address.
		close();
	}

	public final synchronized void close() {
		// Cleared first so the reader loop stops at its next turn.
		connected = false;
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (IOException e) {
		}
		// Cleared even when close throws.
		connection = null;
	}
}
