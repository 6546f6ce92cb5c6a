package unnamed;

import NorveFen.NorveFen_2;

public final class OpenLinkAction
        implements ScreenView {
    private final String url;

    OpenLinkAction(String url) {
        this.url = url;
    }

    @Override
    public final void execute() {
        NorveFen_2.openLink(url);
    }
}
