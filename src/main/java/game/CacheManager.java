/*
 * Builds and sends outgoing packets over the shared stream inherited from BasePacketHandler, one
 * method per opcode, each ending in flush. Most methods go through sendHeader, which follows the
 * opcode with the current GameState zone and table bytes. The methods that call beginPacket
 * directly (opcodes 28, -18, 8, 6 and 7) send no zone or table bytes. One instance is shared
 * through getInstance until clears drops it.
 */
package game;

import java.io.IOException;
import java.util.Vector;

public final class CacheManager extends BasePacketHandler
{
    private static CacheManager sInstance;

    static {
        Static.regClass(67);
        cinitclone();
    }
    
    /**
     * Creates the instance lazily on first call. After clears, the next call builds a new one.
     */
    public static CacheManager getInstance() {
        if (CacheManager.sInstance == null) {
            CacheManager.sInstance = new CacheManager();
        }
        return CacheManager.sInstance;
    }

    public static void cinitclone() {}
    
    public static void clears() {
        CacheManager.sInstance = null;
    }
    
    /**
     * Write errors are swallowed by the empty catch, so flush still runs after a failed write.
     */
    public final void sendBoolean16(final boolean b) {
        try {
            this.sendHeader((byte)16);
            this.stream.out.writeBoolean(b);
        }
        catch (IOException ex) {}
        this.flush();
    }
    
    public final void sendCode28() {
        this.beginPacket((byte)28);
        this.flush();
    }
    
    public final void sendCodeNeg18() {
        this.beginPacket((byte)(-18));
        this.flush();
    }
    
    /**
     * The two bytes go straight after the opcode because this path uses beginPacket rather than
     * sendHeader.
     */
    public final void sendStringCode8(final byte b, final byte b2, final String s) {
        this.beginPacket((byte)8);
        try {
            this.stream.out.writeByte(b);
            this.stream.out.writeByte(b2);
            this.stream.out.writeUTF(s);
        }
        catch (IOException ex) {}
        this.flush();
    }
    
    public final void sendCode15() {
        try {
            this.sendHeader((byte)15);
        }
        catch (IOException ex) {}
        this.flush();
    }
    
    public final void sendCode20() {
        try {
            this.sendHeader((byte)20);
        }
        catch (IOException ex) {}
        this.flush();
    }
    
