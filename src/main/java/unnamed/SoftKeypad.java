package unnamed;


public final class SoftKeypad {
    public int originX;
    public int originY;
    public int areaWidth;
    public int areaHeight;
    public int cellWidth;
    public int cellHeight;
    public int gridX;
    public int gridY;
    public int keyHeight;
    public int keyWidth;
    public int columns;
    public int rows;
    public int altColumns;
    public int altRows;
    public String[] arrowLabels;
    private String[] lowerLabels;
    public String[] upperLabels;
    private String[] symbolLabels;
    public String[] activeLabels;
    private byte[] keyCodes;
    public int selectedIndex = -1;
    public boolean fullPad = false;
    private boolean holdPending = false;
    private long holdStartTime;
    public String[] modeLabels;
    public byte[] modeCodes;

    static {
        Static.regClass(5);
        cinitclone();
    }

    private static void triggerSoftKey() {
        if (Game.activeDialog != null) {
            Game.activeDialog.select();
        } else if (Game.activeMenu != null) {
            Game.activeMenu.select();
        } else if (Game.currentScreen.centerCommand != null && Game.currentScreen.centerCommand.label.equals(GameText.confirmLabel)) {
            Game.currentScreen.centerCommand.run();
        }
    }

    public final void handleInput() {
        if (fullPad) {
            if (Game.isPointerIn(gridX, gridY, areaWidth, areaHeight)) {
                if (Game.pointerPressed) {
                    int col = (Game.pointerX - gridX) / keyWidth;
                    int row = (Game.pointerY - gridY) / keyHeight;
                    int index = col + row * altColumns;
                    selectedIndex = index;
                    if (Game.landscape && index < 9) {
                        Game.canvas.keyPressed(49 + index);
                    } else if (Game.landscape || index % 4 == 3) {
                        switch (index) {
                            case 3:
                                triggerSoftKey();
                                break;
                            case 7:
                            case 9:
                                fullPad = false;
                                break;
                            case 10:
                                Game.canvas.keyPressed(48);
                                break;
                            case 11:
                                if (!Game.landscape) {
                                    Game.canvas.keyPressed(48);
                                } else {
                                    triggerSoftKey();
                                }
                                break;
                        }
                    } else {
                        Game.canvas.keyPressed(49 + index - (index / 4));
                    }
                    Game.pointerPressed = false;
                }
                if (Game.pointerReleased && selectedIndex != -1) {
                    selectedIndex = -1;
                    Game.pointerReleased = false;
                }
            }
            return;
        }
        if (holdPending && Game.pointerReleased) {
            holdPending = false;
            if (System.currentTimeMillis() / 10L - holdStartTime > 40L) {
                InputField.cycleInputMode();
                selectActiveLabels();
            } else {
                selectedIndex = -1;
                fullPad = true;
            }
        }
        if (Game.isPointerIn(originX, originY, areaWidth, areaHeight)) {
            if (Game.pointerPressed) {
                int col = Math.min((Game.pointerX - originX) / cellWidth, columns - 1);
                int row = Math.min((Game.pointerY - originY) / cellHeight, rows - 1);
                selectedIndex = col + row * columns;
                if (selectedIndex == 2) {
                    holdStartTime = System.currentTimeMillis() / 10L;
                    holdPending = true;
                } else {
                    Game.canvas.keyPressed(keyCodes[selectedIndex]);
                }
                Game.pointerPressed = false;
            }
            if (Game.pointerReleased && selectedIndex != -1) {
                if (selectedIndex != 2 && selectedIndex < keyCodes.length) {
                    Game.canvas.keyReleased(keyCodes[selectedIndex]);
                }
                selectedIndex = -1;
                Game.pointerReleased = false;
            }
        }
    }

