/*
 * Checks two form fields, sends the stored name and both values through Inventory, then returns
 * the owning form to its back target and closes the popup.
 */
package game;

public final class SaveAction implements Action
{
    private FormScreen owner;
    private final String name;
    private final InputBox[] fields;

    SaveAction(FormScreen owner, String name, InputBox[] fields)
    {
        this.owner = owner;
        this.name = name;
        this.fields = fields;
    }

    public final void run()
    {
        String p1 = this.fields[0].text;
        String p2 = this.fields[1].text;

        // Fields are checked in order, so only the first empty one is reported and nothing is
        // sent.
        if (p1.equals(""))
        {
            GameCanvas.showMessage(Messages.emptyFieldMessages[0]);
            return;
        }

        if (p2.equals(""))
        {
            GameCanvas.showMessage(Messages.emptyFieldMessages[1]);
            return;
        }

        Inventory.getInstance().sendThreeStrings(this.name, p1, p2);
        this.owner.open(this.owner.back.id, this.owner.back.arg);
        GameCanvas.closePopup();
    }
}
