/*
 * Holds a URL set at construction and passes it to PlayerHolder.openLink each time it runs.
 */
package unnamed;

import app.PlayerHolder;

public final class OpenLinkAction
        implements ScreenView {
    private final String url;

    OpenLinkAction(String url) {
        this.url = url;
    }

    @Override
    public final void execute() {
        PlayerHolder.openLink(url);
    }
}
