package game;

// Opens the register form of the login screen.
public final class LoginPrompt implements Action {

	private Config config;

	public LoginPrompt(Config config) {
		this.config = config;
	}

	public final void run() {
		// Cleared before the command, so the register form does not open in the menu state.
		Config.inMenu = false;
		config.onCommand(0, 0);
	}
}
