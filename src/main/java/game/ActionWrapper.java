/*
 * Forwards run to the Action given at construction and adds no behaviour of its own.
 */
package game;

public final class ActionWrapper implements Action {

    private final Action target;

    ActionWrapper(Action action) {
        this.target = action;
    }

    public final void run() {
        this.target.run();
    }

}
