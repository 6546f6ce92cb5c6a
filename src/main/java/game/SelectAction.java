package game;

// Removes the object from the home: the server answers with its removal.
public final class SelectAction implements Action {

	private final MapItem target;

	SelectAction(MapItem target) {
		this.target = target;
	}

	public final void run() {
		// The object leaves the map only when the server's answer comes.
		MapActionSender.getInstance().sendPiece66(target);
		GameCanvas.showWaiting();
	}
}
