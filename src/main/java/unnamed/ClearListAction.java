/*
 * Empties the shared Game.listItems vector when run, discarding every element.
 */
package unnamed;

public final class ClearListAction
        implements ScreenView {
    ClearListAction() {
    }

    @Override
    public final void execute() {
        Game.listItems.removeAllElements();
    }
}
