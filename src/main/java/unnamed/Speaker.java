/*
 * Base actor for characters that talk and move on the map. say queues speech bubbles, which are
 * shown one at a time above the actor. tryMove and tryBounce turn a requested displacement into
 * velocities after checking Display2's tiles. homeX/homeY record where the current move started,
 * and setPosition resets them along with the position. The mode byte gates movement: only modes 0
 * and 1 may move, and a successful tryMove leaves mode 1.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Speaker extends Actor {
   public int kind;
   public String name = "";
   public int frame;
   public byte moveSpeed = 7;
   public byte dirX;
   public byte dirY;
   public int homeX;
   public int homeY;
   public int velX = 0;
   public int velY = 0;
   public int moveStep = 4;
   public byte mode = 0;
   public static byte mirrorTransform;
   /**
    * Read from the static when each instance is built, so objects created after clears start with
    * transform 0.
    */
   public byte transform = mirrorTransform;
   public boolean paused = false;
   public boolean hidden = false;
   public short timer = 0;
   public SpeechBubble bubble;
   public Vector queue = new Vector();

   public void render(Graphics graphics) {
      // Bubbles are hidden while Notifier's screen is the current one.
      if (this.bubble != null && Game.currentScreen != Notifier.current()) {
         this.bubble.paint(graphics);
      }

   }

   public final void setPosition(int x, int y) {
      this.x = x;
      this.homeX = x;
      this.y = y;
      this.homeY = y;
   }

   public void update() {
      if (this.bubble != null) {
         // Keeps the bubble 12 units above the actor's head. When its update reports that it has
         // finished, the next queued bubble takes its place.
         this.bubble.setPosition(this.x, this.y - this.height - 12);
         if (this.bubble.update()) {
            this.bubble = null;
            this.nextBubble();
         }
      }

   }

   private void nextBubble() {
      // The queue is first in, first out, and nothing happens while a bubble is still showing.
      if (this.bubble == null && this.queue.size() > 0) {
         this.bubble = (SpeechBubble)this.queue.elementAt(0);
         this.queue.removeElementAt(0);
      }

   }

   /**
    * Returns true when the actor did not start moving, with velocity cleared; false means velocity
    * was set toward dx,dy. Modes -1 and 14 always block. Modes 2, 4 and 10 block without being
    * changed. Any other mode is reset to 0 and then set to 1.
    */
   public boolean tryMove(int dx, int dy) {
      if (this.mode != -1 && this.mode != 14) {
         if (this.mode != 10 && this.mode != 2 && this.mode != 4) {
            this.mode = 0;
         }

         if (this.mode != 0 && this.mode != 1) {
            this.velY = 0;
            this.velX = 0;
            return true;
         } else {
            this.mode = 1;
            int baseX = this.x;
            int baseY = this.y;
            // Actor type 2 tests walkability from its home point, because those callers pass a
            // displacement measured from home.
            if (this.actorType == 2) {
               baseX = this.homeX;
               baseY = this.homeY;
            }

            if (Display2.isWalkable(baseX + dx, baseY + dy)) {
               if (dx != 0) {
                  if (dx > 0) {
                     this.velX = this.moveStep;
                  } else {
                     this.velX = -this.moveStep;
                  }
               }

               if (dy != 0) {
                  if (dy > 0) {
                     this.velY = this.moveStep;
                  } else {
                     this.velY = -this.moveStep;
                  }
               }

               return false;
            } else {
               this.velY = 0;
               this.velX = 0;
               return true;
            }
         }
      } else {
         this.velY = 0;
         this.velX = 0;
         return true;
      }
   }

   /**
    * Tries to slide around an obstacle. When the tile beside the actor and the tile beside its
    * destination on one side both have value 80, it sets velocity toward that side, cancels and
    * refreshes Notifier's move, and returns true. Tile 90 at the destination, or a mode other than
    * 0 or 1, gives false.
    */
   public final boolean tryBounce(int dx, int dy) {
      if (this.mode != 0 && this.mode != 1) {
         return false;
      } else if (Display2.getTileAt(this.x + dx, this.y + dy) == 90) {
         return false;
      } else {
         int baseX = this.x;
         if (this.actorType == 0) {
            // Type 0 probes from a point 7 units from its centre toward the move; a dx of 0 probes
            // to the right.
            baseX += dx < 0 ? -7 : 7;
         }

         if (dx != 0) {
            // Horizontal moves probe 24 units above, then below. Vertical moves probe 24 units
            // left, then right. The first match wins.
            int aheadAbove = Display2.getTileAt(baseX + dx, this.y - 24);
            int above = Display2.getTileAt(baseX, this.y - 24);
            if (aheadAbove == 80 && above == 80) {
               this.velY = -this.moveStep;
               this.homeX = baseX;
               Notifier.cancelMove();
               Notifier.refresh();
               return true;
            }

            int aheadBelow = Display2.getTileAt(baseX + dx, this.y + 24);
            int below = Display2.getTileAt(baseX, this.y + 24);
            if (aheadBelow == 80 && below == 80) {
               this.velY = this.moveStep;
               this.homeX = baseX;
               Notifier.cancelMove();
               Notifier.refresh();
               return true;
            }
         } else if (dy != 0) {
            int aheadLeft = Display2.getTileAt(baseX - 24, this.y + dy);
            int left = Display2.getTileAt(baseX - 24, this.y);
            if (aheadLeft == 80 && left == 80) {
               this.velX = -this.moveStep;
               this.homeY = this.y;
               Notifier.cancelMove();
               Notifier.refresh();
               return true;
            }

            int aheadRight = Display2.getTileAt(baseX + 24, this.y + dy);
            int right = Display2.getTileAt(baseX + 24, this.y);
            if (aheadRight == 80 && right == 80) {
               this.velX = this.moveStep;
               this.homeY = this.y;
               Notifier.cancelMove();
               Notifier.refresh();
               return true;
            }
         }

         return false;
      }
   }

   public void drawOverlay(Graphics graphics, int x, int y, boolean highlighted) {
   }

   public final void say(int duration, String message, byte style) {
      // The bubble shows immediately if none is active; otherwise it waits in the queue.
      this.queue.addElement(new SpeechBubble(duration, message, style));
      this.nextBubble();
   }

   public static void initStatics() {
      mirrorTransform = 2;
   }

   public static void clears() {
      mirrorTransform = 0;
   }

   static {
      Static.regClass(78);
      initStatics();
   }
}
