package game;

import app.NorveFen.AppHolder;

// Fetches a URL in the background and keeps its text on the phone under a name.
public final class UrlTask implements Runnable {

	private String name;
	private String url;

	public UrlTask(String name, String url) {
		this.name = name;
		this.url = url;
	}

	public final void run() {
		String text = AppHolder.httpGet(url);
		// A failed fetch gives null, which leaves the stored text as it was.
		if (text != null) {
			// getBytes uses the platform's default encoding.
			MathUtil.save(name, text.getBytes());
		}
	}
}
