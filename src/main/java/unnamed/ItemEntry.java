package unnamed;

// An item of the catalogue in the list of items to buy: its name and price; choosing it runs its task.
public final class ItemEntry extends MenuItem {

	public ItemData item;

	public ItemEntry(String icon, Task action, ItemData item, String price, String name) {
		// The name and price are joined with no separator. For example, "Chair" and "50" give
		// "Chair50". The item is kept apart from the label.
		super(name + price, action);
		this.item = item;
	}
}
