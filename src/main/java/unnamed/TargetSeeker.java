/*
 * A Walker that roams a fixed rectangle of the map until BattleUi sets targetSlot. It then walks
 * at double step to the shared followTarget and delivers that slot with its kind once within 18
 * units. checkTarget runs every frame, so resetting targetSlot to -1 stops following at once.
 */
package unnamed;

public final class TargetSeeker extends Walker {
   public static Point followTarget;
   public static byte count;
   public static short targetSlot;

   static {
      Static.regClass(40);
      initStatics();
   }

   public final void checkTarget() {
      if (targetSlot == -1) {
         this.following = false;
      } else {
         if (this.wantsTarget && !this.following) {
            this.following = true;
         }

      }
   }

   public final void chooseTarget() {
      this.target = new Point();
      this.pickTarget();
   }

   public final void pickTarget() {
      if (this.following) {
         // moveStep stays 2 after following ends, since nothing here resets it.
         this.moveStep = 2;
         this.target = followTarget;
      } else {
         // Roaming x starts at 288 and y at 24, both in steps of 4.
         this.target = new Point(288 + (MathUtil.randomInt(126) << 2), 24 + (MathUtil.randomInt(36) << 2));
      }

   }

   public final void resetMovement() {
      // A random bit adds a 200-tick pause to half of the non-following resets.
      // Walker.resetMovement leaves waitTimer alone, so the pause holds.
      if (!this.following && MathUtil.randomBit() == 0) {
         this.waitTimer = 200;
      }

      if (this.following && MathUtil.distance(followTarget.x, followTarget.y, this.x, this.y) < 18) {
         this.following = false;
         this.wantsTarget = false;
         this.waitTimer = 200;
         BattleUi.clearPending();
         BattleUi.deliver(targetSlot, this.kind);
      }

      super.resetMovement();
   }

   public final void reposition() {
      // Spawns right of the home area, starting three 24-unit columns past areaWidth, with random
      // x and y in steps of 4.
      this.setPosition((BattleUi.areaWidth + 3) * 24 + (MathUtil.randomInt((Display2.mapWidth - BattleUi.areaMargin - BattleUi.areaWidth - 5) * 6) << 2), 48 + (MathUtil.randomInt(30) << 2));
   }

   public TargetSeeker() {
   }

   public TargetSeeker(int kind, byte type) {
      super(kind, type);
      ++count;
   }

   public static void initStatics() {
      count = 0;
      targetSlot = -1;
   }

   public static void clears() {
      followTarget = null;
      count = 0;
      targetSlot = 0;
   }
}
