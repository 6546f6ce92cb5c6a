package unnamed;

// The labels and messages that the screens show.
public final class GameText {

	public static String title = "Main menu";
	public static String okLabel = "OK";
	public static String cancelLabel = "Cancel";
	public static String backLabel = "Back";
	public static String deleteLabel = "Delete";
	public static String changeLabel = "Change";
	public static String moreLabel = "More";
	public static String menuLabel = "Menu";
	public static String selectLabel = "Select";
	public static String exitLabel = "Exit";
	public static String exitConfirm = "Quit the game?";
	public static String logoutConfirm = "Save your login and quit?";
	public static String registerLabel = "Register";
	public static String userLabel = "Name";
	public static String passwordLabel = "Password";
	public static String confirmLabel = "Retype";
	public static String rememberLabel = "Remember me";
	public static String rememberOffLabel = "Remember";
	public static String rememberOnLabel = "Forget";
	public static String settingsLabel = "Settings";
	public static String modeLabel = "Start mode";
	public static String resetLabel = "Reset";
	public static String resetMessage = "Saved data removed: ";
	public static String connectingText = "Connecting...";
	public static String pleaseWait = "Please wait...";
	public static String notConnected = "Not connected";
	public static String inputTitle = "Enter a code";
	public static String helpText = "Fill in all the fields to register.";
	public static String continueLabel = "Accept";
	public static String infoLabel = "Read the terms";
	public static String noEmailTitle = "Terms of use";
	public static String imagePack = "login";
	public static String[] registerErrors = { "Enter a name", "Enter a password", "Retype the password", "The passwords differ" };
	public static String[] gridLabels = { "Zone 1", "Zone 2", "Zone 3", "Zone 4", "More" };

	public static String imagePath() {
		return "/img/";
	}
}
