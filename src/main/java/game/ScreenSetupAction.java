package game;

public final class ScreenSetupAction implements Action {

    private static String[] strings;

    ScreenSetupAction() {
    }

    public final void run() {
        final InputBox[] inputBoxes = new InputBox[4];
        for (int i = 0; i < 4; i++)
            inputBoxes[i] = new InputBox();
        inputBoxes[0].x = 0;
        inputBoxes[1].x = 2;
        inputBoxes[2].x = 2;
        inputBoxes[3].x = 0;
        InputDialog.getInstance().open(inputBoxes, strings[5], new String[][]{
                {strings[1], ""},
                {strings[2], ""},
                {strings[6], strings[4]},
                {strings[0], strings[3]}
        }, new MenuItem(Messages.okLabel, new SubmitInputAction(inputBoxes)));
        GameCanvas.currentScreen = InputDialog.getInstance();
    }

    // Decodes the masked string table, read from two packed blocks of length-prefixed segments.
    public static void cinitclone() {
        String[] decoded = new String[7];
        int count = 0;
        String packed = "\u0000\u0000\u0000\u0000\u0000";
        int length = packed.length();
        char segmentLength = '\u0000';
        int pos = -1;
        nextSegment:
        while (true) {
            pos++;
            String segment = packed.substring(pos, pos + segmentLength);
            int pass = -1;
            while (true) {
                String value = decode(toChars(segment));
                switch (pass) {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += segmentLength) < length) {
                            segmentLength = packed.charAt(pos);
                            break;
                        }
                        strings = decoded;
                        return;
                    default:
                        decoded[count++] = value;
                        if ((pos += segmentLength) < length) {
                            segmentLength = packed.charAt(pos);
                            continue nextSegment;
                        }
                        packed = "";
                        length = "".length();
                        segmentLength = '\u0000';
                        pos = -1;
                        break;
                }
                pos++;
                segment = packed.substring(pos, pos + segmentLength);
                pass = 0;
            }
        }
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x1f;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 62;
                    break;
                case 1:
                    key = 70;
                    break;
                case 2:
                    key = 66;
                    break;
                case 3:
                    key = 53;
                    break;
                case 4:
                    key = 122;
                    break;
                case 5:
                    key = 113;
                    break;
                default:
                    key = 31;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

    public static void clears() {
        strings = null;
    }

    static {
        Static.regClass(97);
        cinitclone();
    }
}
