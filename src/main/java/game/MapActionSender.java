/*
 * Sends map and inventory actions to the server, mostly under negative opcodes. Each method starts
 * a packet with beginPacket, writes its fields through the inherited writeInt, writeShort and
 * writeIndex helpers or the raw stream, then flushes. Several senders then show
 * Messages.updatedMessage through GameCanvas. sendIndexed65 resets the canvas status before it
 * sends. The static block fills the field out by running its literal through prepare and decode,
 * and clears nulls both the instance and that field.
 */
package game;

import app.NorveFen.AppHolder;

import java.io.IOException;

public final class MapActionSender extends BasePacketHandler
{
    private static MapActionSender sInstance;
    /**
     * Filled only by cinitclone and reset to null by clears.
     */
    private static String out;

    static {
        Static.regClass(100);
        cinitclone();
    }

    public static void cinitclone() {
        MapActionSender.out = decode(prepare(""));
    }
    
    public static MapActionSender getInstance() {
        if (MapActionSender.sInstance == null) {
            MapActionSender.sInstance = new MapActionSender();
        }
        return MapActionSender.sInstance;
    }
    
    public static void clears() {
        MapActionSender.sInstance = null;
        MapActionSender.out = null;
    }
    
    public final void sendIndexed104(final int n) {
        this.beginPacket((byte)(-104));
        this.writeInt(n);
        this.flush();
    }
    
    /**
     * The body is Config.saveCount as an int, read at call time rather than passed in.
     */
    public final void sendSelectAll() {
        this.beginPacket((byte)(-11));
        this.writeInt(Config.saveCount);
        this.flush();
    }
    
    /**
     * The update message appears only after the packet has been flushed.
     */
    public final void sendCode14Short(final short n) {
        this.beginPacket((byte)(-14));
        this.writeShort(n);
        this.flush();
        GameCanvas.showMessage(Messages.updatedMessage);
    }
    
    public final void sendCode15() {
        this.beginPacket((byte)(-15));
        this.flush();
        GameCanvas.showMessage(Messages.updatedMessage);
    }
    
    public final void sendCode16() {
        this.beginPacket((byte)(-16));
        this.flush();
        GameCanvas.showMessage(Messages.updatedMessage);
    }
    
    public final void sendCode37() {
        this.beginPacket((byte)(-37));
        this.flush();
        GameCanvas.showMessage(Messages.updatedMessage);
    }
    
    public final void sendCode40() {
        this.beginPacket((byte)(-40));
        this.flush();
    }
    
    public final void sendCode41() {
        this.beginPacket((byte)(-41));
        this.flush();
    }
    
    /**
     * Sends nothing unless AppHolder.slot is 9 or 11. Any other slot value returns before a packet
     * is started.
     */
    public final void sendIndexed57(final int n) {
        if (AppHolder.slot != 9 && AppHolder.slot != 11) {
            return;
        }
        this.beginPacket((byte)57);
        this.writeIndex(n);
        this.flush();
    }
    
    /**
     * The canvas status is reset before the packet is built, unlike the senders that touch the
     * canvas only after flushing.
     */
    public final void sendIndexed65(final int n) {
        GameCanvas.resetStatus();
        this.beginPacket((byte)(-65));
        this.writeInt(n);
        this.flush();
    }
    
    public final void sendIndexed67(final int n) {
        this.beginPacket((byte)(-67));
        this.writeIndex(n);
        this.flush();
    }
    
    public final void sendIndexed69(final int n) {
        this.beginPacket((byte)(-69));
        this.writeInt(n);
        this.flush();
    }
    
    public final void sendIndexed70(final int n) {
        this.beginPacket((byte)(-70));
        this.writeInt(n);
        this.flush();
    }
    
    /**
     * Item id as a short, then the currency as one byte.
     */
    public final void sendIntByteNeg24(final int itemId, final int currency) {
        this.beginPacket((byte)(-24));
        try {
            this.stream.out.writeShort(itemId);
            this.stream.out.writeByte(currency);
        }
        catch (Exception ex) {}
        this.flush();
    }
    
