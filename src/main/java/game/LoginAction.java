package game;

// Logs in with the name and password typed on the login screen.
public final class LoginAction implements Action {

	public final void run() {
		Config config = Config.getInstance();
		// Only the name is lower-cased, so the same name typed in any case is one name. The
		// password stays as typed.
		login(config.nameField.text.toLowerCase(), config.passwordField.text);
	}

	public static void login(String user, String password) {
		// An empty name is reported before the password is looked at. The lobby opens only when
		// both are filled.
		if (user.equals("")) {
			GameCanvas.showError(Messages.registerErrors[0]);
		} else if (password.equals("")) {
			GameCanvas.showError(Messages.registerErrors[1]);
		} else {
			GameLobby.getInstance().onEnter();
		}
	}
}
