package unnamed;

import app.PlayerHolder;

import java.io.IOException;

import javax.microedition.rms.RecordStore;

public final class MessageManager extends Protocol
{
   private static MessageManager instance;
   private static String[] strings; static { Static.regClass(14); cinitclone(); }
   
   public static MessageManager getInstance()
   {
      if (instance == null) {
         instance = new MessageManager();
      }
      return instance;
   }

  public final void sendByteAndString(byte cmd, String str) {
    if (str == null) str = "";
    super.newMessage((byte)201);
    try {
      message.writer.writeByte(cmd);
      message.writer.writeUTF(str);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    sendMessage();
  }

  public final void sendClientInfo() {
    super.newMessage((byte)255);
    writeByte(PlayerHolder.levelCount);
    sendMessage();
    super.newMessage((byte)239);
    try {
      message.writer.writeByte(PlayerHolder.appFlag);
      Runtime runtime = Runtime.getRuntime();
      message.writer.writeInt((int)(runtime.totalMemory() / 1024L));
      String str;
      if ((str = strings[1].equals("") ? null : System.getProperty(strings[1])) == null)
        str = strings[10];
      message.writer.writeUTF(str);
      message.writer.writeInt(getRecordStoreSize());
      message.writer.writeInt(Game.screenWidth);
      message.writer.writeInt(Game.screenHeight);
      message.writer.writeBoolean(Game.touchScreen);
      message.writer.writeByte(Scale.factor - 1);
      message.writer.writeUTF(strings[14]);
      message.writer.writeUTF(Profile.text);
      message.writer.writeUTF(Session2.text);
      message.writer.writeUTF(Notifier.text);
    } catch (IOException ex) {
    }
    sendMessage();
    super.newMessage((byte)177);
    try {
      message.writer.writeUTF(PlayerHolder.configText);
    } catch (IOException ex1) {
      ex1.printStackTrace();
    }
    sendMessage();
  }

  // free plus used record store space in KB; the probe store is deleted afterwards
  private static int getRecordStoreSize() {
    int size = 0;
    RecordStore entry = null;
    try {
      entry = RecordStore.openRecordStore(strings[9], true);
      size = entry.getSizeAvailable() + entry.getSize();
    }
    catch (Exception ex) {
    }
    finally {
      try {
        if (entry != null) {
          entry.closeRecordStore();
        }
        RecordStore.deleteRecordStore(strings[11]);
      }
      catch (Exception ex1) {
      }
    }
    if (size > 0)
      size /= 1024;
    return size;
  }

  public final void sendSingleInt(int value) {
    super.newMessage((byte)34);
    writeInt(value);
    sendMessage();
  }

  public final void sendThreeStrings(String str1, String str2, String str3) {
    super.newMessage((byte)254);
    try {
      message.writer.writeUTF(str1);
      message.writer.writeUTF(str2);
      message.writer.writeUTF(str3);
    } catch (IOException ex) {
    }
    sendMessage();
  }

  public final void sendCode(int code) {
    super.newMessage((byte)61);
    writeByte(code);
    sendMessage();
  }

  public final void sendIntAndString(int id, String str) {
    super.newMessage((byte)250);
    try {
      message.writer.writeInt(id);
      message.writer.writeUTF(str);
    } catch (IOException ex) {
    }
    sendMessage();
  }

  public final void sendItemIds() {
    super.newMessage((byte)221);
    try {
      message.writer.writeByte(PlayerHolder.player.type);
      int items = PlayerHolder.player.items.size();
      message.writer.writeByte(items);
      for (int i = 0; i < items; i++)
      {
        MenuScreen item = (MenuScreen)PlayerHolder.player.items
          .elementAt(i);
        message.writer.writeShort(item.id);
      }
    } catch (IOException ex) {
    }
    sendMessage();
  }

  public final void sendShortAndByte(int value1, int value2) {
    super.newMessage((byte)220);
    try {
      message.writer.writeShort(value1);
      message.writer.writeByte(value2);
    } catch (IOException ex) {
    }
    sendMessage();
  }

  public final void sendIntValue(int value) {
    super.newMessage((byte)209);
    writeInt(value);
    sendMessage();
  }

  public final void sendShortByte(short id, byte flag) {
    super.newMessage((byte)208);
        this.message = new Message((byte)208);
    try {
      this.message.writer.writeShort(id);
      this.message.writer.writeByte(flag);
    } catch (IOException ex) {
    }
    sendMessage();
  }

  public final void sendCount(int count) {
    super.newMessage((byte)255);
    writeByte(count);
    sendMessage();
  }

  public final void sendByteValue(byte value) {
    super.newMessage((byte)205);
    writeByte(value);
    sendMessage();
  }

  public final void sendNumber(int num) {
    super.newMessage((byte)207);
    writeByte(num);
    sendMessage();
  }
  public final void sendHalfValue(int value) {
    super.newMessage((byte)204); 
    writeInt(value); 
    sendMessage(); 
  }
  public final void sendAmount(int amt) { 
    super.newMessage((byte)203); 
    writeByte(amt); 
    sendMessage(); 
  }
  
  public final void sendIntByteInt(int id, byte type, int data) {
    super.newMessage((byte)197);
    try {
      this.message.writer.writeInt(id);
      this.message.writer.writeByte(type);
      this.message.writer.writeByte(data);
    } catch (IOException ex) {
    }
    sendMessage();
  }

  public final void sendIntByteString(int id, byte type, String str) {
    super.newMessage((byte)196);
    try {
      this.message.writer.writeInt(id);
      this.message.writer.writeByte(type);
      this.message.writer.writeUTF(str);
    } catch (IOException ex) {
    }
    sendMessage();
  }

  public final void sendLevel(int level) {
    super.newMessage((byte)195);
    writeInt(level);
    sendMessage();
  }

  public final void sendStringTriple(String str1, String str2, String str3) {
    super.newMessage((byte)200);
    try {
      message.writer.writeUTF(str1);
      message.writer.writeUTF(str2);
      message.writer.writeUTF(str3);
    } catch (IOException ex) {
    }
    sendMessage();
  }
  public final void sendStringPair(String str1, String str2) {
    super.newMessage((byte)194); 
    try { message.writer.writeUTF(str1); 
      message.writer.writeUTF(str2); } catch (IOException ex) {  }
    sendMessage();
  }
  public final void sendShortPair(short id, int value) {
    super.newMessage((byte)192); 
    try { message.writer.writeShort(id); 
      message.writer.writeShort(value); } catch (Exception ex) {  }
    sendMessage();
  }
  public final void sendIntString(int id, String str) { 
    super.newMessage((byte)184);
    try { message.writer.writeInt(id);
      message.writer.writeUTF(str); } catch (Exception ex) {  }
    sendMessage();
  }
  public final void sendIntByteShortByte(int id, byte type1, int data, byte type2) {
    super.newMessage((byte)175);
    try { this.message.writer.writeInt(id);
      this.message.writer.writeByte(type1);
      this.message.writer.writeShort(data);
      this.message.writer.writeByte(type2); } catch (Exception ex) {  }
    sendMessage();
  }
  public final void sendIntPair(int id, int value) { 
    super.newMessage((byte)173);
    try { message.writer.writeShort(id);
      message.writer.writeInt(value); } catch (IOException ex) {  }
    sendMessage();
  }
  public final void sendByteCode(byte code) { 
    super.newMessage((byte)198); 
    writeByte(code); 
    sendMessage(); 
  }
  public final void sendString(String str) { 
    super.newMessage((byte)168); 
    try { message.writer.writeByte(0);
      message.writer.writeUTF(str); } catch (Exception ex) {  }
    sendMessage();
  }
  public final void sendStringWithFlag(String str1, String str2) { 
    super.newMessage((byte)168);
    try { message.writer.writeByte(1);
      message.writer.writeUTF(str1);
      message.writer.writeUTF(str2); } catch (Exception ex) {  }
    sendMessage();
  }
  public final void sendRank(int rank) { 
    super.newMessage((byte)166); 
    writeByte(rank); 
    sendMessage(); 
  }
  public final void sendIntIntShort(int id, int value, short sval) { 
    super.newMessage((byte)167);
    try { message.writer.writeByte(id);
      message.writer.writeShort(value);
      message.writer.writeShort(sval); } catch (Exception ex) {  }
    sendMessage();
  }

  public final void sendOptionalByte(byte value) {
    super.newMessage((byte)164);
    if (value != -1)
    {
      writeByte(value);
    }
    sendMessage();
  }
  public final void sendByteId(byte id) {
    super.newMessage((byte)162);
    writeByte(id);
    sendMessage();
  }
  public final void sendShortCode(short code) {
    super.newMessage((byte)161);
    try {
      message.writer.writeByte(Notifier.mode);
      message.writer.writeByte(0);
      message.writer.writeShort(code);
    } catch (Exception ex) {
    }
    sendMessage();
  }
  public final void sendShortId(short id) {
    super.newMessage((byte)159);
    writeShort(id);
    sendMessage();
  }
  public final void sendShortRef(short ref) {
    super.newMessage((byte)158);
    writeShort(ref);
    sendMessage();
  }
  public final void sendMapId(int mapId) {
    Game.repaintScreen();
    super.newMessage((byte)157);
    writeByte(mapId);
    sendMessage();
  }
  public final void sendIdPair(int id, int value) {
    Game.repaintScreen();
    super.newMessage((byte)5);
    writeByte(id);
    writeInt(value);
    sendMessage();
  }
  public final void sendTargetId(int id) {
    super.newMessage((byte)2);
    writeByte(id);
    sendMessage();
  }
  public final void sendSlot(int slot) {
    super.newMessage((byte)154);
    writeInt(slot);
    sendMessage();
  }
  public final void sendTimer(int timer) {
    super.newMessage((byte)150);
    writeByte(timer);
    sendMessage();
  }
  public final void sendByteShort(byte cmd, short value) {
    super.newMessage((byte)149);
    try {
      this.message.writer.writeByte(cmd);
      this.message.writer.writeShort(value);
      sendMessage(); 
      return;
    } catch (Exception ex) {
      ex.printStackTrace(); 
    }
    return;
  }
  public final void sendLoginInfo(String username, String version, String auth) { 
    super.newMessage((byte)231);
    try { writeString(username);
      writeString(version);
      writeString(auth);
      writeByte(0);
      sendMessage(); return; } catch (Exception ex) { ex.printStackTrace(); }
  }

     // decodes the class's string table from two packed segments
     public static void cinitclone() {
        String[] _strings = new String[15];
        int _cur = 0;
        String str = "\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000";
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
     		char xor = 34;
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
         				c = 8;
         				break;
         			case 1:
         				c = 54;
         				break;
         			case 2:
         				c = 86;
         				break;
         			case 3:
         				c = 38;
         				break;
         			case 4:
         				c = 30;
         				break;
         			case 5:
         				c = 89;
         				break;
         			default:
         				c = 34;
          	}
          	chars[index] = (char)(chars[index] ^ c);
     }
     return new String(chars);
     }


	public static void clears(){instance=null;strings=null;}

}
