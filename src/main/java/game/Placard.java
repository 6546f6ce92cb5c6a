/*
 * Draws a sign at a map position. It uses an image named by its id from the placard archive, or
 * the AppGuard frame for its type when there is no image. Type 846 adds Navigator.counter above
 * the sign. Type 1029 adds a countdown built from GameMain.timerSeconds, with an icon from the
 * spawn definition, and writes the text's map position to GameMain.timerX and timerY.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Placard extends MapEntity
{
  private Image image;
  private static String label;

  static {
    Static.regClass(115);
    cinitclone();
  }

  public Placard(int id, int posX, int posY)
  {
    super(id, posX, posY, 0);

    // The archive is open only around the lookup: load, then loadImage, then release.
    SpriteArchive.load(Messages.placardArchive);
    this.image = SpriteArchive.loadImage(String.valueOf(id));
    SpriteArchive.release();
  }

  public final void update()
  {
  }

  public final void render(Graphics graphics)
  {
    if (this.image == null) {
      // width is refreshed only when the fallback frame is drawn.
      this.width = AppGuard.getFrame((short)this.type).width;
      AppGuard.draw(graphics, this.type, this.x * MapObject.pixelScale, this.y * MapObject.pixelScale, 33);
    }
    else {
      graphics.drawImage(this.image, this.x * MapObject.pixelScale, this.y * MapObject.pixelScale, 33);
    }if (this.type == 846) {
      GameCanvas.counterFont.drawString(graphics, String.valueOf(Navigator.counter), this.x * MapObject.pixelScale, this.y * MapObject.pixelScale - 30 * MapObject.pixelScale, 2);
    }
    else if (this.type == 1029) {
      // The timer is drawn only while GameMain.timerItemId is nonzero.
      if (GameMain.timerItemId != 0)
      {
        SpawnDef spawn = GameMain.getSpawnDef(GameData.getEntry(GameMain.timerItemId).kind);

        String str = "";
        int hours = 0;
        int minutes = 0;

        // Hours appear only when nonzero, and minutes only when they or the hours are nonzero.
        // Seconds always appear, and the parts are joined with empty separators: 3725 reads "125"
        // and 65 reads "15". Zero shows label instead.
        if ((hours = GameMain.timerSeconds / 3600) > 0) {
          str = new StringBuffer(String.valueOf(hours)).append("").toString();
        }
        if (((minutes = (GameMain.timerSeconds - hours * 3600) / 60) > 0) || (hours > 0)) {
          str = new StringBuffer(String.valueOf(str)).append(minutes).append("").toString();
        }
        int seconds = GameMain.timerSeconds - hours * 3600 - minutes * 60;
        str = new StringBuffer(String.valueOf(str)).append(seconds).toString();

        if (GameMain.timerSeconds == 0) {
          str = label;
        }
        // Pixel widths are divided by pixelScale, so timerX and timerY are in map units.
        GameMain.timerX = (this.x - GameCanvas.timerFont.stringWidth(str) / 2 / MapObject.pixelScale);
        GameMain.timerY = (this.y - AppGuard.getFrame((short)this.type).height / MapObject.pixelScale - 10);

        GameData.drawTile(graphics, spawn.y, this.x * MapObject.pixelScale - GameCanvas.timerFont.stringWidth(str) / 2, this.y * MapObject.pixelScale - AppGuard.getFrame((short)this.type).height - 10 * MapObject.pixelScale, 3);

        GameCanvas.timerFont.drawString(graphics, str, this.x * MapObject.pixelScale - GameCanvas.timerFont.stringWidth(str) / 2 + 10 * MapObject.pixelScale, this.y * MapObject.pixelScale - AppGuard.getFrame((short)this.type).height - 10 * MapObject.pixelScale - Metrics.smallLineHeight / 2 + 2, 0);
      }
    }
  }
    
    public static void cinitclone()
    {
    // Sets label through the helpers below; clears sets it back to null.
    label = xorDecode(toXorChars(""));
    }

    private static char[] toXorChars(String s)
    {
        char[] chars = s.toCharArray();
        if(chars.length == 1)
        chars[0] = (char)(chars[0] ^ 51);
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
                chars[i] = (char)(chars[i] ^ 91);
                break;

                case 1: // '\001'
                chars[i] = (char)(chars[i] ^ 72);
                break;

                case 2: // '\002'
                chars[i] = (char)(chars[i] ^ 11);
                break;

                case 3: // '\003'
                chars[i] = (char)(chars[i] ^ 116);
                break;

                case 4: // '\004'
                chars[i] = (char)(chars[i] ^ 57);
                break;

                case 5: // '\005'
                chars[i] = (char)(chars[i] ^ 31);
                break;

                default:
                chars[i] = (char)(chars[i] ^ 51);
                break;
            }
        }

        return new String(chars);
    }

    public static void clears()
    {
    label = null;
    }
}
