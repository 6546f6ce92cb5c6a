/*
 * Keeps the texts as public, non-final static fields, so they can be reassigned at run time and
 * every later use sees the new words. A few arrays are read by index, and three methods return the
 * image path and the points suffix. Many strings carry a leading or trailing space, because
 * callers join them straight to a number or a name.
 */
package game;

// The labels and messages that the screens show.
public final class Messages {

	public static String title = "Main menu";
	public static String okLabel = "OK";
	public static String cancelLabel = "Cancel";
	public static String backLabel = "Back";
	public static String closeLabel = "Close";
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
	public static String settingsLabel = "Settings";
	public static String modeLabel = "Start mode";
	public static String lockLabel = "Lock";
	/**
	 * It ends in a colon and a space so a name can follow it directly.
	 */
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
	public static String joinLabel = "Join";
	/**
	 * NetworkManager uses this as its right soft key.
	 */
	public static String back = "Back";
	public static String reload = "Reload";
	public static String menu = "Menu";
	public static String tableCodePrompt = "The table is locked: its code";
	public static String confirmPrompt = "Table number";
	public static String myTableLabel = "My table";
	public static String homeLabel = "Home";
	/**
	 * The trailing space lets NetworkManager write the zone id straight after it, as in "Hall 3".
	 */
	public static String zoneLabel = "Hall ";
	/**
	 * RoomScreen's title puts the table id right after it, as in "Table 4".
	 */
	public static String tableLabel = "Table ";
	/**
	 * RoomScreen's status line puts the room's value after it, as in "Pot 120".
	 */
	public static String valueLabel = "Pot ";
	/**
	 * Shown in place of a seat whose id is -1.
	 */
	public static String emptySeat = "(free)";
	/**
	 * RoomScreen uses it both as the label of its chat command and as the title of the input
	 * dialog.
	 */
	public static String send = "Say";
	public static String chatTitle = "Chat";
	/**
	 * A name is appended after the trailing space.
	 */
	public static String chatWith = "Chat with ";
	public static String closeChat = "Close";
	/**
	 * In RoomScreen this is both the right soft key and the last menu entry; choosing it leaves
	 * the table.
	 */
	public static String leaveLabel = "Leave";
	/**
	 * RoomScreen's menu shows notReadyLabel while the player is marked online, and readyLabel
	 * otherwise.
	 */
	public static String readyLabel = "Ready";
	public static String notReadyLabel = "Not ready";
	/**
	 * These two entries are offered only on another player's occupied seat, never on an empty one
	 * or on the player's own.
	 */
	public static String markLabel = "Mark";
	public static String removeLabel = "Remove";
	public static String pickLabel = "Pick";
	/**
	 * In a game, this entry sends the whole board with its marks.
	 */
	public static String sendMarksLabel = "Send marks";
	public static String giveUpLabel = "Give up";
	public static String roundLabel = "Round ";
	/**
	 * RoomScreen.setPair puts this before the two swapped cells, each written as column,row, as in
	 * "swapped 1,2 - 3,2".
	 */
	public static String swapText = "swapped ";
	/**
	 * It starts with a space because it follows the player's name in the notice that endGame
	 * shows.
	 */
	public static String outText = " is out of the game";
	public static String loadFinished = "Loaded";
	public static String fullMessage = "A player has left";
	public static String gainText = " +";
	public static String lossText = " ";
	/**
	 * The leading space lets a number come first, as in "40 pts"; suffix() returns this field.
	 */
	public static String suffix = " pts";
	public static String statePrefix = "State: ";
	/**
	 * Eight names, so an index outside 0 to 7 throws.
	 */
	public static String[] stateNames = { "new", "1", "2", "3", "4", "5", "6", "top" };
	public static String[] emptyFieldMessages = { "Enter the first field", "Enter the second field" };
	/**
	 * LoginAction shows entry 0 for an empty name and entry 1 for an empty password; entries 2 and
	 * 3 are the retype messages.
	 */
	public static String[] registerErrors = { "Enter a name", "Enter a password", "Retype the password", "The passwords differ" };
	/**
	 * NetworkManager picks its title with Navigator.selection as the index, so the selection must
	 * stay within 0 to 4.
	 */
	public static String[] gridLabels = { "Zone 1", "Zone 2", "Zone 3", "Zone 4", "More" };

	// The map of a home and its editing
	public static String archiveName = "map";
	public static String placardArchive = "signs";
	public static String effectArchive = "weather";
	public static String storageLabel = "Storage";
	public static String unitsLabel = "On the map";
	public static String herdLabel = "Animals";
	public static String resetLabel = "Start anew";
	public static String reportLabel = "Report";
	public static String editLabel = "Edit";
	public static String visitLabel = "Visit";
	public static String sendLabel = "Send a text";
	public static String messagesLabel = "Texts";
	public static String sayLabel = "Say";
	public static String promptText = "Your text";
	public static String inputTitle = "Details";
	public static String inputHint = "Fill in the fields";
	public static String buyItemsLabel = "Buy items";
	public static String editTilesLabel = "Floor and walls";
	public static String arrangeLabel = "Arrange";
	public static String moveLabel = "Move";
	public static String flipLabel = "Flip";
	public static String placeLabel = "Place";
	public static String doneLabel = "Done";
	public static String confirmLabel = "Put here";
	public static String buyTitle = "Buy";
	public static String payLabel = "Pay";
	public static String coinsLabel = " coins";
	public static String gemsLabel = " gems";
	public static String cannotPlaceMessage = "It cannot go here.";
	public static String occupiedMessage = "There is one here already.";
	public static String wallPositionMessage = "It must hang on a wall.";
	public static String noObjectMessage = "There is nothing here to change.";
	public static String removeConfirmMessage = "Put it back in storage?";
	public static String confirmMessage = "Start the home anew?";
	public static String noUnitsMessage = "There is nothing to list.";
	public static String sentMessage = "Loading...";
	public static String updatedMessage = "Updated.";

	public static String getImagePath() {
		// It starts and ends with a slash, so a file name can be appended to reach a resource
		// under the jar root.
		return "/img/";
	}

	public static String suffix() {
		// It returns the field as it is now, so a reassigned suffix is seen.
		return suffix;
	}

	public static String imagePath() {
		// Another name for getImagePath.
		return getImagePath();
	}
}
