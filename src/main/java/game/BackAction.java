package game;

public final class BackAction implements Action {

    BackAction() {
    }

    public final void run2() {
        ScreenStack.getInstance().pop();
    }
}
