/*
 * Sends the shop category, table number and dialog text through CacheManager, then closes the
 * input.
 */
package game;

public final class SubmitScoreAction implements Action 
{
	private ShopScreen screen;

	SubmitScoreAction(ShopScreen screen) 
	{
		this.screen = screen;
	}

	public final void run()
	{
		// The byte cast keeps only the low eight bits, so a table number of 300 is sent as 44.
		CacheManager.getInstance().sendStringCode8(screen.category, (byte)screen.tableNumber, GameCanvas.inputDialog.input.text);
		GameCanvas.closeInput();
	}
}
