/*
 * Builds outgoing table messages on one shared sender returned by getInstance. Five methods
 * (sendAck, sendByteValue, sendByteByteString, sendRequest28 and sendRequestNeg18) call begin
 * directly. Every other sender goes through writeHeader, so its message carries GameMode.hallId
 * and GameMode.tableId ahead of its own fields. Each send method finishes with end, which also
 * runs after any exception its try block catches. Some opcodes are used by several methods (21 by
 * four, and 49, 64 and 65 by two each), so the layout of the message body is what differs between
 * them.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

public final class MessageSender extends Protocol {
   private static MessageSender instance;

   /**
    * Creates the sender on first use and returns that same object until clears resets it.
    */
   public static MessageSender getInstance() {
      if(instance == null) {
         instance = new MessageSender();
      }

      return instance;
   }

   public final void sendAck() {
      this.begin((byte)6);
      this.end();
   }

   public final void sendByteValue(byte value) {
      this.begin((byte)7);
      // The byte is widened to int and written through putIntValue.
      this.putIntValue(value);
      this.end();
   }

   /**
    * Uses opcode 56 and writes value as a single byte after the hall and table header.
    */
   public final void sendIntValue(int value) {
      try {
         this.writeHeader((byte)56);
         this.stream.out.writeByte(value);
      } catch (Exception e) {
         ;
      }

      this.end();
   }

   public final void sendByteByteString(byte first, byte second, String text) {
      this.begin((byte)8);

      try {
         this.stream.out.writeByte(first);
         this.stream.out.writeByte(second);
         // writeUTF writes a two-byte length and then the encoded text.
         this.stream.out.writeUTF(text);
      } catch (IOException e) {
         ;
      }

      this.end();
   }

   public final void sendRequest28() {
      this.begin((byte)28);
      this.end();
   }

   public final void sendRequestNeg18() {
      this.begin((byte)-18);
      this.end();
   }

   /**
    * The length is written as one byte, then each element in order. write(int) also keeps only the
    * low byte of each element.
    */
   public final void sendByteArray(byte[] array) {
      try {
         this.writeHeader((byte)21);
         this.stream.out.writeByte(array.length);

         for(int i = 0; i < array.length; ++i) {
            this.stream.out.write(array[i]);
         }
      } catch (Exception e) {
         ;
      }

      this.end();
   }

   public final void sendFlush() {
      try {
         this.writeHeader((byte)49);
      } catch (Exception e) {
         ;
      }

      this.end();
   }

   /**
    * Starts the message and appends the hall and table ids, but never calls end, so each caller
    * must call end itself.
    */
   public final void writeHeader(byte op) throws IOException {
      super.begin(op);
      this.stream.out.writeByte(GameMode.hallId);
      this.stream.out.writeByte(GameMode.tableId);
   }

   public final void sendByteOp21(byte value) {
      try {
         this.writeHeader((byte)21);
         this.stream.out.writeByte(value);
      } catch (Exception e) {
         ;
      }

      this.end();
   }

   public final void sendRequest63() {
      try {
         this.writeHeader((byte)63);
      } catch (Exception e) {
         ;
      }

      this.end();
   }

   /**
    * No count is written, so value follows the ids directly: ids {3, 5} with value 1 send 3, 5, 1.
    */
   public final void sendIntArrayByte(int[] ids, byte value) {
      try {
         this.writeHeader((byte)64);

         for(int i = 0; i < ids.length; ++i) {
            this.stream.out.writeByte(ids[i]);
         }

         this.stream.out.writeByte(value);
      } catch (Exception e) {
         ;
      }

      this.end();
   }

   /**
    * Reads exactly the first ten slots, and kind 0 marks an empty slot. Example: kinds 1, 1, 2
    * followed by zeros, with values a, b, c, send a, b, -1, c, -1. The change of kind before c
    * emits one separator and the empty slot after c emits another. Later empty slots emit nothing
    * because lastKind is already -1.
    */
   public final void sendSlotArray(Slot[] slots) {
      try {
         this.writeHeader((byte)65);
         byte lastKind = -1;

         // Consecutive slots of one kind form a group; -1 separates groups.
         for(int i = 0; i < 10; ++i) {
            if(slots[i].kind != 0) {
               if(slots[i].kind != lastKind && lastKind != -1) {
                  this.stream.out.writeByte(-1);
               }

               lastKind = slots[i].kind;
               this.stream.out.writeByte(slots[i].value);
            } else if(lastKind != -1) {
               this.stream.out.writeByte(-1);
               lastKind = -1;
            }
         }
      } catch (Exception e) {
         ;
      }

      this.end();
   }

   public final void sendIntArray(int[] values) {
      try {
         this.writeHeader((byte)67);

         // Checks exactly six entries and skips every -1, with no count sent: {4, -1, 7, -1, -1,
         // -1} sends 4, 7.
         for(int i = 0; i < 6; ++i) {
            if(values[i] != -1) {
               this.stream.out.writeByte(values[i]);
            }
         }
      } catch (Exception e) {
         ;
      }

      this.end();
   }

   public final void sendIntArrayWithValue(int[] values, int value) {
      try {
         this.writeHeader((byte)68);
         // value goes first, then entries up to the first -1 or up to five entries: {2, 3, -1, 9,
         // 9} sends value, 2, 3 and never reaches the 9s.
         this.stream.out.writeByte(value);

         for(int i = 0; i < 5 && values[i] != -1; ++i) {
            this.stream.out.writeByte(values[i]);
         }
      } catch (Exception e) {
         ;
      }

      this.end();
   }

   public final void sendString(String text) {
      try {
         this.writeHeader((byte)9);
         this.stream.out.writeUTF(text);
      } catch (IOException e) {
         ;
      }

      this.end();
   }

   public final void sendRequest15() {
      try {
         this.writeHeader((byte)15);
      } catch (IOException e) {
         ;
      }

      this.end();
   }

   public final void sendBoolean(boolean value) {
      try {
         this.writeHeader((byte)16);
         // writeBoolean sends one byte, 1 for true and 0 for false.
         this.stream.out.writeBoolean(value);
      } catch (IOException e) {
         ;
      }

      this.end();
   }

   public final void sendIntOp19(int value) {
      try {
         this.writeHeader((byte)19);
         this.stream.out.writeInt(value);
      } catch (IOException e) {
         ;
      }

      this.end();
   }

   public final void sendStringOp18(String text) {
      try {
         this.writeHeader((byte)18);
         this.stream.out.writeUTF(text);
      } catch (IOException e) {
         ;
      }

      this.end();
   }

   public final void sendIntOp11(int value) {
      try {
         this.writeHeader((byte)11);
         this.stream.out.writeInt(value);
      } catch (IOException e) {
         ;
      }

      this.end();
   }

   public final void sendRequest20() {
      try {
         this.writeHeader((byte)20);
      } catch (IOException e) {
         ;
      }

      this.end();
   }

   /**
    * Scans an 8 by 8 grid and sends each marked cell as the byte (i << 3) + j, clearing its mark
    * as it goes. Row 2, column 5 goes out as 21. Because marks are cleared while sending, a second
    * call sends only cells marked since the first.
    */
   public final void sendTileFlags(ProxyActor[][] actors) {
      try {
         this.writeHeader((byte)64);

         for(int i = 0; i < 8; ++i) {
            for(int j = 0; j < 8; ++j) {
               if(actors[i][j].marked) {
                  actors[i][j].marked = false;
                  this.stream.out.writeByte((i << 3) + j);
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.end();
   }

   public final void sendIntPair(int first, int second) {
      try {
         this.writeHeader((byte)21);
         this.stream.out.writeByte(first);
         this.stream.out.writeByte(second);
      } catch (IOException e) {
         e.printStackTrace();
      }

      this.end();
   }

   public final void sendRequest24() {
      try {
         this.writeHeader((byte)24);
      } catch (IOException e) {
         e.printStackTrace();
      }

      this.end();
   }

   /**
    * Sends each entry's count as one byte and then resets that count to zero, so calling again
    * sends zeros until the counts change. An empty vector sends only the header.
    */
   public final void sendVectorEntries(Vector entries) {
      try {
         this.writeHeader((byte)21);
         if(entries.size() > 0) {
            for(int i = 0; i < entries.size(); ++i) {
               ListEntry entry = (ListEntry)entries.elementAt(i);
               this.stream.out.writeByte(entry.count);
               entry.count = 0;
            }
         }
      } catch (Exception e) {
         ;
      }

      this.end();
   }

   public final void sendBytePair(byte first, byte second) {
      try {
         this.writeHeader((byte)65);
         this.stream.out.writeByte(first);
         this.stream.out.writeByte(second);
      } catch (Exception e) {
         ;
      }

      this.end();
   }

   public final void sendRequest49() {
      try {
         this.writeHeader((byte)49);
      } catch (Exception e) {
         ;
      }

      this.end();
   }

   static {
      // Registers the class under the number 67. cinitclone has nothing to set up here.
      Static.regClass(67);
      cinitclone();
   }

   public static void cinitclone() {
   }

   /**
    * Drops the shared sender so that the next getInstance call builds a new one.
    */
   public static void clears() {
      instance = null;
   }
}
