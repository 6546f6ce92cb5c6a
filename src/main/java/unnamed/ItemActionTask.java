/*
 * Sends one message about a menu target when run, then closes the menu; the mode picks which
 * message is sent.
 */
package unnamed;

public final class ItemActionTask implements Task {
    private final int mode;
    private final int value;
    private final MenuScreen target;

    ItemActionTask(int mode, int value, MenuScreen target) {
        this.mode = mode;
        this.value = value;
        this.target = target;
    }

    public final void run() {
        // Modes 2 and 3 send the same int-int-short message, with a leading 1 or 0; any other mode
        // is cast to a byte and sent with the target id.
        if (this.mode == 2) {
            MessageManager.getInstance().sendIntIntShort(1, this.value, this.target.id);
        } else if (this.mode == 3) {
            MessageManager.getInstance().sendIntIntShort(0, this.value, this.target.id);
        } else {
            MessageManager.getInstance().sendShortByte(this.target.id, (byte)this.mode);
        }

        Game.closeMenu();
    }
}
