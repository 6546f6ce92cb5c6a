/*
 * First of two input steps: parses the dialog text as an integer into the screen's table, then
 * reopens the dialog with SaveSettingsAction as the next step.
 */
package unnamed;

public final class ParseNumberAction
        implements ScreenView {
    private ItemGridScreen screen;

    ParseNumberAction(ItemGridScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void execute() {
        try {
            this.screen.table = Integer.parseInt(Game.inputDialog.textField.text);
        }
        catch (Exception exception) {
            return;
        }
        Game.inputDialog.open(GameText.inputPrompt, new SaveSettingsAction(this.screen), 0);
    }
}
