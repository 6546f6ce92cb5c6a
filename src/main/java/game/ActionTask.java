/*
 * Sends one queued action for a target attribute through the inventory, then tells the canvas that
 * the action is finished.
 */
package game;

public final class ActionTask implements Action {
    private final int action;
    private final int param;
    private final Attribute target;

    ActionTask(int action, int param, Attribute target) {
        this.action = action;
        this.param = param;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.action == 2) {
            Inventory.getInstance().sendIntIntShort(1, this.param, this.target.id);
        } else if (this.action == 3) {
            Inventory.getInstance().sendIntIntShort(0, this.param, this.target.id);
        } else {
            // Any other code is narrowed to a byte, so codes above 127 wrap to negative values.
            Inventory.getInstance().sendShortByte(this.target.id, (byte)this.action);
        }
        GameCanvas.finishAction();
    }
}
