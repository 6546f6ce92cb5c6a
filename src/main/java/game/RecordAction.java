/*
 * Sends a level, mode and stage through Inventory unless SentLog already holds the key for that
 * triple.
 */
package game;

public final class RecordAction implements Action {

    private int level;
    private byte mode;
    private int stage;

    public RecordAction(int stage, int level, byte mode) {

        this.stage = stage;
        this.level = level;
        this.mode = mode;
    }

    public final void run() {
        // For example, level 3, mode 1 and stage 2 give the key "3-1-2".
        if (SentLog.getInstance().contains(String.valueOf(level) + "-" + mode + "-" + stage))
            return;
        Inventory.getInstance().sendIntByteByte(level, mode, stage);
    }

}
