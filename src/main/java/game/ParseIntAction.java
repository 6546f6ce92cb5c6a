/*
 * Stores the dialog's number as the shop's table number, then reprompts, with SubmitScoreAction
 * handling the answer.
 */
package game;

public final class ParseIntAction implements Action 
{
	private ShopScreen screen;

	ParseIntAction(ShopScreen screen) 
	{
		this.screen = screen;
	}

	public final void run()
	{
		try
		{
			this.screen.tableNumber = Integer.parseInt(GameCanvas.inputDialog.input.text);
		}
		catch(Exception exc)
		{
			// Non-numeric text leaves tableNumber unchanged and skips the second prompt.
			return;
		}
		
		GameCanvas.inputDialog.show(Messages.inputPrompt, new SubmitScoreAction(this.screen), 0);
	}
}
