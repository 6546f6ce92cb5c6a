/*
 * Loads a name/value string table from a resource when the class initialises, and requests further
 * tables by code when a matching message arrives. StringTable supplies the resource path, the
 * separators and the trigger key. Each entry is split into a value and a name stored at the same
 * index of two parallel arrays. clears empties the arrays and lowers the loaded flag.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class StringTable2 {
    static String[] names;
    static String[] values;
    static boolean loaded;
    static int tableCount;

    static {
        Static.regClass(8);
        cinitclone();
    }
    public static void cinitclone() {
        // The charset name is produced by running the two toCharCode helpers over a constant.
        String charset = toCharCode(toCharCode(""));
        loaded = true;
        try {
            InputStream in = "".getClass().getResourceAsStream(StringTable.keys[2]);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                buffer.write(b);
            }
            byte[] bytes = buffer.toByteArray();
            in.close();
            // The resource is read in full and decoded in one pass, so a multi-byte character is
            // never split between reads.
            String[] entries = StringTable.split(new String(bytes, charset), StringTable.separators[0]);
            names = new String[entries.length];
            values = new String[entries.length];

            for (int i = 0; i < entries.length; i++) {
                String[] pair = StringTable.split(entries[i], StringTable.separators[1]);
                // The first part of each entry goes to values and the second to names.
                values[i] = pair[0];
                names[i] = pair[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static char[] toCharCode(String in) {
        char[] out = in.toCharArray();
        if (out.length == 1) {
            out[0] ^= 'Q';
        }
        return out;
    }

    /**
     * Each char is XORed with a key chosen by its position modulo 7, so running the pass twice
     * gives back the input.
     */
    private static String toCharCode(char[] in) {
        int num = in.length;
        for (int off = 0; num > off; off++) {
            int key;
            switch (off % 7) {
                case 0:
                    key = 101;
                    break;
                case 1:
                    key = 71;
                    break;
                case 2:
                    key = 69;
                    break;
                case 3:
                    key = 37;
                    break;
                case 4:
                    key = 64;
                    break;
                case 5:
                    key = 50;
                    break;
                default:
                    key = 81;
                    break;
            }
            in[off] ^= key;
        }
        return new String(in);
    }

    static void onMessage(String message) {
        // Ignores any message that lacks StringTable.keys[1], and every message once clears has
        // run.
        if (message.indexOf(StringTable.keys[1]) == -1 || !loaded) {
            return;
        }
        // Sends one request for each code from 4 to 9, six requests in all.
        for (short tableId = 4; tableId < 10; tableId++) {
            MessageManager.getInstance().sendShortCode(tableId);
        }
    }

    public static void clears() {
        names = null;
        values = null;
        loaded = false;
        tableCount = 0;
    }
}
