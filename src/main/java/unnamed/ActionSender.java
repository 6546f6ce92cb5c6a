package unnamed;

import java.io.IOException;

public final class ActionSender extends Protocol {
   private static ActionSender instance;
   private static String[] labels;

   public static ActionSender getInstance() {
      if(instance == null) {
         instance = new ActionSender();
      }

      return instance;
   }

   public final void sendShortAction54(short value) {
      this.begin((byte)54);
      this.putShort(value);
      this.end();
      Game.showStatus(GameText.busyText);
   }

   public final void sendAction55() {
      this.begin((byte)55);
      this.end();
      Game.showStatus(GameText.busyText);
   }

   public final void sendAction56() {
      this.begin((byte)56);
      this.end();
      Game.showStatus(GameText.busyText);
   }

   public final void sendAction60() {
      this.begin((byte)60);
      this.end();
   }

   public final void sendAction61(int value) {
      this.begin((byte)61);
      this.putInt(value);
      this.end();
   }

   public final void sendShortByteInt(short id, byte kind, int count) {
      this.begin((byte)62);

      try {
         this.stream.out.writeShort(id);
         this.stream.out.writeByte(kind);
         this.stream.out.writeByte(count);
      } catch (IOException e) {
         ;
      }

      this.end();
      Game.clearStatus();
   }

   public final void sendAction63(short value) {
      this.begin((byte)63);
      this.putShort(value);
      this.end();
   }

   public final void sendIntIntInt(int question, int answer, int length) {
      this.begin((byte)64);

      try {
         this.stream.out.writeInt(question);
         this.stream.out.writeByte(answer);
         this.stream.out.writeByte(length);
      } catch (IOException e) {
         ;
      }

      this.end();
   }

   public final void sendIntByteShort(int question, int answer, int length) {
      this.begin((byte)65);

      try {
         this.stream.out.writeInt(question);
         this.stream.out.writeByte(answer);
         this.stream.out.writeShort(length);
      } catch (IOException e) {
         ;
      }

      this.end();
   }

   public final void sendIntByte(int question, int answer) {
      this.begin((byte)66);

      try {
         this.stream.out.writeInt(question);
         this.stream.out.writeByte(answer);
      } catch (IOException e) {
         ;
      }

      this.end();
   }

   public final void sendAction70(int id, int value) {
      this.begin((byte)70);

      try {
         this.stream.out.writeInt(id);
         this.stream.out.writeByte(value);
      } catch (Exception e) {
         ;
      }

      this.end();
   }

   public final void sendAction69(int value) {
      this.begin((byte)69);
      this.putInt(value);
      this.end();
   }

   public final void sendAction74(int id, int value) {
      this.begin((byte)74);

      try {
         this.stream.out.writeInt(id);
         this.stream.out.writeByte(value);
      } catch (Exception e) {
         ;
      }

      this.end();
   }

   public final void sendIntByteAction73(int id, byte value) {
      this.begin((byte)73);

      try {
         this.stream.out.writeInt(id);
         this.stream.out.writeByte(value);
      } catch (Exception e) {
         ;
      }

      this.end();
   }

   public final void sendItemAction(Option option, int value) {
      Game.clearStatus();
      this.begin((byte)71);

      try {
         this.stream.out.writeByte(option.id);
         this.stream.out.writeByte(value);
      } catch (Exception e) {
         ;
      }

      this.end();
   }

   public final void sendAction72(int id, int value) {
      this.begin((byte)72);

      try {
         this.stream.out.writeInt(id);
         this.stream.out.writeByte(value);
      } catch (Exception e) {
         ;
      }

      this.end();
   }

   public final void sendAction75(int id, int value) {
      this.begin((byte)75);

      try {
         this.stream.out.writeInt(id);
         this.stream.out.writeByte(value);
      } catch (Exception e) {
         ;
      }

      this.end();
   }

   public final void sendAction80(int mode, int value) {
      this.begin((byte)80);
      this.putIntValue(mode);
      if(mode == 1) {
         this.putIntValue(value);
      }

      this.end();
   }

   public final void sendAction81(int mode, int value) {
      this.begin((byte)81);
      this.putIntValue(mode);
      if(mode == 1) {
         this.putIntValue(value);
      }

      this.end();
   }

   public final void sendAction82(short value) {
      this.begin((byte)82);
      this.putShort(value);
      this.end();
   }

   public final void sendAction84(int value) {
      this.begin((byte)84);
      this.putIntValue(value);
      this.end();
   }

   public final void sendAction86(int value) {
      this.begin((byte)86);
      this.putIntValue(value);
      this.end();
   }

   public final void sendAction90(int mode, int value) {
      this.begin((byte)90);
      this.putIntValue(mode);
      if(mode == 1) {
         this.putIntValue(value);
      }

      this.end();
   }

   public final void sendAction94(int mode, int value) {
      this.begin((byte)94);
      this.putIntValue(mode);
      if(mode == 1) {
         this.putIntValue(value);
      }

      this.end();
   }

   public final void sendAction91(short value) {
      Game.hideStatus();
      this.begin((byte)91);
      this.putShort(value);
      this.end();
   }

   public final void sendAction93(int value) {
      this.begin((byte)93);
      this.putIntValue(value);
      this.end();
   }

   public final void sendAction96() {
      this.begin((byte)96);
      this.putIntValue(0);
      this.end();
   }

   static {
      Static.regClass(99);
      cinitclone();
   }

   public static void clears() {
      instance = null;
      labels = null;
   }

   // Splits the source into length-prefixed chunks and decodes each.
   public static void cinitclone() {
      String[] decoded = new String[4];
      int count = 0;
      String source = "\u0000\u0000";
      int length = source.length();
      char chunkLength = '\u0000';
      int pos = -1;

      outer:
      while (true) {
         pos++;
         String chunk = source.substring(pos, pos + chunkLength);
         int state = -1;

         while (true) {
            String text = xorWithKey(decodeXOR(chunk));
            switch (state) {
               case 0:
                  decoded[count++] = text;
                  if ((pos += chunkLength) < length) {
                     chunkLength = source.charAt(pos);
                     break;
                  }

                  labels = decoded;
                  return;
               default:
                  decoded[count++] = text;
                  if ((pos += chunkLength) < length) {
                     chunkLength = source.charAt(pos);
                     continue outer;
                  }

                  source = "";
                  length = "".length();
                  chunkLength = '\u0000';
                  pos = -1;
            }

            pos++;
            chunk = source.substring(pos, pos + chunkLength);
            state = 0;
         }
      }
   }

   // XORs each character with a key that cycles by position.
   private static String xorWithKey(char[] chars) {
      int length = chars.length;
      char[] buffer = chars;
      int index = 0;

      while(length > index) {
         char current = buffer[index];
         char key;
         switch(index % 7) {
            case 0:
               key = 30;
               break;
            case 1:
               key = 'I';
               break;
            case 2:
               key = '\'';
               break;
            case 3:
               key = 'o';
               break;
            case 4:
               key = '=';
               break;
            case 5:
               key = 'i';
               break;
            default:
               key = ']';
         }

         buffer[index] = (char)(current ^ key);
         ++index;
         length = buffer.length;
      }

      return new String(buffer);
   }

   private static char[] decodeXOR(String text) {
      char[] chars;
      return (chars = text.toCharArray()).length == 1?new char[]{(char)(chars[0] ^ 93)}:chars;
   }
}
