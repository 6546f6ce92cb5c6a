package unnamed;

import app.PlayerHolder;

import java.io.IOException;

public final class Commander extends Protocol
{
	private static Commander instance;
	private static String[] strings;


	static {
		Static.regClass(17);
		cinitclone();
	}

	public static Commander getInstance() {
		if (instance == null) {
			instance = new Commander();
		}
		return instance;
	}

	public final void sendPositionPair(int flag1, int flag2) {
		if (GridScreen.pendingAction == 0)
			Game.repaintScreen();
		newMessage((byte)50);
		try {
			message.writer.writeByte(flag1);
			message.writer.writeByte(flag2);

			message.writer.writeShort(Display2.posX);
			message.writer.writeShort(Display2.posY);
		}
		catch (IOException e1) {
			e1.printStackTrace();
		}
		sendMessage();
	}

	public final void sendFourValues(int value1, int value2, int value3, int value4)
	{
		newMessage((byte)54);
		try { this.message.writer.writeShort(value1);
			this.message.writer.writeShort(value2);
			this.message.writer.writeByte(value3);
			this.message.writer.writeShort(value4); } catch (IOException ex) {  }
		sendMessage();
	}
	public final void sendChatMessage(String msg) {
		if (PlayerHolder.levelCount == 10)
			newMessage((byte)77);
		else
			newMessage((byte)55);
		writeString(msg);
		sendMessage();
	}

	public final void sendIntValue(int value) {
		newMessage((byte)-21);
		writeInt(value);
		sendMessage();
	}

	public final void sendIntBool(int id, boolean flag) {
		newMessage((byte)-19);
		try {
			this.message.writer.writeInt(id);
			this.message.writer.writeBoolean(flag);
		} catch (IOException ex) {
		}
		sendMessage();
	}

	public final void sendIntIntByte(int id, int value, int type) {
		newMessage((byte)58);
		try {
			this.message.writer.writeInt(id);
			this.message.writer.writeShort(value);
			this.message.writer.writeByte(type);
		} catch (IOException ex) {
		}
		sendMessage();
	}

	public final void sendIntShort(int id, int value) {
		newMessage((byte)59);
		try {
			this.message.writer.writeInt(id);
			this.message.writer.writeShort(value);
		} catch (IOException ex) {
		}
		sendMessage();
	}

	public final void sendCodeValue(int value) {
		newMessage((byte)-22);
		writeInt(value);
		sendMessage();
	}

	public final void sendByteFlag(byte flag) {
		newMessage((byte)60);
		writeByte(flag);
		sendMessage();
	}

	public final void sendShortFlag(short flag) {
		newMessage((byte)-38);
		writeShort(flag);
		sendMessage();
	}

	public final void sendByteArray(byte[] data) {
		newMessage((byte)84);
		try {
			this.message.writer.writeBoolean(true);
			this.message.writer.writeByte(data.length);
			for (int i = 0; i < data.length; i++)
				this.message.writer.writeByte(data[i]);
		}
		catch (Exception ex) { }
		sendMessage();
	}

	public final void sendAckEmpty() {
		newMessage((byte)85);
		sendMessage();
	}

	public final void sendByteInt(int type, int value)
	{
		newMessage((byte)-68);
		try {
			this.message.writer.writeByte(type);
			this.message.writer.writeInt(value);
		}
		catch (Exception ex) {
		}
		sendMessage();
	}
	public final void sendIntByteByte(int id, int type, int data) { 
		newMessage((byte)-77);
		try { this.message.writer.writeInt(id);
			this.message.writer.writeByte(type);
			this.message.writer.writeByte(data); } catch (Exception ex) { }
		sendMessage();
	}
	public final void sendIntByteShort(int id, int type, int value) { 
		newMessage((byte)-78); 
		try { this.message.writer.writeInt(id);
			this.message.writer.writeByte(type);
			this.message.writer.writeShort(value); } catch (Exception ex) { }
		sendMessage();
	}
	public final void sendZeroInt(int value) { newMessage((byte)89); 
	try { message.writer.writeByte(0);
	message.writer.writeInt(value); } catch (Exception ex) {  }
	sendMessage();
	}
	public final void sendByteBytePair(int type, int value) { 
		newMessage((byte)93); 
		try { message.writer.writeByte(type); 
		message.writer.writeByte(value); } catch (Exception ex) { ex.printStackTrace(); }
		sendMessage(); 
	}

   // decodes the class's string table from two packed segments
   public static void cinitclone() {
        String[] _strings = new String[5];
        int _cur = 0;
        String str = "\u0000\u0000\u0000";
        int _len = str.length();
        char _size = '\u0000';
        int _pos = -1;
     _cd_lbl: while (true)
     {
        _pos++;
        String _part = str.substring(_pos, _pos + _size);
        int _state = -1;
        while (true)
        {
           String _decoded = xorToString(decodeToChars(_part));
           switch (_state) {
              case 0:
                 _strings[_cur++] = _decoded;
                 if ((_pos += _size) < _len) {
                    _size = str.charAt(_pos);
                    break;
                 }
                 strings = _strings;
                 return;
              default:
                 _strings[_cur++] = _decoded;
                 if ((_pos += _size) < _len) {
                    _size = str.charAt(_pos);
                    continue _cd_lbl;
                 }
                 str = "";
                 _len = "".length();
                 _size = '\u0000';
                 _pos = -1;
                 break;
           }
           _pos++;
           _part = str.substring(_pos, _pos + _size);
           _state = 0;
        }
     }
     }


     private static char[] decodeToChars(String part) {
     char[] cars = part.toCharArray();
     if (cars.length == 1) {
     		char xor = 124;
     		cars[0] = (char)(cars[0] ^ xor);
     }
     return cars;
     }


     private static String xorToString(char[] chars) {
     int length = chars.length;
     for (int index = 0; 
     length > index; index++) {
          	char c;
          	switch(index %7) {
         			case 0:
         				c = 76;
         				break;
         			case 1:
         				c = 8;
         				break;
         			case 2:
         				c = 67;
         				break;
         			case 3:
         				c = 47;
         				break;
         			case 4:
         				c = 68;
         				break;
         			case 5:
         				c = 92;
         				break;
         			default:
         				c = 124;
          	}
          	chars[index] = (char)(chars[index] ^ c);
     }
     return new String(chars);
     }


	public static void clears(){instance=null;strings=null;}

}
