package game;

// The phone's region and the client's type code.
public final class ScreenState {

	public static byte typeCode;
	public static String region = region();

	private static String region() {
		String locale = System.getProperty("microedition.locale");
		return locale == null ? "" : locale;
	}
}
