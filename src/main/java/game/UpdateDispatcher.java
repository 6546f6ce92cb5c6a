package game;

import java.io.IOException;

public final class UpdateDispatcher extends BasePacketHandler
{
    private static UpdateDispatcher sInstance;
    private static String[] txt;

    static {
        Static.regClass(99);
        cinitclone();
    }

    // Decodes the packed string table.
    public static void cinitclone() {
        String[] values = new String[4];
        int count = 0;
        String source = "\u0000\u0000";
        int length = source.length();
        char partLength = '\u0000';
        int pos = -1;
        outer:
        while (true) {
            pos++;
            String part = source.substring(pos, pos + partLength);
            int stage = -1;
            while (true) {
                String value = decode(prepare(part));
                switch (stage) {
                    case 0:
                        values[count++] = value;
                        if ((pos += partLength) < length) {
                            partLength = source.charAt(pos);
                            break;
                        }
                        UpdateDispatcher.txt = values;
                        return;
                    default:
                        values[count++] = value;
                        if ((pos += partLength) < length) {
                            partLength = source.charAt(pos);
                            continue outer;
                        }
                        source = "";
                        length = "".length();
                        partLength = '\u0000';
                        pos = -1;
                        break;
                }
                pos++;
                part = source.substring(pos, pos + partLength);
                stage = 0;
            }
        }
    }
    
    public static UpdateDispatcher getInstance() {
        if (UpdateDispatcher.sInstance == null) {
            UpdateDispatcher.sInstance = new UpdateDispatcher();
        }
        return UpdateDispatcher.sInstance;
    }
    
    public static void clears() {
        UpdateDispatcher.sInstance = null;
        UpdateDispatcher.txt = null;
    }
    
    public final void sendShortByteInt(final short s, final byte b, final int i) {
        this.beginPacket((byte)62);
        try {
            this.stream.out.writeShort(s);
            this.stream.out.writeByte(b);
            this.stream.out.writeByte(i);
        }
        catch (IOException ex) {}
        this.flush();
        GameCanvas.hideMessage();
    }
    
    public final void sendIntByteByte(final int i, final int i2, final int i3) {
        this.beginPacket((byte)64);
        try {
            this.stream.out.writeInt(i);
            this.stream.out.writeByte(i2);
            this.stream.out.writeByte(i3);
        }
        catch (IOException ex) {}
        this.flush();
    }
    
    public final void sendIntByteShort(final int i, final int i2, final int i3) {
        this.beginPacket((byte)65);
        try {
            this.stream.out.writeInt(i);
            this.stream.out.writeByte(i2);
            this.stream.out.writeShort(i3);
        }
        catch (IOException ex) {}
        this.flush();
    }
    
    public final void sendIntByte66(final int i, final int i2) {
        this.beginPacket((byte)66);
        try {
            this.stream.out.writeInt(i);
            this.stream.out.writeByte(i2);
        }
        catch (IOException ex) {}
        this.flush();
    }
    
    public final void sendIntByte70(final int i, final int i2) {
        this.beginPacket((byte)70);
        try {
            this.stream.out.writeInt(i);
            this.stream.out.writeByte(i2);
        }
        catch (Exception ex) {}
        this.flush();
    }
    
    public final void sendIntByte72(final int i, final int i2) {
        this.beginPacket((byte)72);
        try {
            this.stream.out.writeInt(i);
            this.stream.out.writeByte(i2);
        }
        catch (Exception ex) {}
        this.flush();
    }
    
    public final void sendIntByte73(final int i, final byte b) {
        this.beginPacket((byte)73);
        try {
            this.stream.out.writeInt(i);
            this.stream.out.writeByte(b);
        }
        catch (Exception ex) {}
        this.flush();
    }
    
    public final void sendIntByte74(final int i, final int i2) {
        this.beginPacket((byte)74);
        try {
            this.stream.out.writeInt(i);
            this.stream.out.writeByte(i2);
        }
        catch (Exception ex) {}
        this.flush();
    }
    
