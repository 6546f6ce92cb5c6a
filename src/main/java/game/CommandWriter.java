package game;

import app.NorveFen.AppHolder;

import java.io.IOException;

//lenh gui len server
public final class CommandWriter extends BasePacketHandler {

    private static String[] strings;
    private static CommandWriter instance = null;

    static {
        Static.regClass(17);
        cinitclone();
    }

    public static CommandWriter getInstance() {
        if (instance == null) {
            instance = new CommandWriter();
        }
        return instance;
    }

    public final void sendPositionPair(int x, int y) {
        if (GridScreen.mode == 0) {
            GameCanvas.refresh();
        }

        beginPacket((byte) 50);
        try {
            packet.stream.writeByte(x);
            packet.stream.writeByte(y);
            packet.stream.writeShort(Sfx.posX);
            packet.stream.writeShort(Sfx.posY);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        endPacket();
    }

    public final void sendQuad(int a, int b, int c, int d) {
        beginPacket((byte) 54);
        try {
            packet.stream.writeShort(a);
            packet.stream.writeShort(b);
            packet.stream.writeByte(c);
            packet.stream.writeShort(d);
        } catch (IOException ex) {
        }
        endPacket();
    }

    public final void sendText(String content) {
        if (AppHolder.slot == 10) {
            beginPacket((byte) 77);
        } else {
            beginPacket((byte) 55);
        }
        writeString(content);
        endPacket();
    }

    public final void sendCommandInt(int n) {
        beginPacket((byte) -21);
        writeInt(n);
        endPacket();
    }

    public final void sendIntFlag(int val, boolean flag) {
        beginPacket((byte) -19);

        try {
            packet.stream.writeInt(val);
            packet.stream.writeBoolean(flag);
        } catch (IOException ex) {
        }
        endPacket();
    }

    public final void sendIntShortByte(int a, int b, int c) {
        beginPacket((byte) 58);
        try {
            packet.stream.writeInt(a);
            packet.stream.writeShort(b);
            packet.stream.writeByte(c);
        } catch (IOException ex) {
        }
        endPacket();
    }

    public final void sendIntShortPair(int id, int val) {
        beginPacket((byte) 59);
        try {
            packet.stream.writeInt(id);
            packet.stream.writeShort(val);
        } catch (IOException ex) {
        }
        endPacket();
    }

    public final void sendIndexValue(int index) {
        beginPacket((byte) -22);
        writeInt(index);
        endPacket();
    }

    public final void sendByteTag(byte b1) {
        beginPacket((byte) 60);
        writeCode(b1);
        endPacket();
    }

    public final void sendShortTag(short s) {
        beginPacket((byte) -38);
        writeShortValue(s);
        endPacket();
    }

    public final void sendByteArray(byte[] data) {
        beginPacket((byte) 84);
        try {
            packet.stream.writeBoolean(true);
            packet.stream.writeByte(data.length);
            for (int i = 0; i < data.length; i++) {
                packet.stream.writeByte(data[i]);
            }
        } catch (Exception exception) {
        }
        endPacket();
    }

    public final void sendEmpty() {
        beginPacket((byte) 85);
        endPacket();
    }

    public final void sendByteInt(int a, int b) {
        beginPacket((byte) -68);

        try {
            packet.stream.writeByte(a);
            packet.stream.writeInt(b);
        } catch (Exception exception) {
        }
        endPacket();
    }

    public final void sendIntByteByte2(int a, int b, int c) {
        beginPacket((byte) -77);
        
        try {
            packet.stream.writeInt(a);
            packet.stream.writeByte(b);
            packet.stream.writeByte(c);
        } catch (Exception exception) {
        }
        endPacket();
    }

    public final void sendIntByteShort(int a, int b, int c) {
        beginPacket((byte) -78);
        
        try {
            packet.stream.writeInt(a);
            packet.stream.writeByte(b);
            packet.stream.writeShort(c);
        } catch (Exception exception) {
        }
        endPacket();
    }

    public final void sendZeroInt(int a) {
        beginPacket((byte) 89);
        
        try {
            packet.stream.writeByte(0);
            packet.stream.writeInt(a);
        } catch (Exception exception) {
        }
        endPacket();
    }

    public final void sendBytePair(int a, int b) {
        beginPacket((byte) 93);
        
        try {
            packet.stream.writeByte(a);
            packet.stream.writeByte(b);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        endPacket();
    }
    
    // decodes the string table in two segments
    public static void cinitclone() {
        String[] decoded = new String[5];
        String result = "\u0000\u0000\u0000";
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
        char[]  xorChars = encodedString.toCharArray();

		if (xorChars.length == 1) {
			xorChars[0] ^= 0x7C;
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
				mask = 0x4C;
				break;
			case 1:
				mask = 0x08;
				break;
			case 2:
				mask = 0x43;
				break;
			case 3:
				mask = 0x2F;
				break;
			case 4:
				mask = 0x44;
				break;
			case 5:
				mask = 0x5C;
				break;
			default:
				mask = 0x7C;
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
