/*
 * Draws a placed item in one of two ways. In the world, or on map styles 68, 69, 70 or 110, it
 * draws the whole frame named by data.top. Otherwise it draws a region cut from a tile sheet. Both
 * paths skip drawing when the image falls outside the camera view. update does nothing.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class MapItem extends MapEntity
{
  public short value;
  public short itemId;
  public byte transparency;
  public boolean inWorld = false;

  public MapItem()
  {
  }

  public MapItem(int type, int posX, int posY, int value, short itemId)
  {
    this.type = ((byte)type);
    this.x = posX;
    this.y = posY;
    this.value = ((short)value);
    this.itemId = itemId;
  }

  public final void update()
  {
  }

  public final void render(Graphics graphics)
  {
    ItemData data;
    // inWorld chooses where the item data comes from: Sfx or AppGuard.
    if (this.inWorld)
      data = Sfx.getItem(this.itemId);
    else {
      data = AppGuard.getItem(this.itemId);
    }

    if ((this.inWorld) || (Sfx.mapStyle == 68) || (Sfx.mapStyle == 69) || (Sfx.mapStyle == 70) || (Sfx.mapStyle == 110))
    {
      short frameId = data.top;
      // data.width and data.height act as offsets from the item's map position.
      int drawX = (this.x + data.width) * MapObject.pixelScale;
      int drawY = (this.y + data.height) * MapObject.pixelScale;
      ImageFrame frame = AppGuard.getFrame(frameId);
      if ((drawX + frame.width < Camera.getInstance().viewX) || (drawX > Camera.getInstance().viewX + GameCanvas.screenWidth) || (drawY + frame.height < Camera.getInstance().viewY) || (drawY > Camera.getInstance().viewY + GameCanvas.screenHeight)) return;
      if (frame.frame != -1) {
        graphics.drawRegion(frame.image, 0, 0, frame.width, frame.height, this.direction, drawX, drawY, 0);
      }
    } else {
      TileDef tile;
      // The tile's opaque and layer values serve both as the culling extents and, scaled by
      // Metrics.scale, as the source width and height. walkable and jumpable give the source x and
      // y.
      if (((this.x + data.width + (tile = GameData.tiles[data.top]).opaque) * MapObject.pixelScale < Camera.getInstance().viewX) || ((this.x + data.width - tile.opaque) * MapObject.pixelScale > Camera.getInstance().viewX + GameCanvas.screenWidth) || ((this.y + data.height + tile.layer) * MapObject.pixelScale < Camera.getInstance().viewY) || ((this.y + data.height - tile.layer) * MapObject.pixelScale > Camera.getInstance().viewY + GameCanvas.screenHeight))
      {
        return;
      }

      graphics.drawRegion(AppGuard.getSheet(tile.imageId).image, tile.walkable * Metrics.scale, tile.jumpable * Metrics.scale, tile.opaque * Metrics.scale, tile.layer * Metrics.scale, this.direction, (this.x + data.width) * MapObject.pixelScale, (this.y + data.height) * MapObject.pixelScale, 0);
    }
  }
}
