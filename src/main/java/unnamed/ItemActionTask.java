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

    public final void run3() {
        if (this.mode == 2) {
            MessageManager.getInstance().sendMove(1, this.value, this.target.itemId);
        } else if (this.mode == 3) {
            MessageManager.getInstance().sendMove(0, this.value, this.target.itemId);
        } else {
            MessageManager.getInstance().sendAction(this.target.itemId, (byte)this.mode);
        }

        Game.closeMenu();
    }
}
