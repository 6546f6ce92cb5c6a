/*
 * Static settings of the main menu that the fetched config fills; there are only fields, and
 * favorites starts as an empty list, not null.
 */
package game;

import java.util.Vector;

// What the fetched config sets for the main menu.
public final class MainMenu {

	public static boolean enabled;
	public static boolean featureEnabled;
	public static Vector favorites = new Vector();
	public static String favoritesTitle;
	public static String titleText;
	public static String levelTitle;
	public static String resumeText;
	public static String[] menuItems;
	public static int[] levelIds;
	public static int retryDelay;
	public static int maxRetries;
}