    public SoftKeypad() {
        modeLabels = new String[]{strings[8], strings[14], strings[15], strings[24]};
        modeCodes = new byte[]{4, 7, 0, 2};
        if (Game.screenHeight >= Game.screenWidth) {
            Game.landscape = false;
            areaHeight = Game.screenHeight / 6 << 1;
            Game.screenHeight -= areaHeight;
            originX = 0;
            originY = Game.screenHeight + 4;
            areaHeight -= 4;
            areaWidth = Game.screenWidth;
            cellWidth = areaWidth / 4;
            cellHeight = areaHeight / 2;
            gridX = originX;
            gridY = originY;
            keyHeight = areaHeight / 3;
            keyWidth = areaWidth / 4;
            columns = 4;
            rows = 2;
            altColumns = 4;
            altRows = 3;
            arrowLabels = new String[]{"", strings[7], strings[4], "", strings[2], strings[13], strings[10], strings[22]};
            lowerLabels = new String[]{strings[16], strings[9], strings[1], GameText.confirmLabel, strings[28], strings[21], strings[19], GameText.closeLabel, strings[12], strings[27], strings[23], ""};
            upperLabels = new String[12];
            for (int i = 0; i < 12; i++) {
                upperLabels[i] = lowerLabels[i].toUpperCase();
            }
            upperLabels[3] = lowerLabels[3];
            symbolLabels = new String[]{"", "", "", GameText.confirmLabel, "", "", "", GameText.closeLabel, "", "", "", ""};
            keyCodes = new byte[]{-6, -1, 0, -7, -3, -2, -4, -5};
        } else {
            Game.landscape = true;
            areaWidth = Game.screenWidth / 6 << 1;
            Game.screenWidth -= areaWidth + 1;
            originY = 1;
            areaHeight = Game.canvas.getHeight();
            originX = Game.screenWidth + 4;
            areaWidth -= 4;
            cellWidth = areaWidth / 2;
            cellHeight = areaHeight / 4;
            gridX = originX;
            gridY = originY;
            keyHeight = areaHeight / 4;
            keyWidth = areaWidth / 3;
            columns = 2;
            rows = 4;
            altColumns = 3;
            altRows = 4;
            arrowLabels = new String[]{"", strings[11], strings[26], strings[7], strings[2], strings[10], "", strings[13]};
            lowerLabels = new String[]{strings[5], strings[6], strings[17], strings[29], strings[18], strings[3], strings[20], strings[0], strings[25], GameText.closeLabel, "", GameText.confirmLabel};
            upperLabels = new String[12];
            for (int i = 0; i < 11; i++) {
                upperLabels[i] = lowerLabels[i].toUpperCase();
            }
            upperLabels[11] = lowerLabels[11];
            symbolLabels = new String[]{"", "", "", "", "", "", "", "", "", GameText.closeLabel, "", GameText.confirmLabel};
            keyCodes = new byte[]{-7, -5, 0, -1, -3, -4, -6, -2};
        }
        holdStartTime = -1L;
        selectActiveLabels();
    }

    private void selectActiveLabels() {
        switch (InputField.typingMode) {
            case 0:
            case 1:
                activeLabels = lowerLabels;
                break;
            case 2:
                activeLabels = upperLabels;
                break;
            case 3:
                activeLabels = symbolLabels;
                break;
            default:
                break;
        }
    }

    // region Obfuscated Helpers
    private static String[] strings;

    public static void clears() {
        strings = null;
    }

    public static void cinitclone() {
        String[] parts = new String[30];
        int outIndex = 0;
        String data = "\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000";
        int length = data.length();
        int len = 0;
        int cursor = -1;
        boolean lastPart = false;
        while (true) {
            cursor++;
            String chunk = data.substring(cursor, cursor + len);
            parts[outIndex++] = toCharCode(toCharCode(chunk));
            cursor += len;
            if (cursor < length) {
                len = data.charAt(cursor);
                continue;
            }
            if (lastPart) {
                strings = parts;
                return;
            }
            // The table is stored in two encoded parts.
            data = "";
            length = "".length();
            len = 0;
            cursor = -1;
            lastPart = true;
        }
    }

    private static char[] toCharCode(String in) {
        char[] out = in.toCharArray();
        if (out.length == 1) {
            out[0] ^= 'V';
        }
        return out;
    }

    private static String toCharCode(char[] in) {
        int num = in.length;
        for (int off = 0; num > off; off++) {
            int key;
            switch (off % 7) {
                case 0:
                    key = 3;
                    break;
                case 1:
                    key = 91;
                    break;
                case 2:
                    key = 122;
                    break;
                case 3:
                    key = 94;
                    break;
                case 4:
                    key = 40;
                    break;
                case 5:
                    key = 106;
                    break;
                default:
                    key = 86;
                    break;
            }
            in[off] ^= key;
        }
        return new String(in);
    }
    // endregion
}