    /**
     * Positions are turned from pixels into tile indices by integer division by Sfx.tileSize. With
     * a tile size of 16, x = 40 gives tile 2, and the remainder is dropped.
     */
    public final void sendPiece66(final MapItem mapItem) {
        this.beginPacket((byte)(-66));
        try {
            this.stream.out.writeShort(mapItem.itemId);
            this.stream.out.writeByte(mapItem.x / Sfx.tileSize);
            this.stream.out.writeByte(mapItem.y / Sfx.tileSize);
            this.stream.out.writeByte(mapItem.direction);
        }
        catch (Exception ex) {}
        this.flush();
    }
    
    /**
     * Same layout as sendPiece66 under opcode -74. Only IOException is caught here, so other
     * runtime errors reach the caller before flush.
     */
    public final void sendPieceMove74(final MapItem mapItem) {
        this.beginPacket((byte)(-74));
        try {
            this.stream.out.writeShort(mapItem.itemId);
            this.stream.out.writeByte(mapItem.x / Sfx.tileSize);
            this.stream.out.writeByte(mapItem.y / Sfx.tileSize);
            this.stream.out.writeByte(mapItem.direction);
        }
        catch (IOException ex) {}
        this.flush();
    }
    
    /**
     * The item id is a short. The source and destination coordinates and the direction are each
     * written as one byte, already as raw values, with no division by tile size.
     */
    public final void sendSixFields71(final int itemId, final int fromX, final int fromY, final int toX, final int toY, final int direction) {
        this.beginPacket((byte)(-71));
        try {
            this.stream.out.writeShort(itemId);
            this.stream.out.writeByte(fromX);
            this.stream.out.writeByte(fromY);
            this.stream.out.writeByte(toX);
            this.stream.out.writeByte(toY);
            this.stream.out.writeByte(direction);
        }
        catch (IOException ex) {}
        this.flush();
    }
    
    /**
     * The mode byte comes first so the receiver can tell whether a trailing int follows. Only mode
     * 1 appends the value after the text.
     */
    public final void sendTextFlag75(final String text, final int value, final int mode) {
        this.beginPacket((byte)(-75));
        try {
            this.stream.out.writeByte(mode);
            this.stream.out.writeUTF(text);
            if (mode == 1) {
                this.stream.out.writeInt(value);
            }
        }
        catch (IOException ex) {}
        this.flush();
    }
    
    public final void sendIndexed80(final short n) {
        this.beginPacket((byte)(-80));
        this.writeShort(n);
        this.flush();
    }
    
    /**
     * Layout is n as a short, the element count as a short, each element in one byte, then a
     * closing zero short. An empty array still sends both shorts and the terminator.
     */
    public final void sendShortArray(final short[] array, final int n) {
        this.beginPacket((byte)(-46));
        try {
            this.stream.out.writeShort(n);
            this.stream.out.writeShort(array.length);
            for (int i = 0; i < array.length; ++i) {
                this.stream.out.writeByte(array[i]);
            }
            this.stream.out.writeShort(0);
        }
        catch (Exception ex) {}
        this.flush();
    }
    
    public final void sendShort84(final short n) {
        this.beginPacket((byte)(-84));
        this.writeIndex(n);
        this.flush();
    }

    /**
     * A one-character string has that character XORed with a fixed key. Other lengths pass through
     * unchanged.
     */
    private static char[] prepare(String s) {
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] ^= 0xf;
        }
        return cs;
    }

    /**
     * XORs each character in place with a key chosen by its position modulo 7. Applying the same
     * keys again restores the input.
     */
    private static String decode(char[] cs) {
        int length = cs.length;
        for (int i = 0; length > i; i++) {
            char c = cs[i];
            int key;
            switch (i % 7) {
                case 0:
                    key = 46;
                    break;
                case 1:
                    key = 83;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 31;
                    break;
                case 4:
                    key = 24;
                    break;
                case 5:
                    key = 49;
                    break;
                default:
                    key = 15;
                    break;
            }
            cs[i] = (char) (c ^ key);
        }
        return new String(cs);
    }
}