    public final void sendIntByte75(final int i, final int i2) {
        this.beginPacket((byte)75);
        try {
            this.stream.out.writeInt(i);
            this.stream.out.writeByte(i2);
        }
        catch (Exception ex) {}
        this.flush();
    }
    
    public final void sendPairCode80(final int n, final int n2) {
        this.beginPacket((byte)80);
        this.writeIndex(n);
        if (n == 1) {
            this.writeIndex(n2);
        }
        this.flush();
    }
    
    public final void sendPairCode81(final int n, final int n2) {
        this.beginPacket((byte)81);
        this.writeIndex(n);
        if (n == 1) {
            this.writeIndex(n2);
        }
        this.flush();
    }
    
    public final void sendShort82(final short n) {
        this.beginPacket((byte)82);
        this.writeShort(n);
        this.flush();
    }
    
    public final void sendIndexed84(final int n) {
        this.beginPacket((byte)84);
        this.writeIndex(n);
        this.flush();
    }
    
    public final void sendIndexed93(final int n) {
        this.beginPacket((byte)93);
        this.writeIndex(n);
        this.flush();
    }
    
    public final void sendPairCode90(final int n, final int n2) {
        this.beginPacket((byte)90);
        this.writeIndex(n);
        if (n == 1) {
            this.writeIndex(n2);
        }
        this.flush();
    }
    
    public final void sendPairCode94(final int n, final int n2) {
        this.beginPacket((byte)94);
        this.writeIndex(n);
        if (n == 1) {
            this.writeIndex(n2);
        }
        this.flush();
    }
    
    public final void sendIndexed86(final int n) {
        this.beginPacket((byte)86);
        this.writeIndex(n);
        this.flush();
    }
    
    public final void sendShort91(final short n) {
        GameCanvas.resetStatus();
        this.beginPacket((byte)91);
        this.writeShort(n);
        this.flush();
    }
    
    public final void sendCode96() {
        this.beginPacket((byte)96);
        this.writeIndex(0);
        this.flush();
    }
    
    public final void sendTargetByte(final Target target, final int n) {
        GameCanvas.hideMessage();
        this.beginPacket((byte)71);
        try {
            this.stream.out.writeByte(target.typeId);
            this.stream.out.writeByte(n);
        }
        catch (Exception ex) {}
        this.flush();
    }
    
    public final void sendSelectUnit(final short n) {
        this.beginPacket((byte)54);
        this.writeShort(n);
        this.flush();
        GameCanvas.showMessage(Messages.sentMessage);
    }
    
    public final void sendCancel() {
        this.beginPacket((byte)56);
        this.flush();
        GameCanvas.showMessage(Messages.sentMessage);
    }
    
    public final void sendEndTurn() {
        this.beginPacket((byte)55);
        this.flush();
        GameCanvas.showMessage(Messages.sentMessage);
    }
    
    public final void sendPass() {
        this.beginPacket((byte)60);
        this.flush();
    }
    
    public final void sendIndexed61(final int n) {
        this.beginPacket((byte)61);
        this.writeInt(n);
        this.flush();
    }
    
    public final void sendIndexed63(final short n) {
        this.beginPacket((byte)63);
        this.writeShort(n);
        this.flush();
    }
    
    public final void sendIndexed69(final int n) {
        this.beginPacket((byte)69);
        this.writeInt(n);
        this.flush();
    }

    private static char[] prepare(String s) {
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] ^= 0x5d;
        }
        return cs;
    }

    private static String decode(char[] cs) {
        int length = cs.length;
        for (int i = 0; length > i; i++) {
            char c = cs[i];
            int key;
            switch (i % 7) {
                case 0:
                    key = 30;
                    break;
                case 1:
                    key = 73;
                    break;
                case 2:
                    key = 39;
                    break;
                case 3:
                    key = 111;
                    break;
                case 4:
                    key = 61;
                    break;
                case 5:
                    key = 105;
                    break;
                default:
                    key = 93;
                    break;
            }
            cs[i] = (char) (c ^ key);
        }
        return new String(cs);
    }
}
