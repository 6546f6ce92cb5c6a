package game;

public final class ScreenTask implements Action {
    private GameMain owner;
    private final CellInfo2 state;

    ScreenTask(GameMain g, CellInfo2 s) {
        this.owner = g;
        this.state = s;
    }

    @Override
    public final void run() {
        GameMain.applyValue(GameMain.activeScreen, this.state.value);
        GameMain.refresh(this.owner);
    }
}
