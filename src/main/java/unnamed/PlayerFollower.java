/*
 * A Walker that wanders random points inside BattleUi's home area until pendingSlot is set. It
 * then walks to the shared followTarget and, on arrival, delivers that slot with its kind. count
 * tallies followers built with the two-argument constructor, and all static fields are shared by
 * every instance.
 */
package unnamed;

public final class PlayerFollower extends Walker {
   public static Point followTarget;
   public static Point lastTarget;
   public static byte count;
   public static byte startTier;
   public static short pendingSlot;

   static {
      Static.regClass(38);
      initStatics();
   }

   public final void chooseTarget() {
      this.target = new Point();
      if (!this.following) {
         // Points step by 4 units, starting 12 units past the home area's corner; the x span grows
         // with areaWidth.
         this.target = new Point(BattleUi.homeArea.x + 12 + (MathUtil.randomInt(BattleUi.areaWidth * 6) << 2), BattleUi.homeArea.y + 12 + (MathUtil.randomInt(18) << 2));
      } else {
         this.target = followTarget;
      }

   }

   public final void checkTarget() {
      if (this.wantsTarget && !this.following) {
         if (pendingSlot != -1) {
            this.following = true;
         }

      }
   }

   public final void resetMovement() {
      super.resetMovement();
      // Arrival means within 20 units horizontally and 15 vertically. The check runs after
      // super.resetMovement, so home is already the current spot.
      if (this.following && MathUtil.abs(followTarget.x - this.x) < 20 && MathUtil.abs(followTarget.y - this.y) < 15) {
         this.following = false;
         this.wantsTarget = false;
         BattleUi.clearPending();
         BattleUi.deliver(pendingSlot, this.kind);
      }

      // The wait grows with type: type 50 waits 100 ticks and type 52 waits 200.
      this.waitTimer = 100 + 50 * (this.type - 50);
   }

   public final void reposition() {
      this.setPosition(BattleUi.homeArea.x + 48 + (MathUtil.randomInt((BattleUi.areaWidth - 2) * 6) << 2), BattleUi.homeArea.y + 24 + (MathUtil.randomInt(12) << 2));
   }

   public PlayerFollower(int kind, byte type) {
      super(kind, type);
      ++count;
   }

   public PlayerFollower() {
   }

   public static void initStatics() {
      count = 0;
      startTier = 5;
      pendingSlot = -1;
   }

   public static void clears() {
      followTarget = null;
      lastTarget = null;
      count = 0;
      startTier = 0;
      // After clears, pendingSlot is 0 rather than the -1 set by initStatics, so checkTarget
      // treats it as a pending slot until initStatics runs again.
      pendingSlot = 0;
   }
}
