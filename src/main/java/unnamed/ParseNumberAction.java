package unnamed;

public final class ParseNumberAction
        implements ScreenView {
    private ItemGridScreen item;

    ParseNumberAction(ItemGridScreen item) {
        this.item = item;
    }

    @Override
    public final void execute() {
        try {
            this.item.slotCount = Integer.parseInt(Game.inputDialog.textField.text);
        }
        catch (Exception exception) {
            return;
        }
        Game.inputDialog.open(GameText.inputPrompt, new SaveSettingsAction(this.item), 0);
    }
}
