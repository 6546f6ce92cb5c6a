/*
 * An Actor that holds position, tile and state fields but delegates each update and render call to
 * its ActorView. view must be assigned before the first frame, or those calls throw
 * NullPointerException.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ProxyActor extends Actor {
   public ActorView view;
   public int ticks;
   public int startX;
   public int startY;
   public int ty;
   public int wait = 0;
   public int tx;
   public int cooldown;
   public byte phase = 0;
   public short kind;
   public boolean spot;
   public boolean marked;
   public short tileY;
   public short tileX;
   public short speed;
   public int hp;

   public ProxyActor() {
   }

   public ProxyActor(int x, int y) {
      super();
      this.x = x;
      this.y = y;
   }

   public ProxyActor(int x, int y, int kind) {
      super();
      this.x = x;
      this.y = y;
      // The three-argument form also keeps the starting coordinates as tile coordinates, narrowed
      // to short.
      this.tileX = (short)x;
      this.tileY = (short)y;
      this.kind = (short)kind;
   }

   public final void update() {
      this.view.update();
   }

   public final void render(Graphics graphics) {
      this.view.render(graphics);
   }
}
