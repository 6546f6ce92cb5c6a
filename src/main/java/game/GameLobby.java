/*
 * Connects to the server on a new thread and, once connected, has Config submit; a failed connect
 * shows an error. onEnter makes this the canvas handler before starting that thread, so the
 * answers reach handlePacket, which reads each payload in its type's order. A good login stores
 * the player's id and name, saves settings, registers the packet handler and enters the grid
 * screen.
 */
package game;

import app.NorveFen.AppHolder;

import java.io.IOException;

// Enters the game: connects, logs in from the login screen, and takes the server's answers to
// the login and register requests.
public final class GameLobby implements Listener, Runnable {

	public static final byte LOGIN = -2;
	public static final byte QUICK_ENTRY = -12;
	public static final byte REGISTER = -25;
	public static final byte SUBTITLE = -52;
	private static GameLobby instance;

	public static GameLobby getInstance() {
		if (instance == null) {
			instance = new GameLobby();
		}
		return instance;
	}

	public final void onEnter() {
		GameCanvas.showLoading();
		GameCanvas.handler = this;
		new Thread(this).start();
	}

	public final void run() {
		if (Session.getInstance().connect()) {
			Config.getInstance().submit();
		} else {
			GameCanvas.showError(Messages.notConnected);
		}
	}

	public final void handlePacket(IncomingPacket packet) {
		try {
			switch (packet.type) {
			case LOGIN:
				if (packet.data.readBoolean()) {
					// Skipped, but it must be read to reach the id.
					packet.data.readUTF();
					AppHolder.player.id = packet.data.readInt();
					AppHolder.player.name = packet.data.readUTF();
					Config.getInstance().saveSettings();
					PacketHandler.registerInstance();
					GridScreen.getInstance().enter();
				} else {
					GameCanvas.showError(packet.data.readUTF());
				}
				break;
			case QUICK_ENTRY:
				// Java evaluates arguments left to right, so the first string read is the first
				// argument.
				Config.getInstance().onLogin(packet.data.readUTF(), packet.data.readUTF());
				break;
			case REGISTER:
				boolean registered = packet.data.readBoolean();
				String message = packet.data.readUTF();
				if (registered) {
					GameCanvas.showAlert(message);
				} else {
					GameCanvas.showError(message);
				}
				break;
			case SUBTITLE:
				Config.getInstance().setSubtitle(packet.data.readUTF());
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
