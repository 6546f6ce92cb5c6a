/*
 * Loads a key/value string table from a bundled resource when the class is first initialized.
 * loadStrings reads the whole resource, turns the bytes into text with a charset name produced by
 * xorDecode, splits it into entries on the first delimiter and each entry into a pair on the
 * second. clears empties the tables and the loaded flag.
 */
package game;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class StringTable3 {
	static String[] keys;
	static String[] values;
	static boolean loaded;
	static int unusedCount;

	static {
		Static.regClass(8);
		loadStrings();
	}

	public static void loadStrings() {
		String key = xorDecode(toCharArray(""));
		// loaded is set before reading, so it stays true even if loading fails.
		loaded = true;

		try {
			InputStream input = "".getClass().getResourceAsStream(StringTable.tokens[2]);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int b;
			while ((b = input.read()) != -1) {
				bytes.write(b);
			}
			byte[] data = bytes.toByteArray();
			input.close();
			String decrypted = new String(data, key);
			String[] entries = StringTable.split(decrypted, StringTable.delimiters[0]);
			keys = new String[entries.length];
			values = new String[entries.length];

			for (int i = 0; i < entries.length; ++i) {
				String[] pair = StringTable.split(entries[i], StringTable.delimiters[1]);
				// The first part of each pair goes to values and the second to keys, so both
				// arrays stay index-aligned.
				values[i] = pair[0];
				keys[i] = pair[1];
			}

		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	static void handleMessage(String message) {
		String delimiter = StringTable.tokens[1];
		// Only when the message contains the delimiter token and the table has been loaded does it
		// send ids 4 through 9, six calls in all.
		if (message.indexOf(delimiter) != -1 && loaded) {
			for (short i = 4; i < 10; ++i) {
				Inventory.getInstance().sendShortWithZero(i);
			}
		}
	}

	private static char[] toCharArray(String encoded) {
		char[] chars = encoded.toCharArray();
		// A one-character input is xored with 0x51 here and then again with its position key in
		// xorDecode.
		if (chars.length == 1) {
			chars[0] ^= 0x51;
		}

		return chars;
	}

	private static String xorDecode(char[] chars) {
		int length = chars.length;
		int i = 0;
		while (length > i) {
			int c = chars[i];
			int key;
			// The key cycles every seven characters: position 8 uses the same key as position 1.
			switch (i % 7) {
				case 0:
					key = 'e';
					break;
				case 1:
					key = 'G';
					break;
				case 2:
					key = 'E';
					break;
				case 3:
					key = '%';
					break;
				case 4:
					key = '@';
					break;
				case 5:
					key = '2';
					break;
				default:
					key = 'Q';
			}

			c ^= key;
			chars[i] = (char) c;
			++i;
		}

		return new String(chars);
	}

	public static void clears() {
		keys = null;
		values = null;
		loaded = false;
		unusedCount = 0;
	}
}
