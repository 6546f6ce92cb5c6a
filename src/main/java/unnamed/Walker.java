/*
 * A wandering map creature. Each update advances a 12-frame animation, sometimes switches to a
 * wandering pose, and waits out waitTimer. It then asks chooseTarget for a destination and walks
 * there in straight steps until it covers the distance or is blocked. Subclasses supply
 * chooseTarget, checkTarget, reposition and extra resetMovement steps. Drawing uses the mob entry
 * from GameData, plus a growth bar, a time label and two status icons. Movement is measured from
 * homeX/homeY, which resetMovement moves to the current spot at the end of each leg.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Walker extends Speaker {
   public int moveCount;
   public int heading;
   public int targetDist;
   public int level = 0;
   public int waitTimer;
   public boolean following = false;
   public int elapsed;
   public int healthPercent;
   public boolean wantsTarget;
   public boolean[] flags = new boolean[2];
   public byte type;
   public byte yOffset;
   public byte frameIndex;
   public Point target;
   public int spawnX = 0;
   public boolean resting = false;
   public int restStart = 0;
   private static String dayLabel;

   public void reposition() {
   }

   public void chooseTarget() {
   }

   public void checkTarget() {
   }

   public Walker(int kind, byte type) {
      // The mob entry for type supplies the name here and the sprite data in render. actorType 2
      // makes Speaker.tryMove test walkability from home, matching the home-relative steps in
      // moveTowardTarget.
      this.name = GameData.getMobById(type).name;
      this.actorType = 2;
      this.setPosition(0, 0);
      this.transform = this.mode = 0;
      this.kind = kind;
      this.level = 0;
      this.moveSpeed = 4;
      this.velY = this.moveSpeed;
      this.moveStep = 1;
      this.type = type;
      // A random starting frame keeps walkers from animating in step.
      this.frame = MathUtil.randomInt(12);
   }

   public Walker() {
      this.actorType = 2;
   }

   public void render(Graphics graphics) {
      // Culls only horizontally, with 30 units of slack either side in screen coordinates, and
      // skips drawing while Notifier's screen is current.
      if (this.x * Actor.pixelScale + 30 >= Camera.getInstance().viewX && this.x * Actor.pixelScale - 30 <= Camera.getInstance().viewX + Game.screenWidth && Game.currentScreen != Notifier.current()) {
         Option mob = GameData.getMobById(this.type);
         ImageFrame sprite = Converter.getFrame(mob.imageIds[this.level]);
         if (sprite.state != -1) {
            if (this.height == 0) {
               // The sprite image stacks frameCount frames vertically, so one frame's height is
               // computed once and cached in height.
               this.height = (short)(sprite.height / mob.frameCount);
            }

            if (this.actorType != 7) {
               // Actor type 7 keeps whatever frameIndex was set elsewhere.
               this.frameIndex = mob.frameTable[this.mode][this.frame];
            }

            // Layout 4 anchors HCENTER|TOP (17) and lifts the frame by two thirds of its height,
            // e.g. 20 for a 30-unit frame. Other layouts anchor HCENTER|BOTTOM (33).
            graphics.drawRegion(sprite.image, 0, this.frameIndex * this.height, sprite.width, this.height, this.transform, this.x * Actor.pixelScale, this.y * Actor.pixelScale + this.yOffset - (mob.layout == 4 ? this.height / 3 << 1 : 0), mob.layout != 4 ? 33 : 17);
            super.render(graphics);
            int barOffset = this.height + 2;
            int screenX = this.x * Actor.pixelScale;
            int screenY = this.y * Actor.pixelScale;
            this.drawStatus(graphics, barOffset, screenX, screenY);
         }
      }

   }

   /**
    * Draws the same frame and status at the given screen coordinates, without culling or the
    * layout-4 lift.
    */
   public final void drawOverlay(Graphics graphics, int x, int y, boolean highlighted) {
      Option mob = GameData.getMobById(this.type);
      ImageFrame sprite = Converter.getFrame(mob.imageIds[this.level]);
      if (sprite.state != -1) {
         if (this.height == 0) {
            this.height = (short)(sprite.height / mob.frameCount);
         }

         if (this.actorType != 7) {
            this.frameIndex = mob.frameTable[this.mode][this.frame];
         }

         graphics.drawRegion(sprite.image, 0, this.frameIndex * this.height, sprite.width, this.height, this.transform, x, y + this.yOffset, mob.layout != 4 ? 33 : 17);
         this.drawStatus(graphics, this.height + 2, x, y);
      }

   }

   // Draws the growth bar, the remaining time and the status icons above the walker.
   private void drawStatus(Graphics graphics, int offset, int screenX, int screenY) {
      // Expected age is in the same units as elapsed. The bar's outer width grows by 5 per level:
      // level 2 gives an outer width of 32 and, at 50 percent health, a 15-unit fill out of 30.
      int remaining = GameData.getMobById(this.type).duration * 60 - this.elapsed;
      int extraWidth = this.level * 5;
      String label;
      // Past the duration, the label counts down a per-type span of days instead. Types without a
      // span, such as 57, get only the bar.
      if (this.elapsed > GameData.getMobById(this.type).duration * 60) {
         Drawing.fillRect(screenX - (extraWidth + 22) * Actor.pixelScale / 2, screenY - (18 + this.yOffset) * Actor.pixelScale - offset, (extraWidth + 22) * Actor.pixelScale, 4 * Actor.pixelScale, 1, graphics);
         Drawing.fillRect(screenX - (extraWidth + 20) * Actor.pixelScale / 2, screenY - (17 + this.yOffset) * Actor.pixelScale - offset, this.healthPercent * (extraWidth + 20) / 100 * Actor.pixelScale, 2 * Actor.pixelScale, 65280, graphics);
         int days;
         switch(this.type) {
            case 50:
            case 56:
               days = 7;
               break;
            case 51:
            case 54:
            case 58:
               days = 30;
               break;
            case 52:
               days = 20;
               break;
            case 53:
            case 59:
               days = 15;
               break;
            case 55:
               days = 10;
               break;
            case 57:
            default:
               days = -1;
         }

         if (days != -1) {
            // Treats elapsed as minutes. Type 55 with elapsed 2000 leaves 12400 minutes, shown as
            // 12400/1440+1 = 9 followed by dayLabel. At 1440 or below, it shows hours, then
            // minutes.
            int minutesLeft = days * 24 * 60 - this.elapsed;
            if (minutesLeft > 1440) {
               label = (new StringBuffer("")).append(minutesLeft / 1440 + 1).append(dayLabel).toString();
            } else {
               label = (new StringBuffer("")).append(minutesLeft / 60).append("").append(minutesLeft - minutesLeft / 60 * 60).toString();
            }

            Game.smallFont.drawString(graphics, label, screenX, screenY - (13 + this.yOffset) * Actor.pixelScale - offset, 2);
         }
      } else {
         Drawing.fillRect(screenX - (extraWidth + 22) * Actor.pixelScale / 2, screenY - (18 + this.yOffset) * Actor.pixelScale - offset, (extraWidth + 22) * Actor.pixelScale, 4 * Actor.pixelScale, 1, graphics);
         Drawing.fillRect(screenX - (extraWidth + 20) * Actor.pixelScale / 2, screenY - (17 + this.yOffset) * Actor.pixelScale - offset, this.healthPercent * (extraWidth + 20) / 100 * Actor.pixelScale, 2 * Actor.pixelScale, 65280, graphics);
         label = (new StringBuffer(String.valueOf(remaining / 60))).append("").append(remaining - remaining / 60 * 60).toString();
         Game.smallFont.drawString(graphics, label, screenX, screenY - (13 + this.yOffset) * Actor.pixelScale - offset, 2);
      }

      if (this.actorType == 7) {
         // Actor type 7 places its icons at a fixed 10-unit offset instead of above the frame
         // height.
         offset = 10;
      }

      if (this.flags[0]) {
         BattleUi.statusIcons.draw(0, screenX - 10 * Actor.pixelScale, screenY - (22 + this.yOffset) * Actor.pixelScale - offset, 0, 3, graphics);
      }

      if (this.flags[1]) {
         BattleUi.statusIcons.draw(1, screenX + 10 * Actor.pixelScale, screenY - (22 + this.yOffset) * Actor.pixelScale - offset, 0, 3, graphics);
      }

   }

   public void update() {
      // While resting, nothing advances, not even the bubble. Once more than 10 time units pass
      // since restStart, resting clears and this update returns.
      if (this.resting) {
         if (Game.currentTime() - this.restStart > 10) {
            this.resting = false;
            return;
         }
      } else {
         ++this.frame;
         if (this.frame >= 12) {
            this.frame = 0;
         }

         this.checkTarget();
         if (this.mode != 1) {
            if (this.frame == 0) {
               // Only a roll of 2 keeps the wandering pose, with a random facing. Larger types
               // roll over a wider range (5 for type 50, 15 for type 52), so they take the pose
               // less often.
               this.mode = (byte)MathUtil.randomInt(5 + (this.type - 50) * 5);
               if (this.mode != 2) {
                  this.mode = 0;
               } else {
                  this.transform = (byte)MathUtil.randomBetween(0, Speaker.mirrorTransform);
               }
            }

            // Returning here also skips super.update, so bubbles pause during the wait.
            if (this.waitTimer > 0) {
               --this.waitTimer;
               return;
            }

            // Faces right when the target is to the right and mirrored otherwise, then fixes the
            // heading and distance for the leg.
            this.chooseTarget();
            if (this.target.x > this.x) {
               this.transform = 0;
            } else {
               this.transform = Speaker.mirrorTransform;
            }

            this.updateHeading();
            this.mode = 1;
         } else {
            this.moveTowardTarget();
         }

         super.update();
      }

   }

   // Steps along the current heading using fixed-point sine and cosine values.
   public void moveTowardTarget() {
      int step = this.moveStep;
      int count = this.moveCount;
      // Position is home plus moveStep*moveCount along the heading. The >>10 divides by 1024, so
      // the sine and cosine values act as fixed-point fractions of 1024. Y is negated because
      // heading uses upward y, while screen y grows downward.
      int deltaX = step * (count * MathUtil.cos(MathUtil.toTableAngle(this.heading)) >> 10);
      int stepY = -this.moveStep * this.moveCount;
      int deltaY = stepY * MathUtil.sin(MathUtil.toTableAngle(this.heading)) >> 10;
      // tryMove returning true means blocked. tryBounce may then slide the actor by its velocity,
      // and the leg ends either way.
      if (this.tryMove(deltaX, deltaY)) {
         if (this.tryBounce(deltaX, deltaY)) {
            this.x += this.velX;
            this.y += this.velY;
         }

         this.resetMovement();
      } else {
         this.x = this.homeX + deltaX;
         this.y = this.homeY + deltaY;
         int travelled = MathUtil.distance(this.homeX, this.homeY, this.x, this.y);
         ++this.moveCount;
         // The leg ends once the straight-line distance from home exceeds the target distance
         // measured when the leg began.
         if (travelled > this.targetDist) {
            this.resetMovement();
         }
      }
   }

   public void updateHeading() {
      this.targetDist = MathUtil.distance(this.x, this.y, this.target.x, this.target.y);
      // The y difference is negated so the angle is measured with y pointing up.
      this.heading = MathUtil.angleTo(this.target.x - this.x, -(this.target.y - this.y));
   }

   public void pickTarget() {
      int targetX = MathUtil.randomInt(Display2.mapWidth * 6) << 2;
      // A random point in steps of 4, spanning mapWidth*24 by mapHeight*24 units.
      this.target = new Point(targetX, MathUtil.randomInt(Display2.mapHeight * 6) << 2);
   }

   public void resetMovement() {
      this.mode = 0;
      // The current spot becomes home, so the next leg's steps start from zero here.
      this.homeX = this.x;
      this.homeY = this.y;
      this.velX = 0;
      this.velY = 0;
      this.moveCount = 0;
   }

   public static void initStatics() {
      dayLabel = xorToString(xorChars(""));
   }

   // Decodes an obfuscated string constant.
   private static char[] xorChars(String source) {
      char[] chars = source.toCharArray();
      if (chars.length == 1) {
         char first = chars[0];
         chars[0] = (char)(first ^ 73);
      }

      return chars;
   }

   /**
    * XORs each char in place with a key that repeats every 7 positions; the key cycle differs from
    * BuildingSprite's.
    */
   private static String xorToString(char[] chars) {
      int length = chars.length;
      char[] buffer = chars;

      for(int index = 0; length > index; ++index) {
         char current = buffer[index];
         char key;
         switch(index % 7) {
            case 0:
               key = 64;
               break;
            case 1:
               key = 40;
               break;
            case 2:
               key = 72;
               break;
            case 3:
               key = 76;
               break;
            case 4:
               key = 97;
               break;
            case 5:
               key = 108;
               break;
            default:
               key = 73;
         }

         buffer[index] = (char)(current ^ key);
      }

      return new String(buffer);
   }

   public static void clears() {
      dayLabel = null;
   }

   static {
      Static.regClass(3);
      initStatics();
   }
}
