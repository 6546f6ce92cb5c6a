package game;

// An item of the catalogue in the list of items to buy: its name and price; choosing it runs its action.
public final class ItemOption extends MenuItem {

	public ItemData item;

	public ItemOption(String icon, Action action, ItemData item, String price, String name) {
		// The name and the price are joined with no space between them.
		super(name + price, action);
		this.item = item;
	}
}
