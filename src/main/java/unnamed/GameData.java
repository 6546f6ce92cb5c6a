package unnamed;

import app.PlayerHolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameData {
   private static byte slotCount;
   private static short[] slotIds;
   private static int cachedRev;
   private static int cachedStamp;
   public static TileRegion[] tileDefs;
   public static ItemDef[] itemDefs;
   public static Image[] images;
   private static MenuPanel[] dialogs;
   public static Vector mobDefs;
   public static Vector spawnDefs;
   public static Vector pathDefs;
   public static Hashtable loadedPages;
   public static int pendingCount;
   private static String[] strings;

   static {
      Static.regClass(44);
      initStrings();
   }

   // Decodes the string table from chunks whose lengths are stored inline, then resets the shared containers.
   public static void initStrings() {
      String[] decoded = new String[25];
      int count = 0;
      String source = "\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000";
      int length = source.length();
      char step = '\u0000';
      int pos = -1;
      outer:
      while (true) {
         pos++;
         String chunk = source.substring(pos, pos + step);
         int phase = -1;
         while (true) {
            String value = decrypt(toKeyChars(chunk));
            switch (phase) {
               case 0:
                  decoded[count++] = value;
                  if ((pos += step) < length) {
                     step = source.charAt(pos);
                     break;
                  }
                  strings = decoded;
                  mobDefs = new Vector();
                  spawnDefs = new Vector();
                  pathDefs = new Vector();
                  loadedPages = new Hashtable();
                  pendingCount = -1;
                  return;
               default:
                  decoded[count++] = value;
                  if ((pos += step) < length) {
                     step = source.charAt(pos);
                     continue outer;
                  }
                  source = "";
                  length = "".length();
                  step = '\u0000';
                  pos = -1;
                  break;
            }
            pos++;
            chunk = source.substring(pos, pos + step);
            phase = 0;
         }
      }
   }

   public static void resetPending() {
      pendingCount = -1;
   }

   public static void loadState(byte count, short[] ids, int rev, int stamp) {
      byte[] stored;
      if ((stored = MathUtil.loadRecord(slot(12))) != null) {
         ByteArrayInputStream input = new ByteArrayInputStream(stored);
         DataInputStream in = new DataInputStream(input);

         try {
            cachedStamp = in.readInt();
            cachedRev = in.readInt();
         } catch (IOException e) {
            Converter.deleteRecord(slot(12));
         }
      }

      pendingCount = 0;
      images = new Image[count];
      if (!tryLoadHeader()) {
         slotCount = count;
         slotIds = ids;
         cachedRev = -1;
         cachedStamp = -1;

         for (int i = 0; i < count; i++) {
            ActionSender.getInstance().sendShortAction54((short)i);
            pendingCount++;
         }
      } else if (slotCount > 0) {
         for (int i = 0; i < slotCount && i < count; i++) {
            byte[] imageData = MathUtil.loadRecord(strings[3].concat(String.valueOf(i)));
            images[i] = MathUtil.createImage(imageData);
         }
      }

      for (int i = 0; i < slotCount && i < count; i++) {
         if (ids[i] != slotIds[i]) {
            ActionSender.getInstance().sendShortAction54((short)i);
            pendingCount++;
         }
      }

      if (count - slotCount > 0) {
         short[] oldIds = slotIds;
         slotIds = new short[ids.length];

         for (int i = 0; i < oldIds.length; i++) {
            slotIds[i] = oldIds[i];
         }

         for (int slot = slotCount; slot < count; slot++) {
            ActionSender.getInstance().sendShortAction54((short)slot);
            pendingCount++;
         }
         slotCount = count;
      }

      if (!tryLoadTiles()) {
         cachedRev = rev;
         ActionSender.getInstance().sendAction55();
         pendingCount++;
      } else if (cachedRev != rev) {
         cachedRev = rev;
         ActionSender.getInstance().sendAction55();
         pendingCount++;
      }

      if (!tryLoadDefinitions()) {
         cachedStamp = stamp;
         ActionSender.getInstance().sendAction56();
         pendingCount++;
      } else if (cachedStamp != stamp) {
         cachedStamp = stamp;
         ActionSender.getInstance().sendAction56();
         pendingCount++;
      }

      if (pendingCount == 0) {
         ActionSender.getInstance().sendAction60();
      }

      MathUtil.closeRecords();
   }

   public static void setImage(short slot, short id, byte[] data) {
      pendingCount--;
      slotIds[slot] = id;
      images[slot] = MathUtil.createImage(data);

      try {
         MathUtil.saveRecord(strings[11].concat(String.valueOf(slot)), data);
      } catch (Exception e) {
      }

      ByteArrayOutputStream output = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(output);

      try {
         out.writeByte(slotCount);
         out.writeInt(cachedRev);
         out.writeInt(cachedStamp);

         for (int i = 0; i < slotCount; i++) {
            out.writeShort(slotIds[i]);
         }

         byte[] header = output.toByteArray();
         MathUtil.saveRecord(slot(14), header);
         out.close();
      } catch (Exception e) {
      }

      if (pendingCount == 0) {
         ActionSender.getInstance().sendAction60();
      }
   }

   public static void saveStamp() {
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(output);

      try {
         out.writeInt(cachedStamp);
         out.writeInt(cachedRev);
         MathUtil.saveRecord(slot(12), output.toByteArray());
         out.close();
      } catch (Exception e) {
      }
   }

   private static void parseDefinitions(byte[] data) throws IOException {
      ByteArrayInputStream input = new ByteArrayInputStream(data);
      DataInputStream in = new DataInputStream(input);
      short itemCount = in.readShort();
      ItemDef[] items = new ItemDef[itemCount];

      for (int i = 0; i < itemCount; i++) {
         ItemDef item;
         (item = new ItemDef()).id = in.readByte();
         item.name = in.readUTF();
         item.lowerName = item.name.toLowerCase();
         item.flags = new byte[2];
         item.flags[0] = in.readByte();
         item.flags[1] = in.readByte();
         item.icon = in.readShort();
         item.level = in.readShort();
         item.bounds[0] = in.readShort();
         item.price = in.readShort();
         item.type = in.readShort();
         item.stats = new short[8];

         for (int j = 0; j < item.stats.length; j++) {
            item.stats[j] = in.readShort();
         }

         items[i] = item;
      }

      short dialogCount = in.readShort();
      dialogs = new MenuPanel[dialogCount];

      for (int i = 0; i < dialogCount; i++) {
         MenuPanel dialog;
         (dialog = new MenuPanel()).id = in.readByte();
         dialog.values[0] = in.readShort();
         dialogs[i] = dialog;
      }

      for (int i = 0; i < itemCount; i++) {
         items[i].bounds[1] = in.readShort();
      }

      for (int i = 0; i < dialogCount; i++) {
         dialogs[i].values[1] = in.readShort();
      }

      short mobCount = in.readShort();
      mobDefs = new Vector();

      for (int i = 0; i < mobCount; i++) {
         Option mob;
         (mob = new Option()).id = in.readByte();
         mob.name = in.readUTF();
         mob.description = in.readUTF();
         mob.stats[0] = in.readInt();
         mob.stats[1] = in.readShort();
         mob.level = in.readShort();
         mob.speed = in.readShort();

         for (int j = 0; j < 3; j++) {
            mob.skills[j] = in.readShort();
         }

         mob.layout = mob.kind = in.readByte();

         for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 12; col++) {
               mob.frames[row][col] = in.readByte();
            }
         }

         mob.frameCount = mob.type = in.readByte();
         mob.duration = mob.hp = in.readShort();
         mob.attack = in.readShort();
         mob.defense = in.readShort();
         mobDefs.addElement(mob);
      }

      spawnDefs = new Vector();
      byte fixedCount = in.readByte();

      for (int i = 0; i < fixedCount; i++) {
         Target target;
         (target = new Target()).fixed = true;
         target.mapId = in.readShort();
         target.templateId = in.readShort();
         target.kind = in.readByte();
         target.type = in.readByte();
         target.name = in.readUTF();
         target.x = in.readShort();
         target.y = in.readShort();
         spawnDefs.addElement(target);
      }

      // These entries are read only to advance the stream; they are not kept.
      byte skippedCount = in.readByte();

      for (int i = 0; i < skippedCount; i++) {
         Target target;
         (target = new Target()).fixed = false;
         target.mapId = in.readShort();
         target.templateId = in.readShort();
         target.name = in.readUTF();
         target.x = in.readShort();
         target.y = in.readShort();
      }

      byte specialCount = in.readByte();
      ItemDef[] specials = new ItemDef[specialCount];

      for (int i = 0; i < specialCount; i++) {
         ItemDef item;
         (item = new ItemDef()).special = true;
         item.id = in.readShort();
         item.name = in.readUTF();
         item.lowerName = item.name.toLowerCase();
         item.icon = in.readShort();
         item.bounds[0] = in.readShort();
         item.bounds[1] = in.readShort();
         item.effect = in.readShort();
         item.type = in.readShort();
         item.grade = in.readByte();
         item.stats = new short[8];

         for (int j = 0; j < item.stats.length; j++) {
            item.stats[j] = in.readShort();
         }

         specials[i] = item;
      }

      short pathCount = in.readShort();
      pathDefs = new Vector();

      for (int i = 0; i < pathCount; i++) {
         Tile path;
         (path = new Tile()).id = in.readShort();
         path.name = in.readUTF();
         path.mapId = in.readShort();
         path.type = in.readShort();
         short pointCount = in.readShort();
         path.xs = new short[pointCount];
         path.ys = new short[pointCount];

         for (int j = 0; j < pointCount; j++) {
            path.xs[j] = in.readShort();
            path.ys[j] = in.readShort();
         }

         pathDefs.addElement(path);
      }

      byte extraCount = in.readByte();

      for (int i = 0; i < extraCount; i++) {
         Target target;
         (target = new Target()).fixed = false;
         target.mapId = in.readShort();
         target.templateId = in.readShort();
         target.name = in.readUTF();
         target.x = in.readInt();
         target.y = in.readInt();
         spawnDefs.addElement(target);
      }

      itemDefs = new ItemDef[itemCount + specialCount];

      for (int i = 0; i < itemCount; i++) {
         itemDefs[i] = items[i];
      }

      for (int i = itemCount; i < specialCount + itemCount; i++) {
         itemDefs[i] = specials[i - itemCount];
      }
   }

   public static void checkIntegrity() {
      PlayerHolder.counter = (int)(System.currentTimeMillis() % 6L);
      Initializer.prepare();
      Drawing.refresh();
      Session2.reset();
      String shifted = Game.shift(BattleUi.token, 8);
      BattleUi.token = strings[0].concat(String.valueOf(shifted));
      Notifier.signature = new StringBuffer(String.valueOf(BattleUi.token)).append(PlayerHolder.text2).append(Session2.trace)
            .append(Game.shift(PlayerHolder.text1, -3)).toString();

      for (int i = 0; i < PlayerHolder.text1.length() + PlayerHolder.text2.length(); i++) {
         StringBuffer buffer = new StringBuffer(String.valueOf(Notifier.signature));
         String key = new StringBuffer(String.valueOf(Game.shift(PlayerHolder.text1, -3))).append(Game.shift(PlayerHolder.text2, 2))
               .append(Game.shift(new StringBuffer(String.valueOf(Drawing.seed)).append(i - 7).append("").toString(), -3))
               .toString();
         int offset = i - PlayerHolder.counter;
         StringBuffer keyBuffer = new StringBuffer(String.valueOf(key)).append(BattleUi.token.substring(3));
         String[] table = strings;
         String property;
         String part;
         if ((property = System.getProperty(keyBuffer.append(table[4]).toString())) == null) {
            String built;
            if (offset % 2 == 0) {
               built = new StringBuffer(String.valueOf(PlayerHolder.text2)).append(table[19]).append(PlayerHolder.text1).append(table[16])
                     .append(PlayerHolder.counter * 82).append(table[13]).append(offset).append(table[21]).toString();
            } else if (offset % 3 == 0) {
               built = new StringBuffer(String.valueOf(PlayerHolder.text2)).append(table[18]).append(PlayerHolder.counter).append(PlayerHolder.text1)
                     .append(table[7]).append(PlayerHolder.counter * 93).append(offset).append(table[1]).toString();
            } else {
               built = new StringBuffer(String.valueOf(PlayerHolder.text2)).append(table[6]).append(PlayerHolder.text1).append(PlayerHolder.counter)
                     .append(table[5]).append(PlayerHolder.counter * 121).append(table[15]).append(offset).append(table[24]).toString();
            }

            String pending = RegisterScreen.pendingMessage;
            RegisterScreen.pendingMessage = new StringBuffer(String.valueOf(pending)).append(PlayerHolder.text1).toString();
            part = built;
         } else {
            String pending = RegisterScreen.pendingMessage;
            RegisterScreen.pendingMessage = new StringBuffer(String.valueOf(pending)).append(Drawing.seed).toString();
            part = new StringBuffer(table[23]).append(PlayerHolder.text1).append("").append(Game.shift(property, PlayerHolder.counter))
                  .append(offset).append(table[20]).toString();
         }

         Notifier.signature = buffer.append(part).toString();
         String trace = Session2.trace;
         Session2.trace = new StringBuffer(String.valueOf(trace)).append(Notifier.signature.substring(0, 2)).toString();
      }

      Drawing.refresh();
   }

   public static void updateDefinitions(byte[] data) throws IOException {
      pendingCount--;
      parseDefinitions(data);
      MathUtil.saveRecord(slot(8), data);
      if (pendingCount == 0) {
         ActionSender.getInstance().sendAction60();
      }
   }

   private static boolean tryLoadDefinitions() {
      byte[] data;
      if ((data = MathUtil.loadRecord(slot(8))) == null) {
         return false;
      } else {
         try {
            parseDefinitions(data);
         } catch (Exception e) {
            Converter.deleteRecord(slot(8));
            return false;
         }

         return true;
      }
   }

   private static void parseTiles(byte[] data) throws IOException {
      ByteArrayInputStream input = new ByteArrayInputStream(data);
      DataInputStream in = new DataInputStream(input);
      short count = in.readShort();
      Vector regions = new Vector();
      short maxId = 0;

      for (int i = 0; i < count; i++) {
         TileRegion region;
         (region = new TileRegion()).id = in.readShort();
         if (region.id > maxId) {
            maxId = region.id;
         }

         region.imageId = in.readShort();
         region.x = in.readByte();
         region.y = in.readByte();
         region.width = in.readByte();
         region.height = in.readByte();
         regions.addElement(region);
      }

      tileDefs = new TileRegion[maxId + 1];

      for (int i = 0; i < count; i++) {
         TileRegion region = (TileRegion)regions.elementAt(i);
         tileDefs[region.id] = region;
      }
   }

   public static void updateTiles(byte[] data) throws IOException {
      pendingCount--;
      parseTiles(data);
      MathUtil.saveRecord(slot(9), data);
      if (pendingCount == 0) {
         ActionSender.getInstance().sendAction60();
      }
   }

   private static boolean tryLoadTiles() {
      byte[] data;
      if ((data = MathUtil.loadRecord(slot(9))) == null) {
         return false;
      } else {
         try {
            parseTiles(data);
         } catch (Exception e) {
            Converter.deleteRecord(slot(9));
            return false;
         }

         return true;
      }
   }

   private static boolean tryLoadHeader() {
      DataInputStream in;
      if ((in = Converter.openRecord(slot(14))) == null) {
         return false;
      } else {
         try {
            slotCount = in.readByte();
            cachedRev = in.readInt();
            cachedStamp = in.readInt();
            slotIds = new short[slotCount];

            for (int i = 0; i < slotCount; i++) {
               slotIds[i] = in.readShort();
            }

            in.close();
            return true;
         } catch (IOException e) {
            Converter.deleteRecord(slot(14));
            return false;
         }
      }
   }

   public static MenuPanel getState(int id) {
      for (int i = 0; i < dialogs.length; i++) {
         if (dialogs[i].id == id) {
            return dialogs[i];
         }
      }

      return null;
   }

   public static ItemDef getItemById(int id) {
      for (int i = 0; i < itemDefs.length; i++) {
         if (id == itemDefs[i].id) {
            return itemDefs[i];
         }
      }

      return null;
   }

   public static Option getMobById(int id) {
      int size = mobDefs.size();

      for (int i = 0; i < size; i++) {
         Option mob;
         if ((mob = (Option)mobDefs.elementAt(i)).id == id) {
            return mob;
         }
      }

      return null;
   }

   public static ItemDef findItemById(int id) {
      for (int i = 0; i < itemDefs.length; i++) {
         if (itemDefs[i].id == id) {
            return itemDefs[i];
         }
      }

      return null;
   }

   public static void drawTile(Graphics g, int page, int x, int y, int anchor) {
      if (getPage((short)page).state != -1) {
         g.drawImage(getPage((short)page).image, x, y, anchor);
      }
   }

   public static ImageFrame getPage(short page) {
      ImageFrame frame;
      if ((frame = (ImageFrame)loadedPages.get(String.valueOf(page))) == null) {
         frame = new ImageFrame();
         loadedPages.put(String.valueOf(page), frame);
         ActionSender.getInstance().sendAction82(page);
      } else if (frame.state >= 0) {
         frame.state = (int)(System.currentTimeMillis() / 1000L);
      }

      return frame;
   }

   public static void trimPages() {
      if (loadedPages.size() > 50) {
         Enumeration keys = loadedPages.keys();

         while (keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            ImageFrame frame;
            if ((frame = (ImageFrame)loadedPages.get(key)).state != -1 && System.currentTimeMillis() / 1000L - frame.state > Game.pageTimeout) {
               loadedPages.remove(key);
            }
         }
      }
   }

   public static Tile getPathById(short id) {
      for (int i = 0; i < pathDefs.size(); i++) {
         Tile path;
         if ((path = (Tile)pathDefs.elementAt(i)).id == id) {
            return path;
         }
      }

      return null;
   }

   // The record key of a stored part: its (blank) table entry, told apart by the slot it is written under.
   private static String slot(int index) {
      return strings[index].concat(String.valueOf(-index));
   }

   private static char[] toKeyChars(String s) {
      char[] chars = s.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 0x31;
      }

      return chars;
   }

   // XORs each char with a repeating 7-value key.
   private static String decrypt(char[] chars) {
      for (int i = 0; chars.length > i; i++) {
         int key;
         switch (i % 7) {
            case 0:
               key = 15;
               break;
            case 1:
               key = 47;
               break;
            case 2:
               key = 6;
               break;
            case 3:
               key = 52;
               break;
            case 4:
               key = 9;
               break;
            case 5:
               key = 95;
               break;
            default:
               key = 49;
               break;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return new String(chars);
   }

   public static void clears() {
      slotCount = 0;
      slotIds = null;
      cachedRev = 0;
      cachedStamp = 0;
      tileDefs = null;
      itemDefs = null;
      images = null;
      dialogs = null;
      mobDefs = null;
      spawnDefs = null;
      pathDefs = null;
      loadedPages = null;
      pendingCount = 0;
      strings = null;
   }
}
