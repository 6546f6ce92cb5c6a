package game;

public final class BackAction implements Action {

    BackAction() {
    }

    public final void run2() {
        GameLobby.getInstance().onEnter();
    }
}
