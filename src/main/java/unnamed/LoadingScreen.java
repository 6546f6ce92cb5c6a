/*
 * Shows a black screen with the status line while tick counts frames. At frame 52 it restores the
 * saved login fields and flags, then goes on to the login screen, either directly or after writing
 * start mode 0. A '2' or '3' key pressed before that frame writes mode 0 or 1 and opens the login
 * screen at once.
 */
package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

// The splash screen: it counts its frames, then reads the login record back and shows the login
// screen. The keys 2 and 3 choose start mode 0 or 1 before that.
public final class LoadingScreen extends BaseScreen {

	private static LoadingScreen instance;
	private static int step;

	public static LoadingScreen getInstance() {
		if (instance == null) {
			instance = new LoadingScreen();
		}
		return instance;
	}

	public final void prepare() {
		step = 0;
		onShow();
	}

	private static void startMode(int mode) {
		Game.closePopups();
		PlayerData.getInstance().flags[4] = mode;
		PlayerData.getInstance().save();
		RegisterScreen.getInstance().prepare();
		RegisterScreen.getInstance().onShow();
	}

	public final void keyPressed(int keyCode) {
		if (keyCode == '2') {
			startMode(0);
		} else if (keyCode == '3') {
			startMode(1);
		}
	}

	public final void tick() {
		// step keeps growing past 52, so the record is read only once after each prepare(), which
		// sets step back to 0.
		if (step == 52) {
			String[] strings = RegisterScreen.strings;
			RegisterScreen login = RegisterScreen.getInstance();
			DataInputStream stream;
			if ((stream = Converter.openRecord(strings[12])) != null) {
				String header = "";
				// The fields are read in the order they were written; the name and password are
				// present only when rememberMe is set. If any read fails, the whole record is
				// removed.
				try {
					header = stream.readUTF();
					login.rememberMe = stream.readByte() != 0;
					login.hint = stream.readUTF();
					login.savedUser = stream.readUTF();
					login.savedPassword = stream.readUTF();
					if (login.rememberMe) {
						login.username.setText(stream.readUTF());
						login.password.setText(stream.readUTF());
					}
					RegisterScreen.loginCount = stream.readInt();
					RegisterScreen.autoLogin = stream.readBoolean();
					RegisterScreen.pendingLogin = stream.readBoolean();
					stream.close();
				} catch (Exception e) {
					Converter.remove(strings[12]);
				}
				if (!RegisterScreen.autoLogin) {
					Converter.remove(strings[23]);
				}
				// A record whose header differs from strings[4] wipes every stored record.
				if (!strings[4].equals(header)) {
					Converter.clearAll();
				}
			}
			PlayerData.getInstance().load();
			if (RegisterScreen.autoLogin) {
				MathUtil.closeStore();
				login.prepare();
				login.onShow();
			} else {
				RegisterScreen.autoLogin = true;
				Converter.remove(strings[23]);
				MathUtil.closeStore();
				startMode(0);
			}
		}
		step++;
	}

	public final void render(Graphics g) {
		Drawing.fillRect(0, 0, Game.screenWidth, Game.screenHeight, 0, g);
		Game.paintStatus(g);
	}
}
