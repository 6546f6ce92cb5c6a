/*
 * Reports the session difficulty through MessageManager, then shows a message made from a prefix,
 * the difficulty's name and a suffix. The suffix is decoded once when the class loads, and clears
 * sets it to null until cinitclone runs again.
 */
package unnamed;

public final class ShowDifficultyAction implements Task {
   private static String suffix;

   ShowDifficultyAction() {
   }

   public final void run() {
      String prefix = GameText.difficultyPrefix;
      // Difficulty 0 sends 11, 1 to 6 send 9 and 7 sends 10; any other value sends nothing but
      // must still be a valid index into difficultyNames.
      switch(Session2.getInstance().difficulty) {
      case 0:
         MessageManager.getInstance().sendCount(11);
         break;
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
         MessageManager.getInstance().sendCount(9);
         break;
      case 7:
         MessageManager.getInstance().sendCount(10);
      }

      Game.showMessage(prefix + GameText.difficultyNames[Session2.getInstance().difficulty] + suffix);
   }

   static {
      Static.regClass(109);
      cinitclone();
   }

   /**
    * A one-char input gets one extra XOR before xorDecode runs.
    */
   private static char[] toXorChars(String text) {
      char[] chars;
      if ((chars = text.toCharArray()).length == 1) {
         chars[0] = (char)(chars[0] ^ 11);
      }

      return chars;
   }

   /**
    * XORs each char in place with a key chosen by its position modulo 7, so the keys repeat every
    * seven chars.
    */
   private static String xorDecode(char[] chars) {
      int length = chars.length;

      for(int i = 0; length > i; ++i) {
         int key;
         switch(i % 7) {
         case 0:
            key = 20;
            break;
         case 1:
            key = 62;
            break;
         case 2:
            key = 71;
            break;
         case 3:
            key = 125;
            break;
         case 4:
            key = 79;
            break;
         case 5:
            key = 2;
            break;
         default:
            key = 11;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return new String(chars);
   }

   public static void cinitclone() {
      suffix = xorDecode(toXorChars(""));
   }

   public static void clears() {
      suffix = null;
   }
}
