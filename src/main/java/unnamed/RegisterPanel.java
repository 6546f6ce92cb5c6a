package unnamed;

// Opens the register form of the login screen.
public final class RegisterPanel implements Task {

	private RegisterScreen screen;

	public RegisterPanel(RegisterScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// The menu flag clears before the screen gets command 0.
		RegisterScreen.inMenu = false;
		screen.onMenuAction(0, 0);
	}
}
