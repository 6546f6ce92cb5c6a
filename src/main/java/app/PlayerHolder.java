package app;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Static;
import unnamed.Converter;
import unnamed.LoadingScreen;
import unnamed.DownloadTask;
import unnamed.Bounds;
import unnamed.MenuScreen;
import unnamed.Session;
import unnamed.Game;
import unnamed.GameApp;
import unnamed.MathUtil;

public class PlayerHolder
extends MIDlet {
    public static String[][][] menuLabels;
    public static String[][][] menuGroups;
    public static int[][][] scoreTable;
    public static String[][] pairedStrings;
    public static int levelCount;
    public static byte appFlag;
    public static String configText;
    private static Game gameCanvas;
    public static PlayerHolder instance;
    public static Bounds player;
    public static MenuScreen menuScreen;
    public static Vector pendingItems;
    public static Display display;
    public static int counter;
    public static String text1;
    public static String text2;
    public Thread worker;
    private static String[] stringTable;

    static {
        Static.regClass(2);
        PlayerHolder.cinitclone();
    }

    // Decodes the packed string table chunk by chunk, then builds the static tables from it.
    public static void cinitclone() {
        String[] strings = new String[39];
        int count = 0;
        String packed = "\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000";
        int packedLength = packed.length();
        char chunkLength = '\u0000';
        int pos = -1;
        outer: while (true) {
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            int stage = -1;
            while (true) {
                String decoded = decodeStrings(PlayerHolder.toXorChars(chunk));
                switch (stage) {
                    case 0: {
                        strings[count++] = decoded;
                        if ((pos += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(pos);
                            break;
                        }
                        stringTable = strings;
                        menuLabels = new String[][][]{{{PlayerHolder.stringTable[32], PlayerHolder.stringTable[30], PlayerHolder.stringTable[26], PlayerHolder.stringTable[37], PlayerHolder.stringTable[13], PlayerHolder.stringTable[29], PlayerHolder.stringTable[6], PlayerHolder.stringTable[12]}, {PlayerHolder.stringTable[25], PlayerHolder.stringTable[23], PlayerHolder.stringTable[14], PlayerHolder.stringTable[1]}}, {{PlayerHolder.stringTable[10], PlayerHolder.stringTable[22]}}};
                        menuGroups = new String[][][]{{{PlayerHolder.stringTable[36], PlayerHolder.stringTable[0], PlayerHolder.stringTable[20], PlayerHolder.stringTable[24], PlayerHolder.stringTable[7], PlayerHolder.stringTable[9], PlayerHolder.stringTable[31]}, {PlayerHolder.stringTable[27], PlayerHolder.stringTable[15], PlayerHolder.stringTable[35]}}, {{PlayerHolder.stringTable[11]}}};
                        scoreTable = new int[][][]{{{19128, 19128, 19128, 19128, 19128, 19128, 19128, 19128, 19128}, {19128, 19128, 18128}}, {{19128}}};
                        pairedStrings = new String[][]{{PlayerHolder.stringTable[8], PlayerHolder.stringTable[18]}, {PlayerHolder.stringTable[4], PlayerHolder.stringTable[38]}};
                        levelCount = 8;
                        appFlag = -1;
                        return;
                    }
                    default: {
                        strings[count++] = decoded;
                        if ((pos += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(pos);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        chunkLength = '\u0000';
                        pos = -1;
                        break;
                    }
                }
                pos++;
                chunk = packed.substring(pos, pos + chunkLength);
                stage = 0;
            }
        }
    }

    public PlayerHolder() {
        PlayerHolder.instance = this;
        InputStream inputStream = this.getClass().getResourceAsStream(stringTable[28]);
        StringBuffer stringBuffer = new StringBuffer();
        try {
            int read;
            while ((read = inputStream.read()) != -1) {
                stringBuffer.append((char)read);
            }
            appFlag = Byte.parseByte(stringBuffer.toString());
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        if (appFlag == -1) {
            Converter.onDefaultFlag();
        }
        InputStream configStream = MathUtil.openStream(PlayerHolder.stringTable[21]);
        StringBuffer configBuffer = new StringBuffer();
        try {
            int read;
            while ((read = configStream.read()) != -1) {
                configBuffer.append((char)read);
            }
            configText = configBuffer.toString();
            configStream.close();
        }
        catch (Exception ignored) {
        }
        PlayerHolder.gameCanvas = new Game();
        if (!Game.started) {
            new Thread(PlayerHolder.gameCanvas).start();
        }
        Game.started = true;
        Session.getInstance().load();
        PlayerHolder.player = new Bounds();
        PlayerHolder.menuScreen = new MenuScreen();
        LoadingScreen.getInstance().prepare();
        PlayerHolder.gameCanvas.sizeChanged(0, 0);
        PlayerHolder.gameCanvas.init();
        Display.getDisplay(this).setCurrent(gameCanvas);
        Session.getInstance().state = GameApp.getState();
        String value = MathUtil.readValue(stringTable[17]);
        if (value == null || !value.equals(stringTable[3])) {
            Converter.onCheckFailed();
        }
    }

    @Override
    public void destroyApp(boolean unconditional) {
        PlayerHolder.instance.notifyDestroyed();
    }

    public static void exitApp() {
        try {
            instance.destroyApp(true);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void pauseApp() {
    }

    @Override
    protected void startApp() {
        PlayerHolder.display = Display.getDisplay(this);
        PlayerHolder.display.setCurrent(gameCanvas);
    }

    public static void startDownload(String first, String second) {
        new Thread(new DownloadTask(second, first)).start();
    }

    public static String fetchContent(String url) {
        HttpConnection httpConnection = null;
        InputStream inputStream = null;
        try {
            httpConnection = (HttpConnection)Connector.open(url);
            httpConnection.setRequestMethod(stringTable[34]);
            httpConnection.setRequestProperty(stringTable[19], stringTable[33]);
            httpConnection.setRequestProperty(stringTable[2], stringTable[16]);
            if (httpConnection.getResponseCode() == 200) {
                inputStream = ((InputConnection)httpConnection).openInputStream();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                int read;
                while ((read = inputStream.read()) != -1) {
                    byteArrayOutputStream.write(read);
                }
                String content = new String(byteArrayOutputStream.toByteArray(), stringTable[5]);
                byteArrayOutputStream.close();
                return content;
            }
            return null;
        }
        catch (IOException iOException) {
            return null;
        }
        finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (httpConnection != null) {
                    httpConnection.close();
                }
            }
            catch (IOException iOException) {
            }
        }
    }

    public static void openLink(String url) {
        try {
            instance.platformRequest(url);
            instance.notifyDestroyed();
        }
        catch (ConnectionNotFoundException connectionNotFoundException) {
            connectionNotFoundException.printStackTrace();
        }
    }

    private static char[] toXorChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char)(chars[0] ^ 58);
        }
        return chars;
    }

    private static String decodeStrings(char[] chars) {
        int length = chars.length;
        for (int i = 0; i < length; ++i) {
            int xor;
            switch (i % 7) {
                case 0: {
                    xor = 83;
                    break;
                }
                case 1: {
                    xor = 16;
                    break;
                }
                case 2: {
                    xor = 61;
                    break;
                }
                case 3: {
                    xor = 85;
                    break;
                }
                case 4: {
                    xor = 105;
                    break;
                }
                case 5: {
                    xor = 89;
                    break;
                }
                default: {
                    xor = 58;
                }
            }
            chars[i] = (char)(chars[i] ^ xor);
        }
        return new String(chars);
    }

    public static void clears() {
        PlayerHolder.menuLabels = null;
        PlayerHolder.menuGroups = null;
        PlayerHolder.scoreTable = null;
        PlayerHolder.pairedStrings = null;
        PlayerHolder.levelCount = 0;
        PlayerHolder.appFlag = 0;
        configText = null;
        PlayerHolder.gameCanvas = null;
        PlayerHolder.instance = null;
        PlayerHolder.player = null;
        PlayerHolder.menuScreen = null;
        PlayerHolder.pendingItems = null;
        PlayerHolder.display = null;
        counter = 0;
        text1 = null;
        text2 = null;
        stringTable = null;
    }
}
