package game;

import game.NorveFen.PlayerHolder;

public final class ShowAction implements Action {

	private final String message;

	ShowAction(String message) {
		this.message = message;
	}

	@Override
	public final void run2() {
		PlayerHolder.openUrl(this.message);
	}
}
