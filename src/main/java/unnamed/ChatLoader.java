/*
 * Becomes the packet handler, shows the loading screen, then connects on a new thread and, once
 * connected, logs in through the register screen's login, or shows that it could not connect. The
 * server's answers come back to handlePacket, which reads each one by its command byte.
 */
package unnamed;

import app.PlayerHolder;

import java.io.IOException;

// Enters the game: connects, logs in from the login screen, and takes the server's answers to
// the login and register requests.
public final class ChatLoader implements PacketListener, Runnable {

	public static final byte LOGIN = -2;
	public static final byte QUICK_ENTRY = -12;
	public static final byte REGISTER = -25;
	public static final byte NICKNAME = -52;
	private static ChatLoader instance;

	public static ChatLoader getInstance() {
		if (instance == null) {
			instance = new ChatLoader();
		}
		return instance;
	}

	public final void onShow() {
		Game.showLoading();
		// Set before the thread starts, so that answers to the login reach handlePacket.
		GameApp.getInstance().packetHandler = this;
		new Thread(this).start();
	}

	public final void run() {
		if (Session.getInstance().connect()) {
			RegisterScreen.getInstance().doLogin();
		} else {
			Game.showMessage(GameText.notConnected);
		}
	}

	public final void handlePacket(Packet packet) {
		try {
			switch (packet.command) {
			case LOGIN:
				if (packet.input.readBoolean()) {
					// Reads must follow the packet's field order: this first string is skipped to
					// reach the id and name.
					packet.input.readUTF();
					PlayerHolder.player.id = packet.input.readInt();
					PlayerHolder.player.name = packet.input.readUTF();
					RegisterScreen.getInstance().saveState();
					ServerPacketHandler.register();
					GridScreen.getInstance().onShow();
				} else {
					Game.showMessage(packet.input.readUTF());
				}
				break;
			case QUICK_ENTRY:
				RegisterScreen.getInstance().setCredentials(packet.input.readUTF(), packet.input.readUTF());
				break;
			case REGISTER:
				// The flag is read only to reach the message after it.
				packet.input.readBoolean();
				Game.showMessage(packet.input.readUTF());
				break;
			case NICKNAME:
				RegisterScreen.getInstance().setNickname(packet.input.readUTF());
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
