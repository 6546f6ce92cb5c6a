package game;

import app.NorveFen.AppHolder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

// The connection to the game server. Each packet goes as its code byte, a two-byte length and
// the payload; a reader thread hands each packet from the server to the canvas's handler.
public final class Session implements Runnable {

	// The app property that holds the server's host:port.
	public static final String ADDRESS_PROPERTY = "Server-Address";
	private static Session instance;
	public boolean ready;
	public boolean active;
	public boolean flag;
	public int setting;
	private String address;
	private StreamConnection connection;
	private DataOutputStream out;
	private DataInputStream in;

	/**
	 * Built on the first call and shared from then on.
	 */
	public static Session getInstance() {
		if (instance == null) {
			instance = new Session();
		}
		return instance;
	}

	public static Session current() {
		return getInstance();
	}

	// Connects in the background as the game starts.
	public final void init() {
		active = true;
		new Thread(new Runnable() {
			public void run() {
				connect();
			}
		}).start();
	}

	// Opens the connection if it is not open, announces the client and starts the reader.
	public final synchronized boolean connect() {
		// An open connection is kept, so send can call this before every packet.
		if (ready) {
			return true;
		}
		try {
			// An address set through setAddress takes the place of the app property.
			connection = (StreamConnection) Connector.open("socket://" + (address != null ? address : AppHolder.instance.getAppProperty(ADDRESS_PROPERTY)));
			out = connection.openDataOutputStream();
			in = connection.openDataInputStream();
			// Set before the reader starts, because run loops only while this is true.
			ready = true;
			// Packets that arrive before any screen sets a handler go to the lobby.
			if (GameCanvas.handler == null) {
				GameCanvas.handler = GameLobby.getInstance();
			}
			new Thread(this).start();
			// A send made from here re-enters connect, which returns at once since ready is set
			// and the lock is reentrant.
			Inventory.getInstance().sendClientInfo();
		} catch (Exception e) {
			// Any failure leaves ready false, so connect returns false.
			close();
		}
		return ready;
	}

	public final synchronized void send(Packet packet) {
		// Reopens a closed connection; if that fails, the packet is dropped.
		if (!connect()) {
			return;
		}
		try {
			byte[] payload = packet.payload();
			out.writeByte(packet.code);
			// The length field holds 0 to 65535; writeShort keeps only the low 16 bits of a longer
			// length.
			out.writeShort(payload.length);
			out.write(payload);
			out.flush();
		} catch (IOException e) {
			close();
		}
	}

	public final void run() {
		try {
			while (ready) {
				byte code = in.readByte();
				// Read unsigned to match the two-byte length written by send.
				byte[] payload = new byte[in.readUnsignedShort()];
				in.readFully(payload);
				// Read once, so a handler swapped in meanwhile is not half used.
				Listener handler = GameCanvas.handler;
				if (handler != null) {
					handler.handlePacket(new IncomingPacket(code, payload));
				}
			}
		} catch (Exception e) {
			// Any read error ends the loop, including the one caused by close from another thread.
			close();
			// the player left the game: back through the splash screen
			if (!active) {
				active = true;
				SplashScreen.getInstance().enter();
			}
		}
	}

	// The view has changed: draw it again.
	public static void reload() {
		GameCanvas.refresh();
	}

	// Connects to another server from now on.
	public final void setAddress(String hostAndPort) {
		address = hostAndPort;
		// The next send or connect opens the new address.
		close();
	}

	public final synchronized void close() {
		// Cleared first so the reader stops looping once its blocked read fails.
		ready = false;
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (IOException e) {
		}
		connection = null;
	}
}
