package unnamed;

public final class SaveSettingsAction
        implements ScreenView {
    private ItemGridScreen item;

    SaveSettingsAction(ItemGridScreen item) {
        this.item = item;
    }

    @Override
    public final void execute() {
        MessageSender.getInstance().sendByteByteString(this.item.slotIndex, (byte)this.item.slotCount, Game.inputDialog.textField.text);
        Game.closeInputDialog();
    }
}
