/*
 * Holds the fixed English texts that the screens show, as public static fields that callers read
 * directly. Game, for example, builds its dialogs from okLabel, cancelLabel and pleaseWait, and
 * its price menus from payLabel, buyTitle, coinsLabel and gemsLabel. Flusher takes backLabel and
 * cancelLabel for its commands. No field is final, so any code may replace a text, and each later
 * read sees the new one. Three small methods return the unit suffix and the image folder.
 */
package unnamed;

// The labels and messages that the screens show.
public final class GameText {

	public static String title = "Main menu";
	public static String okLabel = "OK";
	public static String difficultyPrefix = "State: ";
	/**
	 * Eight names in order from "new" to "top", so an index into this array must lie in 0 to 7.
	 */
	public static String[] difficultyNames = { "new", "1", "2", "3", "4", "5", "6", "top" };
	/**
	 * Two entries, one for each of the first two input fields.
	 */
	public static String[] emptyFieldErrors = { "Enter the first field", "Enter the second field" };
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
	public static String confirmLabel = "Select";
	public static String retypeLabel = "Retype";
	public static String closeLabel = "Close";
	public static String rememberLabel = "Remember me";
	public static String rememberOffLabel = "Remember";
	public static String rememberOnLabel = "Forget";
	public static String settingsLabel = "Settings";
	public static String modeLabel = "Start mode";
	public static String resetLabel = "Reset";
	/**
	 * Ends in a colon and a space, so that whatever is appended reads as a separate word.
	 */
	public static String resetMessage = "Saved data removed: ";
	public static String connectingText = "Connecting...";
	/**
	 * Game.showLoading shows this text in a dialog with neither OK nor Cancel, which stays open
	 * until Game.refresh clears it.
	 */
	public static String pleaseWait = "Please wait...";
	public static String notConnected = "Not connected";
	public static String inputTitle = "Enter a code";
	public static String helpText = "Fill in all the fields to register.";
	public static String continueLabel = "Accept";
	public static String infoLabel = "Read the terms";
	public static String termsTitle = "Terms of use";
	public static String imagePack = "login";
	public static String selectText = "Join";
	public static String okText = "Back";
	public static String refreshText = "Reload";
	public static String menuText = "Menu";
	public static String myTableText = "My table";
	public static String confirmText = "The table is locked: its code";
	public static String loadingText = "Please wait...";
	public static String numberPrompt = "Table number";
	public static String inputPrompt = "Enter a code";
	public static String homeLabel = "Home";
	/**
	 * Like tableLabel and valueLabel, this ends in a space so that a number can be appended
	 * directly.
	 */
	public static String zoneLabel = "Hall ";
	public static String tableLabel = "Table ";
	public static String valueLabel = "Pot ";
	public static String emptySeat = "(free)";
	public static String sendLabel = "Say";
	public static String inputHint = "Say";
	public static String newPageTitle = "Chat";
	public static String pagePrefix = "Chat with ";
	public static String backText = "Close";
	public static String leaveLabel = "Leave";
	public static String readyLabel = "Ready";
	public static String notReadyLabel = "Not ready";
	public static String markLabel = "Mark";
	public static String removeLabel = "Remove";
	public static String pickLabel = "Pick";
	public static String sendMarksLabel = "Send marks";
	public static String giveUpLabel = "Give up";
	public static String roundLabel = "Round ";
	public static String swapText = "swapped ";
	/**
	 * Begins with a space, so the text is meant to follow a name with no separator of its own.
	 */
	public static String outText = " is out of the game";
	public static String removedMessage = "You were removed from the table";
	public static String roomChangedMessage = "A player has left";
	public static String serverMessage = "Loaded";
	/**
	 * Only the gain carries a plus sign; a negative int already turns into text with its own minus
	 * sign.
	 */
	public static String gainPrefix = " +";
	public static String lossPrefix = " ";
	/**
	 * unitSuffix returns this field, so replacing the field changes what that method gives.
	 */
	public static String suffix = " pts";
	// the home map
	public static String buildingImages = "signs";
	public static String effectsPack = "weather";
	public static String busyText = "Loading...";
	public static String waitText = "Please wait...";
	public static String menu = "Menu";
	public static String select = "Select";
	public static String done = "Done";
	public static String close = "Close";
	public static String exit = "Exit";
	public static String shared = "Storage";
	public static String owned = "On the map";
	public static String herdLabel = "Animals";
	public static String restartLabel = "Start anew";
	public static String reportLabel = "Report";
	public static String decorate = "Edit";
	public static String otherPlayers = "Visit";
	public static String enterText = "Send a text";
	public static String textPrompt = "Your text";
	public static String sayLabel = "Say";
	public static String messagesLabel = "Texts";
	public static String addItem = "Buy items";
	public static String editTiles = "Floor and walls";
	public static String moveItems = "Arrange";
	public static String move = "Move";
	public static String moveLabel = "Move";
	public static String rotate = "Flip";
	public static String remove = "Remove";
	public static String placeTile = "Place";
	public static String putDown = "Put here";
	public static String buyTitle = "Buy";
	/**
	 * Game.showChoice puts this directly before a price built with a leading space. A price of 100
	 * coins becomes "Pay 100 coins".
	 */
	public static String payLabel = "Pay";
	/**
	 * Game.formatPrice(100, 5, false) gives "100 coins / 5 gems". The leading spaces here and in
	 * gemsLabel keep each number apart from its unit.
	 */
	public static String coinsLabel = " coins";
	public static String gemsLabel = " gems";
	public static String cannotPlace = "It cannot go here.";
	public static String alreadyPlaced = "There is one here already.";
	public static String badWallSpot = "It must hang on a wall.";
	public static String nothingHere = "There is nothing here to change.";
	public static String confirmRemove = "Put it back in storage?";
	public static String confirmReset = "Start the home anew?";
	public static String noItems = "There is nothing to list.";
	public static String formTitle = "Details";
	public static String formText = "Fill in the fields";
	/**
	 * Four messages, in the order name, password, retype, and mismatch.
	 */
	public static String[] registerErrors = { "Enter a name", "Enter a password", "Retype the password", "The passwords differ" };
	/**
	 * Five labels, the last of which is "More".
	 */
	public static String[] gridLabels = { "Zone 1", "Zone 2", "Zone 3", "Zone 4", "More" };

	public static String unitSuffix() {
		return suffix;
	}

	/**
	 * basePath and imagePath both return the same folder text, so either one can be used.
	 */
	public static String basePath() {
		return imagePath();
	}

	/**
	 * A constant path with a slash at each end, so a file name can be appended to it directly.
	 */
	public static String imagePath() {
		return "/img/";
	}
}
