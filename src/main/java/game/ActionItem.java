/*
 * Holds a kind, id and prompt text; running it shows the text for confirmation with a SendAction
 * built around this item.
 */
package game;

public final class ActionItem implements Action {
    byte kind;
    short id;
    private String text;

    public ActionItem(byte type, short id, String text) {
        this.kind = type;
        this.id = id;
        this.text = text;
    }

    public final void run() {
        GameCanvas.confirm(this.text, new SendAction(this));
    }
}
