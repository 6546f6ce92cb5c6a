package game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Reads and clears the records that the game keeps on the phone, and hands out the game's
// resources: the item catalogue, the image pages and packs, and the resource files.
public final class AppGuard {

	// The item catalogue (ItemData) that the server sends as the world opens.
	public static Vector itemDefs = new Vector();

	public static DataInputStream openRecord(String name) {
		byte[] data = MathUtil.load(name);
		// Null when nothing is stored under the name.
		return data == null ? null : new DataInputStream(new ByteArrayInputStream(data));
	}

	public static void removeRecord(String name) {
		MathUtil.remove(name);
	}

	public static void clearRecords() {
		MathUtil.clear();
	}

	// Writes what is pending to the phone.
	public static void commit() {
		MathUtil.closeStore();
	}

	// Creates the default settings.
	public static void verify() {
		Settings.getInstance().save();
	}

	// Removes everything saved, the login among it.
	public static void lock() {
		// Clears every record, not only the login.
		clearRecords();
	}

	public static void warn(String name) {
		removeRecord(name);
	}

	public static DataInputStream openStream(String name) {
		return openRecord(name);
	}

	// A resource file of the game; a blank name names none.
	public static DataInputStream openResource(String name) {
		// An empty name opens nothing; either way a missing resource gives null, not a stream.
		InputStream in = name.length() == 0 ? null : MathUtil.openResource(name);
		return in == null ? null : new DataInputStream(in);
	}

	// Drops a stored part that could not be read, so that it is fetched anew.
	public static void handleError(String name) {
		removeRecord(name);
	}

	public static ItemData findItem(int id) {
		// A straight search: the first item with the id wins, null when none has it.
		for (int i = 0; i < itemDefs.size(); i++) {
			ItemData item = (ItemData) itemDefs.elementAt(i);
			if (item.id == id) {
				return item;
			}
		}
		return null;
	}

	public static ItemData getItem(int id) {
		return findItem(id);
	}

	public static ImageFrame getFrame(short id) {
		return GameData.getCell(id);
	}

	// An image pack of the game data; a missing one is a blank placeholder.
	public static ImageFrame getSheet(int index) {
		ImageFrame sheet = new ImageFrame();
		// With no packs loaded, an index past the end, or an empty slot, the sheet gets a 1x1
		// image, so it never holds null.
		sheet.setImage(GameData.images != null && index < GameData.images.length && GameData.images[index] != null
				? GameData.images[index] : javax.microedition.lcdui.Image.createImage(1, 1));
		return sheet;
	}

	public static void draw(Graphics g, int id, int x, int y, int anchor) {
		GameData.drawTile(g, id, x, y, anchor);
	}

	public static void drawItem(Graphics g, int id, int x, int y, int anchor) {
		GameData.drawTile(g, id, x, y, anchor);
	}

	public static Animation getAnimation(int id) {
		return new Animation((short) id);
	}
}
