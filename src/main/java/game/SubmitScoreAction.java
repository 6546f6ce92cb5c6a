package game;

public final class SubmitScoreAction implements Action 
{
	private PlayerState item;

	SubmitScoreAction(PlayerState item) 
	{
		this.item = item;
	}

	public final void run2()
	{
		CacheManager.getInstance().sendIntByteString(item.category, (byte)item.slot, StringUtil.inputDialog.field.text);
		StringUtil.closeInput();
	}
}
