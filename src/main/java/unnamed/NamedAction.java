/*
 * Shows a confirmation titled with its command name and hands it a SendAction built from this
 * object, so this object's code and kind go with the confirmation.
 */
package unnamed;

public final class NamedAction
        implements ScreenView {
    short code;
    private String commandName;
    byte kind;

    public NamedAction(byte flags, short code, String commandName) {
        this.kind = flags;
        this.code = code;
        this.commandName = commandName;
    }

    @Override
    public final void execute() {
        Game.showConfirm(commandName, new SendAction(this));
    }
}
