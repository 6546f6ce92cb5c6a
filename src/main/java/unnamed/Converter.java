package unnamed;

import app.PlayerHolder;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// What the start does when the build's flag or the stored value is not what it expects, the
// helpers that read and clear the game's records, and the game's resources: the item catalogue,
// the image pages and packs, and the resource files.
public final class Converter {

	// The item catalogue (ItemData) that the server sends as the world opens.
	public static Vector entries = new Vector();

	// Without a flag resource the game runs with the default flag.
	public static void onDefaultFlag() {
		PlayerHolder.appFlag = 0;
	}

	// The stored records are not this build's: they are removed.
	public static void onCheckFailed() {
		clearAll();
	}

	// Creates the default settings.
	public static void createDefaults() {
		PlayerData.getInstance().save();
	}

	// Removes every record, the login among them.
	public static void clearAll() {
		MathUtil.clear();
	}

	public static void remove(String name) {
		MathUtil.remove(name);
	}

	public static DataInputStream openRecord(String name) {
		byte[] data = MathUtil.load(name);
		// Null when no record has the name.
		return data == null ? null : new DataInputStream(new ByteArrayInputStream(data));
	}

	// Drops a stored part that could not be read, so that it is fetched anew.
	public static void deleteRecord(String name) {
		remove(name);
	}

	// A resource file of the game; a blank name names none.
	public static DataInputStream open(String name) {
		// A blank name is not looked up and gives null, just as a missing file does.
		InputStream in = name.length() == 0 ? null : MathUtil.openStream(name);
		return in == null ? null : new DataInputStream(in);
	}

	public static ItemData getItem(int id) {
		// Linear search: the first item with the id wins, and null comes back when there is none.
		for (int i = 0; i < entries.size(); i++) {
			ItemData item = (ItemData) entries.elementAt(i);
			if (item.id == id) {
				return item;
			}
		}
		return null;
	}

	public static ItemData typeOf(short id) {
		return getItem(id);
	}

	public static ImageFrame getFrame(short id) {
		return GameData.getPage(id);
	}

	// An image pack of the game data; a missing one is a blank placeholder.
	public static ImageFrame getSheet(int index) {
		ImageFrame sheet = new ImageFrame();
		// A null table, an index past its end or an empty slot all give the 1x1 image.
		sheet.setImage(GameData.images != null && index < GameData.images.length && GameData.images[index] != null
				? GameData.images[index] : Image.createImage(1, 1));
		return sheet;
	}

	public static void drawSprite(Graphics g, int id, int x, int y, int anchor) {
		GameData.drawTile(g, id, x, y, anchor);
	}

	public static Animation getAnimation(int id) {
		// The id is cut to a short, so ids above 32767 wrap to negative.
		return new Animation((short) id);
	}
}
