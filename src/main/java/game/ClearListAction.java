package game;

public final class ClearListAction implements Action {

	ClearListAction() {
	}

	@Override
	public final void run2() {
		GameCanvas.items.removeAllElements();
	}
}
