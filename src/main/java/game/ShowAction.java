/*
 * Running this action asks AppHolder to open the stored URL.
 */
package game;

import app.NorveFen.AppHolder;

public final class ShowAction implements Action {

	private final String url;

	ShowAction(String url) {
		this.url = url;
	}

	@Override
	public final void run() {
		AppHolder.openUrl(this.url);
	}
}
