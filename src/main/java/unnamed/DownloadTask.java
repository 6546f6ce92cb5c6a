package unnamed;

import app.PlayerHolder;

// Fetches a URL in the background and keeps its text on the phone under a name.
public final class DownloadTask implements Runnable {

	private String name;
	private String url;

	public DownloadTask(String name, String url) {
		this.name = name;
		this.url = url;
	}

	public final void run() {
		String text = PlayerHolder.fetchContent(url);
		// A failed fetch keeps whatever was stored under the name before.
		if (text != null) {
			// Stored in the platform's default character encoding.
			MathUtil.save(name, text.getBytes());
		}
	}
}
