/*
 * Task that, when run, shows its menu item's message through the shared notifier instance.
 */
package unnamed;

public final class ShowMessageAction implements Task
{
    private final MenuItem2 item;

    ShowMessageAction(MenuItem2 item)
    {
        this.item = item;
    }

    public final void run()
    {
        Notifier.getInstance().show(item.message);
    }
}
