/*
 * Running this action empties the shared GameCanvas.items vector.
 */
package game;

public final class ClearListAction implements Action {

	ClearListAction() {
	}

	@Override
	public final void run() {
		GameCanvas.items.removeAllElements();
	}
}
