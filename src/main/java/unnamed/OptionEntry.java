package unnamed;

// A row of the offer list: what is offered and its price; choosing it runs its NamedAction.
public final class OptionEntry extends MenuItem {

	public int index;
	public short code;
	public String description;
	public int level;
	public short extra;

	public OptionEntry(String label, NamedAction action, int index, String name, short code, String description, int level, short extra) {
		// label is not shown. The row shows name, then the price, unless level is -1, which gives
		// no price.
		super(name + (level == -1 ? "" : Game.formatPrice(level, -1, true)), action);
		this.index = index;
		this.code = code;
		this.description = description;
		this.level = level;
		this.extra = extra;
	}
}
