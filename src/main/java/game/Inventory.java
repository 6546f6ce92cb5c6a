package game;

import app.NorveFen.AppHolder;

import java.io.IOException;

import javax.microedition.rms.RecordStore;

//dua ra packet cac thong so cua client
public final class Inventory extends BasePacketHandler {

    private static String[] strings;
    private static Inventory instance = null;

    static {
        Static.regClass(14);
        cinitclone();
    }

    public static Inventory getInstance() {
        if (instance == null) {
            instance = new Inventory();
        }
        return instance;
    }

    public final void sendClientInfo() {
        super.beginPacket((byte) -1);
        writeCode(AppHolder.slot);
        endPacket();
        super.beginPacket((byte) -17);
        try {
            packet.stream.writeByte(AppHolder.mode);
            int memory = (int) (Runtime.getRuntime().totalMemory() / 1024L);
            packet.stream.writeInt(memory);
            String firmware = strings[1].equals("") ? null : System.getProperty(strings[1]);
            if (firmware == null) {
                firmware = strings[10];
            }
            packet.stream.writeUTF(firmware);
            packet.stream.writeInt(getStoreSize());
            packet.stream.writeInt(GameCanvas.width);
            packet.stream.writeInt(GameCanvas.height);
            packet.stream.writeBoolean(GameCanvas.fullscreen);
            byte scale = (byte) (Metrics.scale - 1);
            packet.stream.writeByte(scale);
            packet.stream.writeUTF(strings[14]);
            packet.stream.writeUTF(Initializer.versionName);
            packet.stream.writeUTF(Session2.userName);
            packet.stream.writeUTF(ScreenState.region);
        } catch (IOException e) {
        }
        endPacket();
        super.beginPacket((byte) -79);
        try {
            packet.stream.writeUTF(AppHolder.config);
        } catch (IOException e) {
            e.printStackTrace();
        }
        endPacket();
    }

    // record store space (available plus used) in KB
    private static int getStoreSize() {
        long size = 0;
        RecordStore store = null;

        try {
            store = RecordStore.openRecordStore(strings[9], true);
            size = store.getSizeAvailable() + store.getSize();
        } catch (Exception exception) {
        } finally {
            try {
                if (store != null) {
                    store.closeRecordStore();
                }
                RecordStore.deleteRecordStore(strings[11]);
            } catch (Exception e) {
            }
        }
        if (size > 0) {
            size /= 1024;
        }
        return (int) size;
    }

    public final void sendSlot(int i) {
        super.beginPacket((byte) 34);
        writeInt(i);
        endPacket();
    }

    public final void sendName(String s) {
        super.beginPacket((byte) -88);
        try {
            packet.stream.writeByte(0);
            packet.stream.writeUTF(s);
        } catch (Exception e) {
        }
        endPacket();
    }

    public final void sendNamePair(String s, String s1) {
        super.beginPacket((byte) -88);
        try {
            packet.stream.writeByte(1);
            packet.stream.writeUTF(s);
            packet.stream.writeUTF(s1);
        } catch (Exception e) {
        }
        endPacket();
    }

    public final void sendTriple(String name, String password, String s2) {
        super.beginPacket((byte) -2);
        try {
            packet.stream.writeUTF(name);
            packet.stream.writeUTF(password);
            packet.stream.writeUTF(s2);
        } catch (IOException e) {
        }
        endPacket();
    }

    public final void sendId(int i) {
        super.beginPacket((byte) 61);
        writeCode(i);
        endPacket();
    }

    public final void sendIntString(int i, String s) {
        super.beginPacket((byte) -6);
        try {
            packet.stream.writeInt(i);
            packet.stream.writeUTF(s);
        } catch (IOException e) {
        }
        endPacket();
    }

    public final void sendItemList() {
        super.beginPacket((byte) -35);
        try {
            packet.stream.writeByte(AppHolder.player.count);
            int num = AppHolder.player.items.size();
            packet.stream.writeByte(num);
            for (int j = 0; j < num; j++) {
                Attribute attr = (Attribute) AppHolder.player.items.elementAt(j);
                packet.stream.writeShort(attr.id);
            }
        } catch (IOException ex) {
        }
        endPacket();
    }

