package game;

public final class ParseIntAction implements Action 
{
	private PlayerState item;

	ParseIntAction(PlayerState item) 
	{
		this.item = item;
	}

	public final void run2()
	{
		try
		{
			this.item.slot = Integer.parseInt(StringUtil.inputDialog.field.text);
		}
		catch(Exception exc)
		{
			return;
		}
		PlayerState item = this.item;
		
		StringUtil.inputDialog.open(Strings.inputPrompt, new SubmitScoreAction(item), 0);
	}
}
