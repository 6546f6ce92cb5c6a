/*
 * When run, changes from the current screen using the stored point's code, then shows the stored
 * game.
 */
package unnamed;

public final class ScreenChangeTask implements Task {
    private BattleUi game;
    private final Point menu;

    ScreenChangeTask(BattleUi g, Point m) {
        this.game = g;
        this.menu = m;
    }

    public final void run() {
        BattleUi.changeScreen(BattleUi.screen, this.menu.code);
        BattleUi.show(this.game);
    }
}
