package game;

// The labels and messages that the screens show.
public final class Messages {

	public static String title = "Main menu";
	public static String okLabel = "OK";
	public static String cancelLabel = "Cancel";
	public static String backLabel = "Back";
	public static String deleteLabel = "Delete";
	public static String changeLabel = "Change";
	public static String errorTitle = "Error";
	public static String pleaseWait = "Please wait...";
	public static String menuLabel = "Menu";
	public static String selectLabel = "Select";
	public static String exitLabel = "Exit";
	public static String exitPrompt = "Quit the game?";
	public static String saveExitPrompt = "Save your login and quit?";
	public static String registerLabel = "Register";
	public static String nameLabel = "Name";
	public static String passwordLabel = "Password";
	public static String retypeLabel = "Retype";
	public static String rememberLabel = "Remember me";
	public static String toggleLabel = "Remember";
	public static String toggleAltLabel = "Forget";
	public static String serverListLabel = "Settings";
	public static String modeLabel = "Start mode";
	public static String lockLabel = "Lock";
	public static String lockNotice = "Saved login removed: ";
	public static String notConnected = "Not connected";
	public static String inputPrompt = "Enter a code";
	public static String infoMessage = "Fill in all the fields to register.";
	public static String acceptLabel = "Accept";
	public static String declineLabel = "Decline";
	public static String linkLabel = "Read the terms";
	public static String confirmTitle = "Terms of use";
	public static String loginResource = "login";
	public static String iconArchive = "icons";
	public static String[] registerErrors = { "Enter a name", "Enter a password", "Retype the password", "The passwords differ" };
	public static String[] gridLabels = { "Zone 1", "Zone 2", "Zone 3", "Zone 4", "More" };

	public static String getImagePath() {
		return "/img/";
	}

	public static String imagePath() {
		return getImagePath();
	}
}
