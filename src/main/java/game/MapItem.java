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
    if (this.inWorld)
      data = Sfx.getItem(this.itemId);
    else {
      data = AppGuard.getItem((int)this.itemId);
    }

    if ((this.inWorld) || (Sfx.mapId == 68) || (Sfx.mapId == 69) || (Sfx.mapId == 70) || (Sfx.mapId == 110))
    {
      short frameId = data.top;
      int i = (this.x + data.width) * MapObject.tileSize;
      int j = (this.y + data.height) * MapObject.tileSize;
      ImageFrame frame = AppGuard.getFrame(frameId);
      MapItem item = this; if ((i + frame.width < Camera.getInstance().viewX) || (i > Camera.getInstance().viewX + GameCanvas.screenWidth) || (j + frame.height < Camera.getInstance().viewY) || (j > Camera.getInstance().viewY + GameCanvas.screenHeight)) return;
      if (frame.frame != -1) {
        graphics.drawRegion(frame.image, 0, 0, frame.width, frame.height, item.direction, i, j, 0);
      }
    } else {
      TileDef tile;
      if (((this.x + data.width + (tile = GameData.tiles[data.top]).opaque) * MapObject.tileSize < Camera.getInstance().viewX) || ((this.x + data.width - tile.opaque) * MapObject.tileSize > Camera.getInstance().viewX + GameCanvas.screenWidth) || ((this.y + data.height + tile.layer) * MapObject.tileSize < Camera.getInstance().viewY) || ((this.y + data.height - tile.layer) * MapObject.tileSize > Camera.getInstance().viewY + GameCanvas.screenHeight))
      {
        return;
      }

      graphics.drawRegion(AppGuard.getSheet((int)tile.imageId).image, tile.walkable * Metrics.scale, tile.jumpable * Metrics.scale, tile.opaque * Metrics.scale, tile.layer * Metrics.scale, this.direction, (this.x + data.width) * MapObject.tileSize, (this.y + data.height) * MapObject.tileSize, 0);
    }
  }
}
