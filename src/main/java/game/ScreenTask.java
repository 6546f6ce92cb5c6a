/*
 * Applies the stored state value to the screen that is active when it runs, and only afterwards
 * makes the owner active.
 */
package game;

public final class ScreenTask implements Action {
    private GameMain owner;
    private final CellInfo2 state;

    ScreenTask(GameMain owner, CellInfo2 state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void run() {
        GameMain.applyValue(GameMain.activeScreen, this.state.value);
        GameMain.setActive(this.owner);
    }
}
