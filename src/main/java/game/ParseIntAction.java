package game;

public final class ParseIntAction implements Action 
{
	private ShopScreen item;

	ParseIntAction(ShopScreen item) 
	{
		this.item = item;
	}

	public final void run()
	{
		try
		{
			this.item.slot = Integer.parseInt(GameCanvas.inputDialog.input.text);
		}
		catch(Exception exc)
		{
			return;
		}
		ShopScreen item = this.item;
		
		GameCanvas.inputDialog.show(Messages.inputPrompt, new SubmitScoreAction(item), 0);
	}
}
