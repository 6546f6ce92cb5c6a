package game;

// A row of the offer list: what is offered and its price; choosing it runs its ActionItem.
public final class OfferEntry extends MenuItem {

	public int index;
	public short id;
	public String item;
	public int cost;
	public short body;

	public OfferEntry(String label, ActionItem action, int index, String name, short id, String item, int cost, short body) {
		// A cost of -1 shows the name alone, with no price.
		super(name + (cost == -1 ? "" : GameCanvas.formatPrice(cost, -1, true)), action);
		this.index = index;
		this.id = id;
		this.item = item;
		this.cost = cost;
		this.body = body;
	}
}
