/*
 * A map object that hands update and render straight to its drawer, so drawer must be set before
 * either is called.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class Marker extends MapObject
{
  public MarkerDrawer drawer;
  public int depth;
  public int tileRow;
  public int tileCol;
  public int frame;
  public int phase = 0;
  public byte direction = 0;
  public short spanX;
  public short spanY;
  public short spanZ;
  public boolean active;
  public short moveSpeed;
  public int speed;
  public boolean visible;
  public int ticks;

  public Marker()
  {
  }

  public Marker(int posX, int posY)
  {
    this.x = posX;
    this.y = posY;
  }

  public Marker(int posX, int posY, int speedValue)
  {
    this.x = posX;
    this.y = posY;

    // The three-argument form stores posX in spanY and posY in spanX, along with the speed.
    this.spanY = ((short)posX);
    this.spanX = ((short)posY);
    this.moveSpeed = ((short)speedValue);
  }

  public final void update()
  {
    this.drawer.update();
  }

  public final void render(Graphics graphics)
  {
    this.drawer.render(graphics);
  }
}
