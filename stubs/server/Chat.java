package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.GameServer.Client;

/**
 * The stand-in server's chat: it relays a public text to the players in the same place as its
 * sender, a private one to the player it names, and keeps the reports it gets.
 */
public final class Chat {

	static final byte PUBLIC = 55;
	static final byte PRIVATE = -6;
	static final byte REPORT = -72;

	/** the reports: who sent it, about whom, and its text with the conversation */
	public final List<String> reports = new CopyOnWriteArrayList<>();

	/** Players are in the same place when they are in the same part of the game and the same zone. */
	static boolean samePlace(Client a, Client b) {
		return a.section == b.section && a.zone == b.zone;
	}

	void handle(Client client, byte code, DataInputStream in, List<Client> clients) throws IOException {
		if (client.name.isEmpty()) {
			return;
		}
		switch (code) {
		case PUBLIC: {
			String text = in.readUTF();
			for (Client c : clients) {
				if (samePlace(c, client)) {
					Lobby.send(c, PUBLIC, d -> {
						d.writeInt(client.id);
						d.writeUTF(client.name);
						d.writeUTF(text);
					});
				}
			}
			break;
		}
		case PRIVATE: {
			int to = in.readInt();
			String text = in.readUTF();
			for (Client c : clients) {
				if (c.id == to && !c.name.isEmpty()) {
					Lobby.send(c, PRIVATE, d -> {
						d.writeInt(client.id);
						d.writeUTF(client.name);
						d.writeUTF(text);
					});
				}
			}
			break;
		}
		case REPORT: {
			int about = in.readInt();
			reports.add(client.name + " about " + about + ": " + in.readUTF());
			break;
		}
		default:
			break;
		}
	}
}
