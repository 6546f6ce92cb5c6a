/*
 * Checks a two-field form, sends the record name with both field texts, then reloads the owner's
 * current page and closes the dialog.
 */
package unnamed;

public final class SaveRecordAction
        implements ScreenView {
    private FormScreen owner;
    private final String recordName;
    private final InputField[] inputFields;

    SaveRecordAction(FormScreen owner, String recordName, InputField[] inputFields) {
        this.owner = owner;
        this.recordName = recordName;
        this.inputFields = inputFields;
    }

    @Override
    public final void execute() {
        String name = inputFields[0].text;
        String value = inputFields[1].text;
        // The name field is checked first, so when both fields are empty only the first error
        // shows.
        if (name.equals("")) {
            Game.showMessage(GameText.emptyFieldErrors[0]);
            return;
        }
        if (value.equals("")) {
            Game.showMessage(GameText.emptyFieldErrors[1]);
            return;
        }
        MessageManager.getInstance().sendStringTriple(recordName, name, value);
        // Passes the pager's current firstIndex and count, so the same window of entries is
        // reloaded after the send.
        owner.reload(owner.pager.firstIndex, owner.pager.count);
        Game.closeDialog();
    }
}
