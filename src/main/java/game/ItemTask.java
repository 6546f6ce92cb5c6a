/*
 * Sends the item id, narrowed to a short, to the dispatcher, then finishes the canvas action.
 */
package game;

public final class ItemTask implements Action {
    private final int itemId;

    ItemTask(int itemId) {
        this.itemId = itemId;
    }

    @Override
    public final void run() {
        UpdateDispatcher.getInstance().sendIndexed63((short) this.itemId);
        GameCanvas.finishAction();
    }
}