    public final void sendIntShort(int i, int id) {
        super.beginPacket((byte) -36);
        try {
            packet.stream.writeShort(i);
            packet.stream.writeByte(id);
        } catch (IOException ex) {
        }
        endPacket();
    }

    public final void sendCount(int min) {
        super.beginPacket((byte) -47);
        writeInt(min);
        endPacket();
    }

    public final void sendShortByte(short id, byte num) {
        super.beginPacket((byte) -48);
        packet = new Packet((byte) -48);
        try {
            packet.stream.writeShort(id);
            packet.stream.writeByte(num);
        } catch (IOException ex) {
        }
        endPacket();
    }

    public final void sendSize(int type) {
        super.beginPacket((byte) -1);
        writeCode(type);
        endPacket();
    }

    public final void sendByteValue(byte b) {
        super.beginPacket((byte) -51);
        writeCode(b);
        endPacket();
    }

    public final void sendByteString(byte b, String s) {
        if (s == null) {
            s = "";
        }
        super.beginPacket((byte) -55);
        try {
            packet.stream.writeByte(b);
            packet.stream.writeUTF(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        endPacket();
    }

    public final void sendRequest(int id) {
        super.beginPacket((byte) -49);
        writeCode(id);
        endPacket();
    }

    public final void sendAck(int req) {
        super.beginPacket((byte) -52);
        writeInt(req);
        endPacket();
    }

    public final void sendAction(int a) {
        super.beginPacket((byte) -53);
        writeCode(a);
        endPacket();
    }

    public final void sendIntByteByte(int i, byte j, int k) {
        super.beginPacket((byte) -59);
        try {
            packet.stream.writeInt(i);
            packet.stream.writeByte(j);
            packet.stream.writeByte(k);
        } catch (IOException ex) {
        }
        endPacket();
    }

    public final void sendIntByteString(int i, byte j, String s) {
        super.beginPacket((byte) -60);
        try {
            packet.stream.writeInt(i);
            packet.stream.writeByte(j);
            packet.stream.writeUTF(s);
        } catch (IOException ex) {
        }
        endPacket();
    }

    public final void sendIndexed(int index) {
        super.beginPacket((byte) -61);
        writeInt(index);
        endPacket();
    }

    public final void sendThreeStrings(String data1, String data2, String data3) {
        super.beginPacket((byte) -56);
        try {
            packet.stream.writeUTF(data1);
            packet.stream.writeUTF(data2);
            packet.stream.writeUTF(data3);
        } catch (IOException ex) {
        }
        endPacket();
    }

    public final void sendPair(String str, String str1) {
        super.beginPacket((byte) -62);

        try {
            packet.stream.writeUTF(str);
            packet.stream.writeUTF(str1);
        } catch (IOException ex) {
        }
        endPacket();
    }

    public final void sendShortInt(short i, int j) {
        super.beginPacket((byte) -64);

        try {
            packet.stream.writeShort(i);
            packet.stream.writeShort(j);
        } catch (Exception exception) {
        }
        endPacket();
    }

    public final void sendIntText(int i, String s) {
        super.beginPacket((byte) -72);

        try {
            packet.stream.writeInt(i);
            packet.stream.writeUTF(s);
        } catch (Exception exception) {
        }
        endPacket();
    }

    public final void sendMixed(int a, byte b, int c, byte d) {
        super.beginPacket((byte) -81);
        
        try {
            packet.stream.writeInt(a);
            packet.stream.writeByte(b);
            packet.stream.writeShort(c);
            packet.stream.writeByte(d);
        } catch (Exception exception) {
        }
        endPacket();
    }

    public final void sendShortIntPair(int id, int val) {

        super.beginPacket((byte) -83);
        try {
            packet.stream.writeShort(id);
            packet.stream.writeInt(val);
        } catch (IOException ex) {
        }
        endPacket();
    }

    public final void sendByteCode(byte id) {
        super.beginPacket((byte) -58);
        writeCode(id);
        endPacket();
    }

    public final void sendLevel(int level) {
        super.beginPacket((byte) -90);
        writeCode(level);
        endPacket();
    }

    public final void sendIntIntShort(int b, int c, short d) {
        super.beginPacket((byte) -89);
        
        try {
            packet.stream.writeByte(b);
            packet.stream.writeShort(c);
            packet.stream.writeShort(d);
        } catch (Exception exception) {
        }
        endPacket();
    }

    public final void sendOptionalByte(byte b) {
        super.beginPacket((byte) -92);
        
        if (b != -1) {
            writeCode(b);
        }
        endPacket();
    }

    public final void sendByteOption(byte b) {
        super.beginPacket((byte) -94);
        writeCode(b);
        endPacket();
    }

    public final void sendShortWithZero(short i) {
        super.beginPacket((byte) -95);

        try {
            packet.stream.writeByte(ScreenState.typeCode);
            packet.stream.writeByte(0);
            packet.stream.writeShort(i);
        } catch (Exception exception) {
        }
        endPacket();
    }

    public final void sendShortIndex(short x) {
        super.beginPacket((byte) -97);
        writeShortValue(x);
        endPacket();
    }

    public final void sendShortCode(short x) {
        super.beginPacket((byte) -98);
        writeShortValue(x);
        endPacket();
    }

    public final void sendMode(int mode) {
        GameCanvas.refresh();
        super.beginPacket((byte) -99);
        writeCode(mode);
        endPacket();
    }

    public final void sendIntPair(int val, int len) {
        GameCanvas.refresh();
        super.beginPacket((byte) 5);
        writeCode(val);
        writeInt(len);
        endPacket();
    }

    public final void sendSpecial(int flag) {
        super.beginPacket((byte) 2);
        writeCode(flag);
        endPacket();
    }

    public final void sendOffset(int off) {
        super.beginPacket((byte) -102);
        writeInt(off);
        endPacket();
    }

    public final void sendSlotIndex(int slot) {
        super.beginPacket((byte) -106);
        writeCode(slot);
        endPacket();
    }

    public final void sendByteShortPair(byte id, short val) {
        super.beginPacket((byte) -107);

        try {
            packet.stream.writeByte(id);
            packet.stream.writeShort(val);
            endPacket();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendRegistration(String name, String password, String c) {
        super.beginPacket((byte) -25);

        try {
            writeString(name);
            writeString(password);
            writeString(c);
            writeCode(0);
            endPacket();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    // decodes the string table in two segments
    public static void cinitclone() {
        String[] decoded = new String[15];
        String result = "\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000";
        int j = 0;
        int xLen;
        boolean lastSegment = false;
        
		int len = result.length();
		int i = -1;
		xLen = 0;
		
		while (true) {
			i++;
            decoded[j++] = xorDecode(toXorChars(result.substring(i, i + xLen)));
			
			i += xLen;
			
			if (i < len) {
				xLen = result.charAt(i);
				continue;
			}
			if (lastSegment) {
				strings = decoded;
				return;
			}
			xLen = 0;
			i = -1;
			len = (result = "").length();
			lastSegment = true;
        }
    }
    
    private static char[] toXorChars(String encodedString) {
        char[] xorChars = encodedString.toCharArray();

		if (xorChars.length == 1) {
			xorChars[0] ^= 0x22;
		}
        
        return xorChars;
    }
    
    private static String xorDecode(char[] code) {
        int len;
		char mask;
		int i = 0;
		
        for (len = code.length; i < len; ++i) {
			mask = 0;
			switch(i % 7) {
			case 0:
				mask = 0x08;
				break;
			case 1:
				mask = 0x36;
				break;
			case 2:
				mask = 0x56;
				break;
			case 3:
				mask = 0x26;
				break;
			case 4:
				mask = 0x1E;
				break;
			case 5:
				mask = 0x59;
				break;
			default:
				mask = 0x22;
				break;
			}
			
			code[i] = (char) (code[i] ^ mask);
        }
        
        return new String(code);
    }

    /**
     * @noinspection unused
     */
    public static void clears() {
        instance = null;
        strings = null;
    }

}
