/*
 * Draws a fixed map building from its own packed image or, when none was loaded, from a shared
 * sprite frame. For two particular sprite ids it adds text above the building: a number from
 * Notifier, or a countdown with an item icon driven by BattleUi's timer fields. The countdown also
 * writes its label position back into BattleUi in map units. The static label shown when the
 * countdown reaches zero is built by initStatics when the class loads and released by clears.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BuildingSprite extends MapItem {
   private Image image;
   private static String text;

   static {
      Static.regClass(115);
      initStatics();
   }

   /**
    * The packed image archive must be opened before loadImage and released afterwards. The image
    * is looked up by the decimal text of id, and a null result makes render fall back to a sprite
    * frame.
    */
   public BuildingSprite(int id, int x, int y) {
      super(id, x, y, 0);
      PackedImages.open(GameText.buildingImages);
      this.image = PackedImages.loadImage(String.valueOf(id));

      PackedImages.release();
   }

   public final void update() {
   }

   public final void render(Graphics graphics) {
      if (this.image == null) {
         // Width is refreshed from the frame on each fallback draw. Anchor 33 is HCENTER|BOTTOM,
         // so x,y is the building's bottom centre.
         this.width = Converter.getFrame((short)this.spriteId).width;
         Converter.drawSprite(graphics, this.spriteId, this.x * Actor.pixelScale, this.y * Actor.pixelScale, 33);
      } else {
         graphics.drawImage(this.image, this.x * Actor.pixelScale, this.y * Actor.pixelScale, 33);
      }

      if (this.spriteId == 846) {
         Game.largeFont.drawString(graphics, (new StringBuffer(String.valueOf(Notifier.displayValue))).toString(), this.x * Actor.pixelScale, this.y * Actor.pixelScale - 30 * Actor.pixelScale, 2);
      } else if (this.spriteId == 1029 && BattleUi.timerItemId != 0) {
         Target target = BattleUi.findTarget(GameData.getItemById(BattleUi.timerItemId).icon);
         String label = "";
         int hours;
         // Splits timerSeconds into hours, minutes and seconds; 3725 s gives 1 h, a rest of 125,
         // then 2 min and 5 s. Hours appear only when nonzero, and minutes when nonzero or when
         // hours are shown.
         if ((hours = BattleUi.timerSeconds / 3600) > 0) {
            label = (new StringBuffer(String.valueOf(hours))).append("").toString();
         }

         int rest;
         if ((rest = BattleUi.timerSeconds - hours * 3600) / 60 > 0 || hours > 0) {
            label = (new StringBuffer(String.valueOf(label))).append(rest / 60).append("").toString();
         }

         int seconds = BattleUi.timerSeconds - hours * 3600 - rest / 60 * 60;
         label = (new StringBuffer(String.valueOf(label))).append(seconds).toString();
         // A zero timer replaces the digits with the stored static label.
         if (BattleUi.timerSeconds == 0) {
            label = text;
         }

         // Stored in map units (divided by pixelScale) so BattleUi can compare it with map
         // coordinates. The icon is drawn at the label's left edge and the text starts 10 units
         // further right.
         BattleUi.timerLabelX = this.x - Game.smallFont.stringWidth(label) / 2 / Actor.pixelScale;
         BattleUi.timerLabelY = this.y - Converter.getFrame((short)this.spriteId).height / Actor.pixelScale - 10;
         GameData.drawTile(graphics, target.templateId, this.x * Actor.pixelScale - Game.smallFont.stringWidth(label) / 2, this.y * Actor.pixelScale - Converter.getFrame((short)this.spriteId).height - 10 * Actor.pixelScale, 3);
         Game.smallFont.drawString(graphics, label, this.x * Actor.pixelScale - Game.smallFont.stringWidth(label) / 2 + 10 * Actor.pixelScale, this.y * Actor.pixelScale - Converter.getFrame((short)this.spriteId).height - 10 * Actor.pixelScale - Scale.fontHeight / 2 + 2, 0);
      }

   }

   public static void initStatics() {
      text = xorToString(xorChars(""));
   }

   // Decodes an obfuscated string constant.
   private static char[] xorChars(String source) {
      char[] chars = source.toCharArray();
      if (chars.length == 1) {
         char first = chars[0];
         chars[0] = (char)(first ^ 51);
      }

      return chars;
   }

   /**
    * XORs each char in place with a key that repeats every 7 positions, then wraps the same array
    * in a new String.
    */
   private static String xorToString(char[] chars) {
      int length = chars.length;
      char[] buffer = chars;

      for(int index = 0; length > index; ++index) {
         char current = buffer[index];
         char key;
         switch(index % 7) {
            case 0:
               key = 91;
               break;
            case 1:
               key = 72;
               break;
            case 2:
               key = 11;
               break;
            case 3:
               key = 116;
               break;
            case 4:
               key = 57;
               break;
            case 5:
               key = 31;
               break;
            default:
               key = 51;
         }

         buffer[index] = (char)(current ^ key);
      }

      return new String(buffer);
   }

   /**
    * Drops the static label so it can be collected; initStatics rebuilds it.
    */
   public static void clears() {
      text = null;
   }
}
