package game;

// Sends what is done with the things that grow on a home.
public final class UnitActionSender extends BasePacketHandler {

	private static UnitActionSender instance;

	/**
	 * Built on the first call and shared from then on.
	 */
	public static UnitActionSender getInstance() {
		if (instance == null) {
			instance = new UnitActionSender();
		}
		return instance;
	}
}
