package game;

import app.NorveFen.AppHolder;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import javax.microedition.midlet.MIDlet;

public final class SplashScreen extends BaseScreen {

    public static SplashScreen instance;
    private static int step;
    private static Image splashImage;
    private static String config;
    private static String[] strings;

    // Returns the part of the loaded config between the key's opening and closing markers.
    private static String getConfigValue(String s) {
        if (config == null) {
            return "";
        }
        String[] markers = {
            new StringBuffer("").append(s).append("").toString(),
            new StringBuffer(strings[2]).append(s).append("").toString()
        };
        int start = config.indexOf(markers[0]) + markers[0].length();
        int end = config.indexOf(markers[1]);
        return config.substring(start, end);
    }

    public static SplashScreen getInstance() {
        if (instance == null) {
            instance = new SplashScreen();
        }
        return instance;
    }

    public final void enter() {
        GridScreen.needsRedraw = false;
        step = 0;
        if (GridScreen.mode != 0) {
            splashImage = BaseScreen.backgroundImage;
        }
        super.enter();
    }

    private static void startMode(int mode) {
        GameCanvas.closeDialogs();
        Settings.getInstance().values[4] = mode;
        Settings.getInstance().apply(0);
        Config.getInstance().loadResources();
        Config.getInstance().onEnter();
        splashImage = null;
    }

    public final void handleKey(int keyCode, int gameAction) {
      switch (keyCode) {
   case 50:
      startMode(0);
      return;
   case 51:
      startMode(1);
      return;
   default:
   }
    }

