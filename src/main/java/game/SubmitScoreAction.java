package game;

public final class SubmitScoreAction implements Action 
{
	private ShopScreen item;

	SubmitScoreAction(ShopScreen item) 
	{
		this.item = item;
	}

	public final void run()
	{
		CacheManager.getInstance().sendStringCode8(item.category, (byte)item.slot, GameCanvas.inputDialog.input.text);
		GameCanvas.closeInput();
	}
}
