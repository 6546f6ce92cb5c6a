/*
 * A static map decoration placed at its own x,y plus an offset from an ItemData entry, and drawn
 * with its transform only when its bounds overlap the camera view. The entry comes from Display2's
 * table or from Converter, depending on useTable. The image source is either a region of a tile
 * sheet or a whole image frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MapObject extends MapItem {
   public short level;
   public short typeId;
   public byte transform;
   public boolean useTable = false;

   public MapObject() {
   }

   public MapObject(int spriteId, int x, int y, int level, short typeId) {
      super();
      // The byte cast wraps ids above 127; for example, 200 becomes -56.
      this.spriteId = (byte)spriteId;
      this.x = x;
      this.y = y;
      this.level = (short)level;
      this.typeId = typeId;
   }

   public final void update() {
   }

   public final void render(Graphics graphics) {
      ItemData item;
      if (this.useTable) {
         item = Display2.getTableItem(this.typeId);
      } else {
         item = Converter.getItem(this.typeId);
      }

      // The tile-sheet path is used only for non-table items outside maps 68, 69, 70 and 110.
      // Every other case draws a full frame.
      if (!this.useTable && Display2.mapId != 68 && Display2.mapId != 69 && Display2.mapId != 70 && Display2.mapId != 110) {
         TileRegion region = GameData.tileDefs[item.y];
         // Culls with a margin of the region's width and height on both sides, in map units scaled
         // by pixelScale. Region coordinates are scaled by Scale.unit to address the sheet.
         if ((this.x + item.level + region.width) * Actor.pixelScale >= Camera.getInstance().viewX && (this.x + item.level - region.width) * Actor.pixelScale <= Camera.getInstance().viewX + Game.screenWidth && (this.y + item.count + region.height) * Actor.pixelScale >= Camera.getInstance().viewY && (this.y + item.count - region.height) * Actor.pixelScale <= Camera.getInstance().viewY + Game.screenHeight) {
            graphics.drawRegion(Converter.getSheet(region.imageId).sheetImage, region.x * Scale.unit, region.y * Scale.unit, region.width * Scale.unit, region.height * Scale.unit, this.transform, (this.x + item.level) * Actor.pixelScale, (this.y + item.count) * Actor.pixelScale, 0);
         }

      } else {
         ImageFrame frame = Converter.getFrame(item.y);
         if ((this.x + item.level) * Actor.pixelScale + frame.width >= Camera.getInstance().viewX && (this.x + item.level) * Actor.pixelScale <= Camera.getInstance().viewX + Game.screenWidth && (this.y + item.count) * Actor.pixelScale + frame.height >= Camera.getInstance().viewY && (this.y + item.count) * Actor.pixelScale <= Camera.getInstance().viewY + Game.screenHeight) {
            // A frame with state -1 is skipped even though it passed the culling test.
            if (frame.state != -1) {
               graphics.drawRegion(frame.image, 0, 0, frame.width, frame.height, this.transform, (this.x + item.level) * Actor.pixelScale, (this.y + item.count) * Actor.pixelScale, 0);
            }

         }
      }
   }
}
