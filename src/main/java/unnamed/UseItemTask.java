/*
 * When run, sends action 63 with the item id cast to a short, then closes the menu.
 */
package unnamed;

public final class UseItemTask implements Task {
    private final int itemId;

    UseItemTask(int itemId) {
        this.itemId = itemId;
    }

    public final void run() {
        ActionSender.getInstance().sendAction63((short)this.itemId);
        Game.closeMenu();
    }
}
