package unnamed;

public final class StartAction implements Task {
   private static String[] strings;

   StartAction() {
   }

   public final void run() {
      InputField[] fields;
      (fields = new InputField[4])[0] = new InputField();
      fields[1] = new InputField();
      fields[2] = new InputField();
      fields[3] = new InputField();
      fields[0].inputMode = 0;
      fields[1].inputMode = 2;
      fields[2].inputMode = 2;
      fields[3].inputMode = 0;
      Flusher.getInstance().setup(fields, strings[5], new String[][]{{strings[1], ""}, {strings[2], ""}, {strings[6], strings[4]}, {strings[0], strings[3]}}, new MenuItem(GameText.okLabel, new CommandHandler2(fields)));
      Game.currentScreen = Flusher.getInstance();
   }

   static {
      Static.regClass(97);
      cinitclone();
   }

   private static char[] toXorChars(String text) {
      char[] chars;
      if ((chars = text.toCharArray()).length == 1) {
         chars[0] = (char)(chars[0] ^ 31);
      }

      return chars;
   }

   private static String xorDecode(char[] chars) {
      int length = chars.length;

      for(int i = 0; length > i; ++i) {
         int key;
         switch(i % 7) {
         case 0:
            key = 62;
            break;
         case 1:
            key = 'F';
            break;
         case 2:
            key = 'B';
            break;
         case 3:
            key = '5';
            break;
         case 4:
            key = 'z';
            break;
         case 5:
            key = 'q';
            break;
         default:
            key = 31;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return new String(chars);
   }

   // Decodes the packed string table: two packed blocks of length-prefixed chunks.
   public static void cinitclone() {
      String[] decoded = new String[7];
      int count = 0;
      String packed = "\u0000\u0000\u0000\u0000\u0000";
      int packedLength = packed.length();
      char chunkLength = '\u0000';
      int pos = -1;

      outer:
      while(true) {
         ++pos;
         String chunk = packed.substring(pos, pos + chunkLength);
         int pass = -1;

         while(true) {
            String text = xorDecode(toXorChars(chunk));
            switch(pass) {
            case 0:
               decoded[count++] = text;
               if ((pos += chunkLength) < packedLength) {
                  chunkLength = packed.charAt(pos);
                  break;
               }

               strings = decoded;
               return;
            default:
               decoded[count++] = text;
               if ((pos += chunkLength) < packedLength) {
                  chunkLength = packed.charAt(pos);
                  continue outer;
               }

               packed = "";
               packedLength = "".length();
               chunkLength = '\u0000';
               pos = -1;
            }

            ++pos;
            chunk = packed.substring(pos, pos + chunkLength);
            pass = 0;
         }
      }
   }

   public static void clears() {
      strings = null;
   }
}
