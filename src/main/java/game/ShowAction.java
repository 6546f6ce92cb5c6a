package game;

import app.NorveFen.AppHolder;

public final class ShowAction implements Action {

	private final String message;

	ShowAction(String message) {
		this.message = message;
	}

	@Override
	public final void run() {
		AppHolder.openUrl(this.message);
	}
}
