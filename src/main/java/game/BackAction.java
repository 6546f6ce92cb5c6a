/*
 * Returns to the lobby by calling onEnter on the GameLobby singleton.
 */
package game;

public final class BackAction implements Action {

    BackAction() {
    }

    public final void run() {
        GameLobby.getInstance().onEnter();
    }
}
