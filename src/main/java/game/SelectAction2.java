/*
 * Sends the host list's value at its selected index through Inventory, then closes the dialog.
 */
package game;

public final class SelectAction2 implements Action {

    private OptionList host;

    SelectAction2(OptionList host) {
        this.host = host;
    }

    public final void run() {
        Inventory.getInstance().sendOffset(OptionList.valuesOf(this.host)[OptionList.selectedOf(this.host)]);

        GameCanvas.closeDialog();
    }
}