    public final void tick() {
        if (step > 51) {
            if (GridScreen.mode != 0) {
                if (GridScreen.mode == 2) {
                    Navigator.getInstance().backToLogin();
                    splashImage = null;
                    GridScreen.mode = 0;
                    GameCanvas.hud.reset();
                }
            } else if (step == 52) {
                Config login = Config.getInstance();
                DataInputStream stream;
                if ((stream = AppGuard.openRecord(strings[21])) != null) {
                    String header = "";
                    try {
                        header = stream.readUTF();
                        login.rememberMe = stream.readByte() != 0;
                        login.subtitle = stream.readUTF();
                        login.pendingUser = stream.readUTF();
                        login.pendingPass = stream.readUTF();
                        if (login.rememberMe) {
                            login.nameField.setText(stream.readUTF());
                            login.passwordField.setText(stream.readUTF());
                        }

                        Config.saveCount = stream.readInt();
                        Config.pendingSave = stream.readBoolean();
                        Config.hasError = stream.readBoolean();
                        stream.close();
                    } catch (Exception e) {
                        AppGuard.removeRecord(strings[18]);
                    }

                    if (!Config.pendingSave) {
                        AppGuard.removeRecord(strings[14]);
                    }

                    if (!strings[8].equals(header)) {
                        AppGuard.clearRecords();
                    }
                }

                Settings.getInstance().load();

                if (Config.pendingSave) {
                    AppGuard.commit();
                    Config.getInstance().loadResources();
                    if (HomeScreen.getInstance() != GameCanvas.currentScreen) {
                        Config.getInstance().onEnter();
                    }

                    splashImage = null;
                } else {
                    Config.pendingSave = true;
                    AppGuard.removeRecord(strings[6]);
                    AppGuard.commit();
                    startMode(0);
                }
            }
            try {
                String decoded = new String(new byte[]{});
                decoded = Codec.unwrap(decoded);
                decoded = Codec.unscramble(decoded);
                decoded = Codec.unpack(decoded);
                config = GameCanvas.loadText(decoded);
                if (config == null) {
                    GameCanvas.setStatus(strings[9]);
                    return;
                }
                MIDlet midlet = AppHolder.instance;
                if (!midlet.getAppProperty(Codec.unpack(Codec.unscramble(Codec.unwrap(strings[24])))).equals(getConfigValue(Codec.unpack(Codec.unscramble(Codec.unwrap(strings[12])))))) {
                    GameCanvas.setStatus(getConfigValue(Codec.unpack(Codec.unscramble(Codec.unwrap(strings[10])))));
                } else {
                    GameCanvas.setStatus(getConfigValue(Codec.unpack(Codec.unscramble(Codec.unwrap(strings[22])))));
                }
                String noticeKey = strings[7];
                noticeKey = Codec.unwrap(noticeKey);
                noticeKey = Codec.unscramble(noticeKey);
                noticeKey = Codec.unpack(noticeKey);
                GameCanvas.setNotice(getConfigValue(noticeKey));
                String modeKey = strings[11];
                modeKey = Codec.unwrap(modeKey);
                modeKey = Codec.unscramble(modeKey);
                modeKey = Codec.unpack(modeKey);
                String modeValue = getConfigValue(modeKey);
                String enabledValue = strings[1];
                enabledValue = Codec.unwrap(enabledValue);
                enabledValue = Codec.unscramble(enabledValue);
                enabledValue = Codec.unpack(enabledValue);
                if (modeValue.equals(enabledValue)) {
                    MainMenu.enabled = true;
                    String favoritesKey = strings[4];
                    favoritesKey = Codec.unwrap(favoritesKey);
                    favoritesKey = Codec.unscramble(favoritesKey);
                    favoritesKey = Codec.unpack(favoritesKey);
                    String favoritesValue = getConfigValue(favoritesKey).toLowerCase();
                    MainMenu.favoritesTitle = favoritesValue;

                    String[] favoriteParts = StringTable.split(favoritesValue, "");
                    for (int i = 0; i < favoriteParts.length; ++i) {
                        MainMenu.favorites.addElement(favoriteParts[i]);
                    }

                    String titleText = strings[23];
                    titleText = Codec.unwrap(titleText);
                    titleText = Codec.unscramble(titleText);
                    titleText = Codec.unpack(titleText);
                    titleText = getConfigValue(titleText);
                    MainMenu.titleText = titleText;
                    String levelTitle = strings[25];
                    levelTitle = Codec.unwrap(levelTitle);
                    levelTitle = Codec.unscramble(levelTitle);
                    levelTitle = Codec.unpack(levelTitle);
                    levelTitle = getConfigValue(levelTitle);
                    MainMenu.levelTitle = levelTitle;
                    String menuText = strings[13];
                    menuText = Codec.unwrap(menuText);
                    menuText = Codec.unscramble(menuText);
                    menuText = Codec.unpack(menuText);
                    menuText = getConfigValue(menuText);
                    MainMenu.menuItems = StringTable.split(menuText, "");
                    String delayKey = strings[0];
                    delayKey = Codec.unwrap(delayKey);
                    delayKey = Codec.unscramble(delayKey);
                    delayKey = Codec.unpack(delayKey);
                    MainMenu.retryDelay = Integer.parseInt(getConfigValue(delayKey));
                    String resumeKey = strings[15];
                    resumeKey = Codec.unwrap(resumeKey);
                    resumeKey = Codec.unscramble(resumeKey);
                    resumeKey = Codec.unpack(resumeKey);
                    MainMenu.resumeText = getConfigValue(resumeKey);
                    String flagKey = strings[3];
                    flagKey = Codec.unwrap(flagKey);
                    flagKey = Codec.unscramble(flagKey);
                    flagKey = Codec.unpack(flagKey);
                    if (getConfigValue(flagKey).equals(Codec.unpack(Codec.unscramble(Codec.unwrap(strings[19]))))) {
                        MainMenu.featureEnabled = true;
                    }
                    String levelsKey = strings[20];
                    levelsKey = Codec.unwrap(levelsKey);
                    levelsKey = Codec.unscramble(levelsKey);
                    levelsKey = Codec.unpack(levelsKey);
                    String levelsValue = getConfigValue(levelsKey);
                    String[] levelParts = StringTable.split(levelsValue, "");
                    MainMenu.levelIds = new int[levelParts.length];
                    for (int i = 0; i < levelParts.length; ++i) {
                        MainMenu.levelIds[i] = Integer.parseInt(levelParts[i]);
                    }
                    String entriesKey = strings[17];
                    String entriesValue = getConfigValue(entriesKey);
                    String[] entryParts = StringTable.split(entriesValue, "");
                    for (int i = 0; i < entryParts.length; ++i) {
                        GameApp.entries.addElement(entryParts[i]);
                    }
                    String retriesKey = strings[16];
                    retriesKey = Codec.unwrap(retriesKey);
                    retriesKey = Codec.unscramble(retriesKey);
                    retriesKey = Codec.unpack(retriesKey);
                    MainMenu.maxRetries = Integer.parseInt(getConfigValue(retriesKey));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (GridScreen.mode != 0) {
            if (step == 0) {
                Navigator.getInstance().backToLogin();
                splashImage = null;
                GridScreen.mode = 0;
                GameCanvas.hud.reset();
            }
        }
        step++;
    }

    public final void paint(Graphics g) {
        ScreenLayout.fillRect(0, 0, GameCanvas.screenWidth, ((Displayable) GameCanvas.canvas).getHeight(), 0, g);

        if (step > 1 && splashImage != null) {
            int centerX = GameCanvas.screenWidth >> 1;
            int centerY = GameCanvas.contentHeight >> 1;
            int anchor = 3;
            g.drawImage(splashImage, centerX, centerY, anchor);
        }

        GameCanvas.paintStatus(g);
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) chars[0] ^= 0x46;
        return chars;
    }

    private static String xorDecode(char[] arr) {
        int len = arr.length;
        for (int i = 0; i < len; i++) {
            char value = arr[i];
            int key;
            switch (i % 7) {
                case 0: key = 0x16; break;
                case 1: key = 0x50; break;
                case 2: key = 0x31; break;
                case 3: key = 0x2C; break;
                case 4: key = 0x3E; break;
                case 5: key = 0x7A; break;
                default: key = 0x46;
            }
            arr[i] = (char) (value ^ key);
        }
        return new String(arr);
    }

    static {
        Static.regClass(88);
        cinitclone();
    }

    // Decodes the string table, then loads the splash image.
    public static void cinitclone() {
        String[] parts = new String[26];
        int index = 0;
        String input = "\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000";
        int len = input.length();
        char chunkLength = '\u0000';
        int pos = -1;
        outer: while (true) {
            pos++;
            String chunk = input.substring(pos, pos + chunkLength);
            int pass = -1;
            while (true) {
                String decoded = xorDecode(toXorChars(chunk));
                switch (pass) {
                    case 0:
                        parts[index++] = decoded;
                        if ((pos += chunkLength) < len) {
                            chunkLength = input.charAt(pos);
                            break;
                        }
                        strings = parts;
                        step = 20;
                        try {
                            splashImage = Image.createImage(new StringBuffer(String.valueOf(Messages.getImagePath())).append(strings[5]).toString());
                            return;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                    default:
                        parts[index++] = decoded;
                        if ((pos += chunkLength) < len) {
                            chunkLength = input.charAt(pos);
                            continue outer;
                        }
                        input = "";
                        len = "".length();
                        chunkLength = '\u0000';
                        pos = -1;
                        break;
                }
                pos++;
                chunk = input.substring(pos, pos + chunkLength);
                pass = 0;
            }
        }
    }

    public static void clears() {
        instance = null;
        step = 0;
        splashImage = null;
        config = null;
        strings = null;
    }
}
