package unnamed;

// Logs in with the name and password typed on the login screen.
public final class ServerAction implements Task {

	public final void run() {
		RegisterScreen screen = RegisterScreen.getInstance();
		// Only the name is lowercased; the password goes as typed.
		sendCredentials(screen.username.text.toLowerCase(), screen.password.text);
	}

	public static void sendCredentials(String user, String password) {
		// The name is checked first, so with both fields empty only the name's error shows.
		if (user.equals("")) {
			Game.showMessage(GameText.registerErrors[0]);
		} else if (password.equals("")) {
			Game.showMessage(GameText.registerErrors[1]);
		} else {
			ChatLoader.getInstance().onShow();
		}
	}
}
