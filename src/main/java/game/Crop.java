/*
 * Shows an item tile on the map with a count label, optional scattered icons and an optional
 * countdown. update does its work at most once per second of wall-clock time: it lowers the
 * countdown and, when it reaches zero, sends a code-83 packet through UnitActionSender. It also
 * measures the item cell once, after the cell has a width, and then scatters three to five icon
 * offsets if wobbleCount is positive. render draws the tile, those icons, an icon with the prefix
 * and amount, and an h:m:s timer while the countdown runs.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class Crop extends MapEntity
{
  private static String prefix;
  public int countdown;
  private int spreadWidth = 0;
  private int halfHeight = 0;
  public short amount;
  public short itemId;
  public short iconId;
  public long lastTick;
  public short wobbleCount;
  public byte[] offsetX;
  public byte[] offsetY;

  static {
    Static.regClass(91);
    cinitclone();
  }

  public final void update()
  {
    // Runs at most once per second. lastTick starts at 0, so the first call goes through.
    if (System.currentTimeMillis() - this.lastTick >= 1000L) {
      if (this.countdown > 0) {
        this.countdown -= 1;
        // The packet goes out on the update where the countdown drops to zero. Later updates leave
        // it at 0 and send nothing.
        if (this.countdown == 0)

        {
          BasePacketHandler writer = UnitActionSender.getInstance();

          writer.begin((byte) 83);
          writer.send();
        }

      }

      this.lastTick = System.currentTimeMillis();

      ImageFrame cell;
      // spreadWidth stays 0 until the cell reports a width, so measuring is tried again each
      // second until then. A 60 by 50 cell gives spreadWidth 40 and halfHeight 25.
      if (((cell = GameData.getCell(this.itemId)).width > 0) && (this.spreadWidth == 0)) {
        this.spreadWidth = (cell.width / 3 << 1);
        this.halfHeight = (cell.height / 2);
        if (this.wobbleCount > 0) {
          // Offsets are centred on the cell: with spreadWidth 40 each x is random(30) minus 15.
          // They are stored as bytes.
          int i = MathUtil.random(3) + 3;
          this.offsetX = new byte[i];
          this.offsetY = new byte[i];

          for (int j = 0; j < i; j++)
          {
            this.offsetX[j] = ((byte)(MathUtil.random(this.spreadWidth - 10) - (this.spreadWidth - 10) / 2));
            this.offsetY[j] = ((byte)(MathUtil.random(this.halfHeight - 10) - (this.halfHeight - 10) / 2));
          }
        }
      }
    }
  }

  public final void render(Graphics graphics)
  {
    // Culling applies only to negative types, and only horizontally.
    if ((this.type < 0) && ((this.x * MapObject.pixelScale + this.spreadWidth / 2 < Camera.getInstance().viewX) || (this.x * MapObject.pixelScale - this.spreadWidth / 2 > Camera.getInstance().viewX + GameCanvas.screenWidth)))
    {
      return;
    }
    GameData.drawTile(graphics, this.itemId, this.x * MapObject.pixelScale, this.y * MapObject.pixelScale, 33);

    if ((this.wobbleCount > 0) && (this.offsetX != null)) {
      for (int i = 0; i < this.offsetX.length; i++)
        GameData.drawTile(graphics, this.iconId, this.x * MapObject.pixelScale + this.offsetX[i], this.y * MapObject.pixelScale - (GameData.getCell(this.itemId).height / 2 + 5) + this.offsetY[i], 3);
    }
    // The label sits one line above the cell, and a further small line higher while a timer is
    // shown.
    int i = GameData.getCell(this.itemId).height + Metrics.lineHeight;
    if (this.countdown > 0) {
      i += Metrics.smallLineHeight;
    }

    GameData.drawTile(graphics, this.iconId, (this.x - 8) * MapObject.pixelScale, this.y * MapObject.pixelScale - i, 3);

    StringBuffer text = new StringBuffer(prefix).append(this.amount);
    GameCanvas.labelFont.drawString(graphics, text.toString(), this.x * MapObject.pixelScale, this.y * MapObject.pixelScale - i - Metrics.lineHeight / 2, 0);

    if (this.countdown > 0) {
      // Shown without zero padding; 3725 seconds reads 1:2:5.
      int hours = this.countdown / 3600;
      int minutes = (this.countdown - hours * 3600) / 60;
      int seconds = this.countdown - hours * 3600 - minutes * 60;

      text = new StringBuffer(String.valueOf(hours)).append(":").append(minutes).append(":").append(seconds);
      GameCanvas.timerFont.drawString(graphics, text.toString(), (this.x + 3) * MapObject.pixelScale, this.y * MapObject.pixelScale - i + GameCanvas.labelFont.getHeight() / 2 + 2 * MapObject.pixelScale, 2);
    }
  }
    
    /**
     * Sets prefix through the helpers below; clears sets it back to null.
     */
    public static void cinitclone()
    {
    prefix = xorDecode(toXorChars(""));
    }

    private static char[] toXorChars(String s)
    {
        char[] chars = s.toCharArray();
        if(chars.length == 1)
        chars[0] = (char)(chars[0] ^ 25);
        return chars;
    }

    private static String xorDecode(char[] chars)
    {
        int k = chars.length;
        for(int i = 0; i < k; i++)
        {
            switch(i % 7)
            {
                case 0: // '\0'
                chars[i] = (char)(chars[i] ^ 33);
                break;

                case 1: // '\001'
                chars[i] = (char)(chars[i] ^ 49);
                break;

                case 2: // '\002'
                chars[i] = (char)(chars[i] ^ 56);
                break;

                case 3: // '\003'
                chars[i] = (char)(chars[i] ^ 125);
                break;

                case 4: // '\004'
                chars[i] = (char)(chars[i] ^ 80);
                break;

                case 5: // '\005'
                chars[i] = (char)(chars[i] ^ 58);
                break;

                default:
                chars[i] = (char)(chars[i] ^ 25);
                break;
            }
        }

        return new String(chars);
    }

    public static void clears()
    {
    prefix = null;
    }
}
