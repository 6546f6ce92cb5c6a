package game;

public final class ItemTask implements Action {
    private final int itemId;

    ItemTask(int idx) {
        this.itemId = idx;
    }

    @Override
    public final void run() {
        UpdateDispatcher.getInstance().sendIndexed63((short) this.itemId);
        GameCanvas.finishAction();
    }
}
