/*
 * Second step after ParseNumberAction: sends the screen's hall, its table and the dialog text,
 * then closes the input dialog.
 */
package unnamed;

public final class SaveSettingsAction
        implements ScreenView {
    private ItemGridScreen screen;

    SaveSettingsAction(ItemGridScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void execute() {
        // table is cast to a byte, so a table of 300 is sent as 44.
        MessageSender.getInstance().sendByteByteString(this.screen.hall, (byte)this.screen.table, Game.inputDialog.textField.text);
        Game.closeInputDialog();
    }
}
