/*
 * Builds outgoing messages on one shared sender returned by getInstance. Each send method opens a
 * message with begin and an opcode, writes its fields through the Protocol helpers or straight to
 * stream.out, and then calls end. Every opcode is negative except 57. Some methods also change the
 * status display through Game, either before the message or after it. A static block registers the
 * class with Static and sets label, and clears drops both static references.
 */
package unnamed;

import app.PlayerHolder;

import java.io.IOException;

public final class ItemSender extends Protocol {
   private static ItemSender instance;
   private static String label;

   /**
    * Creates the sender on first use and returns that same object until clears sets instance back
    * to null.
    */
   public static ItemSender getInstance() {
      if(instance == null) {
         instance = new ItemSender();
      }

      return instance;
   }

   public final void sendAction11() {
      this.begin((byte)-11);
      // The payload is the login count held in RegisterScreen, not a value passed in by the
      // caller.
      this.putInt(RegisterScreen.loginCount);
      this.end();
   }

   public final void sendShortAction14(short value) {
      this.begin((byte)-14);
      this.putShort(value);
      this.end();
      // The wait status is set only after end, so it follows the finished message.
      Game.showStatus(GameText.waitText);
   }

   public final void sendAction15() {
      this.begin((byte)-15);
      this.end();
      Game.showStatus(GameText.waitText);
   }

   public final void sendAction16() {
      this.begin((byte)-16);
      this.end();
      Game.showStatus(GameText.waitText);
   }

   public final void sendAction37() {
      this.begin((byte)-37);
      this.end();
      Game.showStatus(GameText.waitText);
   }

   public final void sendAction40() {
      this.begin((byte)-40);
      this.end();
   }

   public final void sendAction41() {
      this.begin((byte)-41);
      this.end();
   }

   public final void sendIntAction57(int value) {
      // Nothing is sent unless PlayerHolder.levelCount is 9 or 11. For any other count the method
      // returns before begin, so no message is started.
      if(PlayerHolder.levelCount != 9 && PlayerHolder.levelCount != 11) {
         return;
      }

      this.begin((byte)57);
      this.putIntValue(value);
      this.end();
   }

   public final void sendIntPairAction24(int id, int value) {
      this.begin((byte)-24);

      try {
         // id goes out as two bytes and value as one. writeByte keeps only the low eight bits, so
         // a value of 300 arrives as 44.
         this.stream.out.writeShort(id);
         this.stream.out.writeByte(value);
      } catch (Exception e) {
         ;
      }

      this.end();
   }

   /**
    * Writes code, then the array length as a short, then each element as a single byte, then a
    * trailing zero short. An empty array sends code, 0 and 0.
    */
   public final void sendShortArrayAction(short[] array, int code) {
      this.begin((byte)-46);

      try {
         this.stream.out.writeShort(code);
         this.stream.out.writeShort(array.length);

         for(int i = 0; i < array.length; ++i) {
            this.stream.out.writeByte(array[i]);
         }

         this.stream.out.writeShort(0);
      } catch (Exception e) {
         ;
      }

      this.end();
   }

   public final void sendTileAction74(MapObject obj) {
      this.begin((byte)-74);

      try {
         this.stream.out.writeShort(obj.typeId);
         // Pixel positions become grid cells by integer division by 24, so an x of 100 is sent as
         // cell 4.
         this.stream.out.writeByte(obj.x / 24);
         this.stream.out.writeByte(obj.y / 24);
         this.stream.out.writeByte(obj.transform);
      } catch (IOException e) {
         ;
      }

      this.end();
   }

   public final void sendIntAction65(int value) {
      // The status is hidden before the message is started.
      Game.hideStatus();
      this.begin((byte)-65);
      this.putInt(value);
      this.end();
   }

   public final void sendTileAction66(MapObject obj) {
      this.begin((byte)-66);

      try {
         this.stream.out.writeShort(obj.typeId);
         this.stream.out.writeByte(obj.x / 24);
         this.stream.out.writeByte(obj.y / 24);
         this.stream.out.writeByte(obj.transform);
      } catch (Exception e) {
         ;
      }

      this.end();
   }

   public final void sendIntAction67(int value) {
      this.begin((byte)-67);
      this.putIntValue(value);
      this.end();
   }

   public final void sendIntAction69(int value) {
      this.begin((byte)-69);
      this.putInt(value);
      this.end();
   }

   public final void sendIntAction70(int value) {
      this.begin((byte)-70);
      this.putInt(value);
      this.end();
   }

   /**
    * Only id is written as a short; each of the five other values goes out as one byte.
    */
   public final void sendSixIntAction(int id, int first, int second, int third, int fourth, int fifth) {
      this.begin((byte)-71);

      try {
         this.stream.out.writeShort(id);
         this.stream.out.writeByte(first);
         this.stream.out.writeByte(second);
         this.stream.out.writeByte(third);
         this.stream.out.writeByte(fourth);
         this.stream.out.writeByte(fifth);
      } catch (IOException e) {
         ;
      }

      this.end();
   }

   public final void sendStringAction(String text, int value, int mode) {
      this.begin((byte)-75);

      try {
         // mode is written first because it decides the layout. The trailing int is sent only when
         // mode is 1; any other mode sends just the mode byte and the length-prefixed UTF text.
         this.stream.out.writeByte(mode);
         this.stream.out.writeUTF(text);
         if(mode == 1) {
            this.stream.out.writeInt(value);
         }
      } catch (IOException e) {
         ;
      }

      this.end();
   }

   public final void sendAction80(short value) {
      this.begin((byte)-80);
      this.putShort(value);
      this.end();
   }

   public final void sendAction84(short value) {
      this.begin((byte)-84);
      // The short is widened and written through putIntValue, while sendAction80 writes its short
      // through putShort.
      this.putIntValue(value);
      this.end();
   }

   public final void sendIntAction104(int value) {
      this.begin((byte)-104);
      this.putInt(value);
      this.end();
   }

   static {
      // Registers the class under the number 100 and sets label once, when the class loads.
      Static.regClass(100);
      cinitclone();
   }

   /**
    * After this, the next getInstance call builds a new sender, and label stays null until
    * cinitclone runs again.
    */
   public static void clears() {
      instance = null;
      label = null;
   }

   public static void cinitclone() {
      label = xorWithKey(decodeXOR(""));
   }

   /**
    * A one-character text comes back as a new array with that character XORed with 15. Text of any
    * other length is returned as its plain char array.
    */
   private static char[] decodeXOR(String text) {
      char[] chars;
      return (chars = text.toCharArray()).length == 1?new char[]{(char)(chars[0] ^ 15)}:chars;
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
               key = '.';
               break;
            case 1:
               key = 'S';
               break;
            case 2:
               key = '|';
               break;
            case 3:
               key = 31;
               break;
            case 4:
               key = 24;
               break;
            case 5:
               key = '1';
               break;
            default:
               key = 15;
         }

         // The passed array is changed in place. length is read again on each pass, but it stays
         // the array's length, so each character is visited once.
         buffer[index] = (char)(current ^ key);
         ++index;
         length = buffer.length;
      }

      return new String(buffer);
   }
}
