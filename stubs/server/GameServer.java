package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A stand-in for the game's server, not the real one: it listens on loopback, keeps the accounts that
 * clients register in memory and answers the requests of the login screen. Each packet is its code
 * byte, a two-byte length and the payload, as the client frames it.
 *
 * Start: java -cp target/test-classes server.GameServer [port]
 */
public final class GameServer implements Runnable {

	static final byte CLIENT_TYPE = -1;
	static final byte LOGIN = -2;
	static final byte QUICK_ENTRY = -12;
	static final byte CLIENT_INFO = -17;
	static final byte REGISTER = -25;
	static final byte SUBTITLE = -52;
	static final byte AGENT = -79;
	static final byte LOG_OUT = -96;

	private final ServerSocket socket;
	private final Map<String, String> accounts = new ConcurrentHashMap<>();
	private final Map<String, Integer> ids = new ConcurrentHashMap<>();
	private final AtomicInteger lastId = new AtomicInteger();
	private int guests;
	/** The zones, their tables and who sits at them. */
	public final Lobby lobby = new Lobby();
	/** The players' chat, and the clients connected now, to whom it relays. */
	public final Chat chat = new Chat();
	private final List<Client> clients = new CopyOnWriteArrayList<>();
	/** Every packet that the clients sent: its code and payload, in the order they came. */
	private final List<byte[]> received = new CopyOnWriteArrayList<>();
	/** The players' homes: the world's packets. */
	public final Homes homes = new Homes();

	public GameServer(int port) throws IOException {
		socket = new ServerSocket();
		socket.setReuseAddress(true);
		socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
	}

	public int port() {
		return socket.getLocalPort();
	}

	public GameServer start() {
		Thread thread = new Thread(this, "game-server");
		thread.setDaemon(true);
		thread.start();
		return this;
	}

	public void stop() throws IOException {
		socket.close();
	}

	/** The password an account was registered with, or null. */
	public String password(String name) {
		return accounts.get(name);
	}

	/** The payloads of the packets with this code that the clients sent, oldest first. */
	public List<DataInputStream> received(int code) {
		List<DataInputStream> found = new ArrayList<>();
		for (byte[] packet : received) {
			if (packet[0] == (byte) code) {
				found.add(new DataInputStream(new ByteArrayInputStream(packet, 1, packet.length - 1)));
			}
		}
		return found;
	}

	/** Keeps a new account; false when the name is taken. */
	public boolean register(String name, String password) {
		return accounts.putIfAbsent(name, password) == null;
	}

	public void run() {
		while (!socket.isClosed()) {
			try {
				Socket client = socket.accept();
				Thread thread = new Thread(() -> serve(client), "game-client");
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket socket) {
		Client client = null;
		try (Socket c = socket) {
			DataInputStream in = new DataInputStream(c.getInputStream());
			client = new Client(new DataOutputStream(c.getOutputStream()));
			clients.add(client);
			while (true) {
				byte code = in.readByte();
				byte[] payload = new byte[in.readUnsignedShort()];
				in.readFully(payload);
				byte[] kept = new byte[payload.length + 1];
				kept[0] = code;
				System.arraycopy(payload, 0, kept, 1, payload.length);
				received.add(kept);
				handle(client, code, new DataInputStream(new ByteArrayInputStream(payload)));
			}
		} catch (IOException e) {
			// the client has gone
		} finally {
			if (client != null) {
				clients.remove(client);
				lobby.leave(client);
				homes.leave(client);
			}
		}
	}

	private void handle(Client client, byte code, DataInputStream in) throws IOException {
		DataOutputStream out = client.out;
		switch (code) {
		case LOGIN: {
			String name = in.readUTF();
			String password = in.readUTF();
			boolean known = password.equals(accounts.get(name));
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream data = new DataOutputStream(bytes);
			data.writeBoolean(known);
			data.writeUTF(known ? "Welcome, " + name : "Wrong name or password");
			if (known) {
				client.name = name;
				client.id = ids.computeIfAbsent(name, n -> lastId.incrementAndGet());
				data.writeInt(client.id);
				data.writeUTF(name);
			}
			client.send(LOGIN, bytes.toByteArray());
			break;
		}
		case QUICK_ENTRY: {
			String name;
			synchronized (this) {
				name = "guest" + (++guests);
			}
			String password = Integer.toString((int) (Math.random() * 900000) + 100000);
			accounts.put(name, password);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream data = new DataOutputStream(bytes);
			data.writeUTF(name);
			data.writeUTF(password);
			send(out, QUICK_ENTRY, bytes.toByteArray());
			break;
		}
		case REGISTER: {
			String name = in.readUTF();
			String password = in.readUTF();
			if (name.isEmpty() || password.isEmpty()) {
				reply(out, REGISTER, false, "Name and password are needed");
			} else if (!register(name, password)) {
				reply(out, REGISTER, false, "The name " + name + " is taken");
			} else {
				reply(out, REGISTER, true, "Registered " + name + ": log in now");
			}
			break;
		}
		case Chat.PUBLIC:
			// 55 without a text asks for the world's index; with one it is a public text, which the
			// world also shows over the speaker
			if (in.available() > 0) {
				in.mark(in.available());
				chat.handle(client, code, in, clients);
				in.reset();
			}
			homes.handle(client, code, in);
			break;
		case Chat.PRIVATE:
		case Chat.REPORT:
			chat.handle(client, code, in, clients);
			break;
		case LOG_OUT:
			// the player leaves the game: the connection ends
			lobby.leave(client);
			client.out.close();
			break;
		default:
			// client info, agent and subtitle need no answer here
			if (!homes.handle(client, code, in)) {
				lobby.handle(client, code, in);
			}
			break;
		}
	}

	private static void reply(DataOutputStream out, byte code, boolean ok, String message) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(bytes);
		data.writeBoolean(ok);
		data.writeUTF(message);
		send(out, code, bytes.toByteArray());
	}

	private static void send(DataOutputStream out, byte code, byte[] payload) throws IOException {
		synchronized (out) {
			out.writeByte(code);
			out.writeShort(payload.length);
			out.write(payload);
			out.flush();
		}
	}

	/** One connected client: what it logged in as, and where it is. */
	public static final class Client {
		final DataOutputStream out;
		public String name = "";
		public int id;
		/** the zone whose tables it looks at, the table it sits at (-1: none) */
		int zone;
		/** the part of the game it is in: 3 the lobby, 21 a table's game */
		int section;
		Lobby.Table table;
		boolean ready;
		/** told by a game's end that it is in the lobby's section again, and not yet answered */
		boolean backInLobby;
		public int value;
		short hp;
		public byte[][] board;

		Client(DataOutputStream out) {
			this.out = out;
		}

		void send(byte code, byte[] payload) {
			try {
				GameServer.send(out, code, payload);
			} catch (IOException e) {
				// the client has gone
			}
		}
	}

	public static void main(String[] args) throws IOException {
		GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 19128);
		System.out.println("stand-in game server on 127.0.0.1:" + server.port());
		server.run();
	}
}