    /**
     * Unlike the neighbouring header-only senders, a write failure here prints its stack trace
     * instead of being silently dropped.
     */
    public final void sendCode24() {
        try {
            this.sendHeader((byte)24);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        this.flush();
    }
    
    public final void sendCodeFlushed49() {
        try {
            this.sendHeader((byte)49);
        }
        catch (Exception ex) {}
        this.flush();
    }
    
    /**
     * The array length goes first as a single byte so the receiver knows how many data bytes
     * follow. An empty array sends the header and a zero count.
     */
    public final void sendByteArray(final byte[] array) {
        try {
            this.sendHeader((byte)21);
            this.stream.out.writeByte(array.length);
            for (int i = 0; i < array.length; ++i) {
                this.stream.out.write(array[i]);
            }
        }
        catch (Exception ex) {}
        this.flush();
    }
    
    /**
     * Sends no count, only one byte per slot in vector order, so the receiver must already know
     * how many slots to expect. Each slot's count is zeroed after it is written, so calling again
     * without refilling sends zeros. An empty vector sends only the header.
     */
    public final void sendItemList(final Vector vector) {
        try {
            this.sendHeader((byte)21);
            if (vector.size() > 0) {
                for (int i = 0; i < vector.size(); ++i) {
                    final ItemSlot itemSlot = (ItemSlot)vector.elementAt(i);
                    this.stream.out.writeByte(itemSlot.count);
                    itemSlot.count = 0;
                }
            }
        }
        catch (Exception ex) {}
        this.flush();
    }
    
    public final void sendIntCode56(final int i) {
        try {
            this.sendHeader((byte)56);
            this.stream.out.writeByte(i);
        }
        catch (Exception ex) {}
        this.flush();
    }
    
    /**
     * Reads exactly the first 10 entries, so the array must hold at least 10. Targets of
     * consecutive entries with the same non-zero kind form one group, and -1 closes a group when
     * the kind changes or a zero-kind entry follows. For kinds 1,1,2,0,… with targets a,b,c this
     * writes a, b, -1, c, -1. If the last non-zero run reaches entry 9, it gets no closing -1.
     */
    public final void sendMoveList(final MoveInfo[] array) {
        try {
            this.sendHeader((byte)65);
            // -1 means no group is open, so the first group gets no leading separator.
            byte b = -1;
            for (int i = 0; i < 10; ++i) {
                if (array[i].kind != 0) {
                    if (array[i].kind != b && b != -1) {
                        this.stream.out.writeByte(-1);
                    }
                    b = array[i].kind;
                    this.stream.out.writeByte(array[i].target);
                }
                else if (b != -1) {
                    this.stream.out.writeByte(-1);
                    b = -1;
                }
            }
        }
        catch (Exception ex) {}
        this.flush();
    }
    
    /**
     * Checks all six slots and skips any that hold -1 without stopping, so the body is 0 to 6
     * bytes with no count.
     */
    public final void sendSixInts(final int[] array) {
        try {
            this.sendHeader((byte)67);
            for (int i = 0; i < 6; ++i) {
                if (array[i] != -1) {
                    this.stream.out.writeByte(array[i]);
                }
            }
        }
        catch (Exception ex) {}
        this.flush();
    }
    
    /**
     * The lone int goes first. The loop then stops at the first -1 or after five entries, so a -1
     * ends the list rather than being skipped.
     */
    public final void sendIntArrayAndInt(final int[] array, final int i) {
        try {
            this.sendHeader((byte)68);
            this.stream.out.writeByte(i);
            for (int i2 = 0; i2 < 5 && array[i2] != -1; ++i2) {
                this.stream.out.writeByte(array[i2]);
            }
        }
        catch (Exception ex) {}
        this.flush();
    }
    
    public final void sendByteCode21(final byte b) {
        try {
            this.sendHeader((byte)21);
            this.stream.out.writeByte(b);
        }
        catch (Exception ex) {}
        this.flush();
    }
    
    public final void sendCode49() {
        try {
            this.sendHeader((byte)49);
        }
        catch (Exception ex) {}
        this.flush();
    }
    
    public final void sendCode63() {
        try {
            this.sendHeader((byte)63);
        }
        catch (Exception ex) {}
        this.flush();
    }
    
    public final void sendCode6() {
        this.beginPacket((byte)6);
        this.flush();
    }
    
    public final void sendCode7WithByte(final byte b) {
        this.beginPacket((byte)7);
        this.writeIndex(b);
        this.flush();
    }
    
    /**
     * Every array element is written as one byte, then the trailing byte, all after opcode 64.
     */
    public final void sendIntArrayWithByte(final int[] array, final byte i) {
        try {
            this.sendHeader((byte)64);
            for (int i2 = 0; i2 < array.length; ++i2) {
                this.stream.out.writeByte(array[i2]);
            }
            this.stream.out.writeByte(i);
        }
        catch (Exception ex) {}
        this.flush();
    }
    
    /**
     * Sends only the active cells of the 8x8 grid, each as one byte row*8+column. Row 2, column 5
     * gives (2<<3)+5 = 21. Each sent cell's flag is cleared, so a cell is reported once until it
     * is set active again.
     */
    public final void sendTileGrid(final Marker[][] array) {
        try {
            this.sendHeader((byte)64);
            for (int i = 0; i < 8; ++i) {
                for (int j = 0; j < 8; ++j) {
                    if (array[i][j].active) {
                        array[i][j].active = false;
                        this.stream.out.writeByte((i << 3) + j);
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        this.flush();
    }
    
    public final void sendPair21(final int first, final int second) {
        try {
            this.sendHeader((byte)21);
            this.stream.out.writeByte(first);
            this.stream.out.writeByte(second);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        this.flush();
    }
    
    public final void sendPair65(final byte b, final byte b2) {
        try {
            this.sendHeader((byte)65);
            this.stream.out.writeByte(b);
            this.stream.out.writeByte(b2);
        }
        catch (Exception ex) {}
        this.flush();
    }
    
    public final void sendInt11(final int i) {
        try {
            this.sendHeader((byte)11);
            this.stream.out.writeInt(i);
        }
        catch (IOException ex) {}
        this.flush();
    }
    
    public final void sendInt19(final int i) {
        try {
            this.sendHeader((byte)19);
            this.stream.out.writeInt(i);
        }
        catch (IOException ex) {}
        this.flush();
    }
    
    public final void sendText9(final String s) {
        try {
            this.sendHeader((byte)9);
            this.stream.out.writeUTF(s);
        }
        catch (IOException ex) {}
        this.flush();
    }
    
    public final void sendText18(final String s) {
        try {
            this.sendHeader((byte)18);
            this.stream.out.writeUTF(s);
        }
        catch (IOException ex) {}
        this.flush();
    }
    
    /**
     * Every packet built here carries the opcode, then the zone id byte, then the table id byte,
     * before any body. The IOException propagates to the caller, which decides whether to swallow
     * it.
     */
    public final void sendHeader(final byte b) throws IOException {
        super.beginPacket(b);
        this.stream.out.writeByte(GameState.zoneId);
        this.stream.out.writeByte(GameState.tableId);
    }
}
