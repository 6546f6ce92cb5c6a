/*
 * Reports the session state. run sends a size code through Inventory that depends on Session2's
 * state, then shows a message made of a prefix, the state's name and a suffix. The suffix is
 * decoded when the class is initialised.
 */
package game;

public final class StatusAction implements Action {

    private static String suffix;

    StatusAction() {
    }

    public final void run() {
        String prefix = Messages.statePrefix;
        // State 0 sends 11, states 1 to 6 send 9 and state 7 sends 10. Any other state sends
        // nothing but is still used to index stateNames.
        switch (Session2.getInstance().state) {
            case 0:
                Inventory.getInstance().sendSize(11);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                Inventory.getInstance().sendSize(9);
                break;
            case 7:
                Inventory.getInstance().sendSize(10);
        }
        GameCanvas.showMessage(prefix + Messages.stateNames[Session2.getInstance().state] + suffix);
    }

    public static void cinitclone() {
        suffix = decode(toChars(""));
    }

    /**
     * A one-character input gets an extra XOR with 0xb before decode runs.
     */
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0xb;
        }
        return chars;
    }

    /**
     * XORs each character with a key chosen by its index mod 7, so the keys repeat every seven
     * characters.
     */
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 20;
                    break;
                case 1:
                    key = 62;
                    break;
                case 2:
                    key = 71;
                    break;
                case 3:
                    key = 125;
                    break;
                case 4:
                    key = 79;
                    break;
                case 5:
                    key = 2;
                    break;
                default:
                    key = 11;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

    public static void clears() {
        suffix = null;
    }

    static {
        Static.regClass(109);
        cinitclone();
    }
}
