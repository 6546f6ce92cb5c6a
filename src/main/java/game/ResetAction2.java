/*
 * Running this action resets the single GameController instance.
 */
package game;

public final class ResetAction2 implements Action {

	ResetAction2() {
        }

	@Override
	public final void run() {
		GameController.getInstance().reset();
        }
}
