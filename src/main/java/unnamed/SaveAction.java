/*
 * Task that calls Cleanup.clear, sends tile action 66 for its target object, then refreshes the
 * game.
 */
package unnamed;

public final class SaveAction implements Task
{
    private final MapObject target;

    SaveAction(MapObject target)
    {
        this.target = target;
    }

    public final void run()
    {
        Cleanup.clear();
        ItemSender.getInstance().sendTileAction66(target);
        Game.refresh();
    }
}
