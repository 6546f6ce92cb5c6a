package game;

import app.NorveFen.AppHolder;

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
    private static byte count;
    private static short[] imageVersions;
    private static int indexVersion;
    private static int stamp;
    public static TileDef[] tiles;
    public static ItemDef[] records;
    public static Image[] images;
    private static StateDef[] ranges;
    public static Vector entries;
    public static Vector links;
    public static Vector groups;
    public static Hashtable cache;
    public static int pendingCount;
    private static String[] strings;

    static {
        Static.regClass(44);
        cinitclone();
    }

    // Builds the string table from the encoded pool, then sets up the shared containers.
    public static void cinitclone() {
        String[] decoded = new String[25];
        int index = 0;
        String pool = "\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000";
        int length = pool
                .length();
        char chunk = '\u0000';
        int pos = -1;
        outer: while (true) {
            pos++;
            String part = pool.substring(pos, pos + chunk);
            int pass = -1;
            while (true) {
                String value = decodeString(prepareChars(part));
                switch (pass) {
                    case 0:
                        decoded[index++] = value;
                        if ((pos += chunk) < length) {
                            chunk = pool.charAt(pos);
                            break;
                        }
                        strings = decoded;
                        entries = new Vector<>();
                        links = new Vector<>();
                        groups = new Vector<>();
                        cache = new Hashtable<>();
                        pendingCount = -1;
                        return;
                    default:
                        decoded[index++] = value;
                        if ((pos += chunk) < length) {
                            chunk = pool.charAt(pos);
                            continue outer;
                        }
                        pool = "";
                        length = "".length();
                        chunk = '\u0000';
                        pos = -1;
                        break;
                }
                pos++;
                part = pool.substring(pos, pos + chunk);
                pass = 0;
            }
        }
    }

    public static void markDirty() {
        pendingCount = -1;
    }

    public static void loadState(byte count, short[] imageVersions, int indexVersion, int stamp) {
        try {
            byte[] data = MathUtil.load(slot(12));
            if (data != null) {
                ByteArrayInputStream buffer = new ByteArrayInputStream(data);
                DataInputStream in = new DataInputStream(buffer);
                GameData.stamp = in.readInt();
                GameData.indexVersion = in.readInt();
            }
        } catch (IOException e) {
            AppGuard.handleError(slot(12));
        }
        pendingCount = 0;
        images = new Image[count];
        if (GameData.readHeader()) {
            if (GameData.count > 0) {
                for (int i = 0; i < GameData.count && i < count; ++i) {
                    byte[] data = MathUtil.load(strings[3].concat(String.valueOf(i)));
                    images[i] = MathUtil.toImage(data);
                }
            }
        } else {
            GameData.count = count;
            GameData.imageVersions = imageVersions;
            GameData.indexVersion = -1;
            GameData.stamp = -1;
            for (int i = 0; i < count; ++i) {
                UpdateDispatcher.getInstance().sendSelectUnit((short) i);
                ++pendingCount;
            }
        }
        for (int i = 0; i < GameData.count && i < count; ++i) {
            if (imageVersions[i] == GameData.imageVersions[i]) continue;
            UpdateDispatcher.getInstance().sendSelectUnit((short) i);
            ++pendingCount;
        }
        int n = count - GameData.count;
        if (n > 0) {
            short[] oldVersions = GameData.imageVersions;
            GameData.imageVersions = new short[imageVersions.length];
            for (int i = 0; i < oldVersions.length; ++i) {
                GameData.imageVersions[i] = oldVersions[i];
            }
            for (int i = GameData.count; i < count; ++i) {
                UpdateDispatcher.getInstance().sendSelectUnit((short) i);
                ++pendingCount;
            }
            GameData.count = count;
        }
        if (GameData.restoreIndex()) {
            if (GameData.indexVersion != indexVersion) {
                GameData.indexVersion = indexVersion;
                UpdateDispatcher.getInstance().sendEndTurn();
                ++pendingCount;
            }
        } else {
            GameData.indexVersion = indexVersion;
            UpdateDispatcher.getInstance().sendEndTurn();
            ++pendingCount;
        }

        if (GameData.restoreRecords()) {
            if (GameData.stamp != stamp) {
                GameData.stamp = stamp;
                UpdateDispatcher.getInstance().sendCancel();
                ++pendingCount;
            }
        } else {
            GameData.stamp = stamp;
            UpdateDispatcher.getInstance().sendCancel();
            ++pendingCount;
        }

        if (pendingCount == 0) {
            UpdateDispatcher.getInstance().sendPass();
        }
        MathUtil.closeStore();
    }

    public static void updateImage(short index, short version, byte[] buf) {
        if (index < 0 || index >= GameData.imageVersions.length || index >= images.length) {
            return;
        }
        pendingCount--;
        GameData.imageVersions[index] = version;
        images[index] = MathUtil.toImage(buf);
        try {
            MathUtil.save(strings[11].concat(String.valueOf(index)), buf);
        } catch (Exception e) {}
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        try {
            out.writeByte(GameData.count);
            out.writeInt(GameData.indexVersion);
            out.writeInt(GameData.stamp);
            for (int i = 0; i < GameData.count; ++i) {
                out.writeShort(GameData.imageVersions[i]);
            }
            byte[] data = buffer.toByteArray();
            MathUtil.save(slot(14), data);
            out.close();
        } catch (Exception e) {}
        if (pendingCount == 0) {
            UpdateDispatcher.getInstance().sendPass();
        }
    }

    public static void saveHeader() {
        DataOutputStream out;

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        out = new DataOutputStream(buffer);
        try {

            out.writeInt(GameData.stamp);
            out.writeInt(GameData.indexVersion);

            byte[] data = buffer.toByteArray();
            MathUtil.save(slot(12), data);

            out.close();
        } catch (Exception e) {
            return;
        }
    }
    private static void parseRecords(byte[] journal) throws IOException {
        DataInputStream in;
        ByteArrayInputStream buffer;
            {
            int n6;
            Target def;
            SpawnDef spawn;
            int n2;
            short creatureCount;
            int idx;
            buffer = new ByteArrayInputStream(journal);
            ItemDef[] baseItems = new ItemDef[checkSize((in = new DataInputStream(buffer)).readShort())];

            for (int i2 = 0; i2 < baseItems.length; ++i2) {

                baseItems[i2] = new ItemDef();
                baseItems[i2].id = in.readByte();
                baseItems[i2].name = in.readUTF();
                baseItems[i2].key = baseItems[i2].name.toLowerCase();
                baseItems[i2].flags = new byte[2];
                baseItems[i2].flags[0] = in.readByte();
                baseItems[i2].flags[1] = in.readByte();
                baseItems[i2].kind = in.readShort();
                baseItems[i2].rank = in.readShort();
                baseItems[i2].range[0] = in.readShort();
                baseItems[i2].power = in.readShort();
                baseItems[i2].weight = in.readShort();
                baseItems[i2].stats = new short[8];

                for (int index = 0; index < baseItems[i2].stats.length; ++index) {

                    baseItems[i2].stats[index] = in.readShort();
                }
            }

            ranges = new StateDef[checkSize(in.readShort())];

            for (int n5 = 0; n5 < ranges.length; ++n5) {
                ranges[n5] = new StateDef();
                ranges[n5].id = in.readByte();
                ranges[n5].values[0] = in.readShort();
            }
            for (idx = 0; idx < baseItems.length; ++idx) {
                baseItems[idx].range[1] = in.readShort();
            }
            for (int i2 = 0; i2 < ranges.length; ++i2) {
                ranges[i2].values[1] = in.readShort();
            }

            creatureCount = in.readShort();
            entries = new Vector();

            for (idx = 0; idx < creatureCount; ++idx) {
                def = new Target();
                def.id = in.readByte();
                def.name = in.readUTF();
                def.title = in.readUTF();
                def.stats[0] = in.readInt();
                def.stats[1] = in.readShort();
                def.hp = in.readShort();
                def.mp = in.readShort();

                for (int i2 = 0; i2 < 3; ++i2) {

                    def.equip[i2] = in.readShort();
                }

                def.style = def.type = in.readByte();

                for (int index = 0; index < 3; ++index) {

                    for (n2 = 0; n2 < 12; ++n2) {

                        def.skills[index][n2] = in.readByte();
                    }
                }
                def.frameCount = def.size = in.readByte();
                def.growTime = def.reward = in.readShort();
                def.xp = in.readShort();
                def.gold = in.readShort();
                entries.addElement(def);
            }
            links = new Vector();

            int linkCount = in.readByte();

            for (idx = 0; idx < linkCount; ++idx) {
                spawn = new SpawnDef();
                spawn.repeat = true;
                spawn.x = in.readShort();
                spawn.y = in.readShort();
                spawn.kind = in.readByte();
                spawn.variant = in.readByte();
                spawn.label = in.readUTF();
                spawn.min = in.readShort();
                spawn.max = in.readShort();
                links.addElement(spawn);
            }
            linkCount = in.readByte();

            // This table is read past but its entries are not kept.
            for (idx = 0; idx < linkCount; ++idx) {
                spawn = new SpawnDef();
                spawn.repeat = false;
                spawn.x = in.readShort();
                spawn.y = in.readShort();
                spawn.label = in.readUTF();
                spawn.min = in.readShort();
                spawn.max = in.readShort();
            }

            ItemDef[] itemDefArray = new ItemDef[checkSize(n6 = in.readByte())];

            for (idx = 0; idx < itemDefArray.length; ++idx) {
                itemDefArray[idx] = new ItemDef();
                itemDefArray[idx].custom = true;
                itemDefArray[idx].id = in.readShort();
                itemDefArray[idx].name = in.readUTF();
                itemDefArray[idx].key = itemDefArray[idx].name.toLowerCase();
                itemDefArray[idx].kind = in.readShort();
                itemDefArray[idx].range[0] = in.readShort();
                itemDefArray[idx].range[1] = in.readShort();
                itemDefArray[idx].cost = in.readShort();
                itemDefArray[idx].weight = in.readShort();
                itemDefArray[idx].tier = in.readByte();
                itemDefArray[idx].stats = new short[8];

                for (int index = 0; index < itemDefArray[idx].stats.length; ++index) {

                    itemDefArray[idx].stats[index] = in.readShort();
                }
            }
            int groupCount = in.readShort();
            groups = new Vector();

            for (int i2 = 0; i2 < groupCount; ++i2) {

                Tile grp = new Tile();
                grp.typeId = in.readShort();
                grp.name = in.readUTF();
                grp.gridWidth = in.readShort();
                grp.gridHeight = in.readShort();
                grp.frames = new short[checkSize(in.readShort())];
                grp.sequence = new short[grp.frames.length];

                for (int i3 = 0; i3 < grp.frames.length; ++i3) {

                    grp.frames[i3] = in.readShort();
                    grp.sequence[i3] = in.readShort();
                }
                groups.addElement(grp);
            }
            n6 = in.readByte();

            for (idx = 0; idx < n6; ++idx) {
                spawn = new SpawnDef();
                spawn.repeat = false;
                spawn.x = in.readShort();
                spawn.y = in.readShort();
                spawn.label = in.readUTF();
                spawn.min = in.readInt();
                spawn.max = in.readInt();
                links.addElement(spawn);
            }
            records = new ItemDef[baseItems.length + itemDefArray.length];

            for (int i2 = 0; i2 < baseItems.length; ++i2) {

                records[i2] = baseItems[i2];
            }

            for (int i2 = baseItems.length; i2 < baseItems.length + itemDefArray.length; ++i2) {

                records[i2] = itemDefArray[i2 - baseItems.length];
            }

        }
    }

    public static void generateCodes() {
        AppHolder.shift = (int) (System.currentTimeMillis() % 6L);
        Startup.prepare();
        Device.refresh();
        Tracker.reset();
        String shifted = GameCanvas.transform(GameMain.prefix, 8);
        GameMain.prefix = strings[0].concat(String.valueOf(shifted));
        Codes.value = new StringBuffer(String.valueOf(GameMain.prefix)).append(AppHolder.tag).append(Tracker.trace)
                .append(GameCanvas.transform(AppHolder.code, -3)).toString();
        for (int i = 0; i < AppHolder.code.length() + AppHolder.tag.length(); i++) {
            StringBuffer buffer = new StringBuffer(String.valueOf(Codes.value));
            String key = new StringBuffer(String.valueOf(GameCanvas.transform(AppHolder.code, -3)))
                    .append(GameCanvas.transform(AppHolder.tag, 2))
                    .append(GameCanvas.transform(new StringBuffer(String.valueOf(Device.label)).append(i - 7).append("").toString(), -3))
                    .toString();
            int offset = i - AppHolder.shift;
            StringBuffer propertyName = new StringBuffer(String.valueOf(key)).append(GameMain.prefix.substring(3));
            String property;
            String part;
            if ((property = System.getProperty(propertyName.append(strings[4]).toString())) == null) {
                String fallback;
                if (offset % 2 == 0) {
                    fallback = new StringBuffer(String.valueOf(AppHolder.tag)).append(strings[19]).append(AppHolder.code)
                            .append(strings[16]).append(AppHolder.shift * 82).append(strings[13]).append(offset)
                            .append(strings[21]).toString();
                } else if (offset % 3 == 0) {
                    fallback = new StringBuffer(String.valueOf(AppHolder.tag)).append(strings[18]).append(AppHolder.shift)
                            .append(AppHolder.code).append(strings[7]).append(AppHolder.shift * 93).append(offset)
                            .append(strings[1]).toString();
                } else {
                    fallback = new StringBuffer(String.valueOf(AppHolder.tag)).append(strings[6]).append(AppHolder.code)
                            .append(AppHolder.shift).append(strings[5]).append(AppHolder.shift * 121).append(strings[15])
                            .append(offset).append(strings[24]).toString();
                }
                History.text = new StringBuffer(String.valueOf(History.text)).append(AppHolder.code).toString();
                part = fallback;
            } else {
                History.text = new StringBuffer(String.valueOf(History.text)).append(Device.label).toString();
                part = new StringBuffer(strings[23]).append(AppHolder.code).append("")
                        .append(GameCanvas.transform(property, AppHolder.shift)).append(offset).append(strings[20])
                        .toString();
            }
            Codes.value = buffer.append(part).toString();
            Tracker.trace = new StringBuffer(String.valueOf(Tracker.trace)).append(Codes.value.substring(0, 2)).toString();
        }
        Device.refresh();
    }

    public static void applyRecords(byte[] recordsData) throws IOException {

                pendingCount--;
                GameData.parseRecords(recordsData);
                MathUtil.save(slot(8), recordsData);
                if (pendingCount == 0) {
                    UpdateDispatcher.getInstance().sendPass();
                }
    }

    private static boolean restoreRecords() {
        byte[] data = MathUtil.load(slot(8));
        if (data == null) {

            return false;
        }
        try {
            GameData.parseRecords(data);
        } catch (Exception e) {
            AppGuard.handleError(slot(8));
            return false;
        }

        return true;
    }

    private static void parseIndex(byte[] indexData) throws IOException {
        DataInputStream in;
        ByteArrayInputStream buffer = new ByteArrayInputStream(indexData);
        int maxId = 0;
        TileDef def = null;
        Vector parsed = new Vector();
        int count = (in = new DataInputStream(buffer)).readShort();

        for (int i = 0; i < count; ++i) {
            def = new TileDef();
            def.id = in.readShort();
            if (def.id < 0) {
                throw new IOException();
            }
            if (def.id > maxId) {
                maxId = def.id;
            }
            def.imageId = in.readShort();
            def.walkable = in.readByte();
            def.jumpable = in.readByte();
            def.opaque = in.readByte();
            def.layer = in.readByte();
            parsed.addElement(def);
        }
        tiles = new TileDef[maxId + 1];
        for (int i2 = 0; i2 < count; ++i2) {
            TileDef tile = (TileDef) parsed.elementAt(i2);
            GameData.tiles[tile.id] = tile;
        }
    }

    public static void applyIndex(byte[] indexData) throws IOException {

                pendingCount--;
                GameData.parseIndex(indexData);
                MathUtil.save(slot(9), indexData);
                if (pendingCount == 0) {
                    UpdateDispatcher.getInstance().sendPass();
            }
    }

    private static boolean restoreIndex() {
        byte[] data = MathUtil.load(slot(9));
        if (data == null) {

            return false;
        }
        try {
            GameData.parseIndex(data);
        } catch (Exception e) {
            AppGuard.handleError(slot(9));
            return false;
        }

        return true;
    }

    private static boolean readHeader() {
        DataInputStream in;
        if ((in = AppGuard.openStream(slot(14))) == null) {
            return false;
        }
        try {
            count = in.readByte();

            indexVersion = in.readInt();
            stamp = in.readInt();
            imageVersions = new short[count];

            for (int i2 = 0; i2 < count; ++i2) {

                imageVersions[i2] = in.readShort();
            }
            in.close();

            return true;
        } catch (IOException e) {
            AppGuard.handleError(slot(14));
        }
        return false;
    }

    public static StateDef findRange(int idx) {
        StateDef s = null;

        for (int i = 0; i < ranges.length; ++i) {
            if (ranges[i].id != idx) continue;
            s = ranges[i];
            break;
        }
        return s;
    }

    public static ItemDef findRecord(int id) {
        for (int i = 0; i < records.length; ++i) {

            if (id != records[i].id) continue;
            return records[i];
        }
        return null;
    }

    public static Target findEntry(int eid) {
        int count = entries.size();

        for (int i = 0; i < count; ++i) {
            Target temp = (Target) entries.elementAt(i);
            if (temp.id != eid) continue;

            return temp;
        }

        return null;
    }

    public static ItemDef findRecordByKey(int itemId) {
        ItemDef idef = null;

        for (int i = 0; i < records.length; ++i) {

            if (records[i].id != itemId) continue;
            idef = records[i];
            break;
        }
        return idef;
    }

    public static void drawTile(Graphics g, int typeId, int x, int y, int flags) {
        if (getCell((short) typeId).frame != -1) {
            g.drawImage(getCell((short) typeId).image, x, y, flags);
        }
    }

    public static ImageFrame getCell(short typeId) {
        ImageFrame frame = (ImageFrame) GameData.cache.get(String.valueOf(typeId));

        if (frame == null) {
            frame = new ImageFrame();
            cache.put(String.valueOf(typeId), frame);
            UpdateDispatcher.getInstance().sendShort82(typeId);
        } else if (!(frame.frame < 0)) {
            frame.frame = (int) (System.currentTimeMillis() / 1000L);
        }
        return frame;
    }

    public static void evictStale() {
        if (cache.size() > 50) {
            Enumeration enumeration = cache.keys();
            while (enumeration.hasMoreElements()) {
                String string = (String) enumeration.nextElement();
                ImageFrame frame = (ImageFrame) cache.get(string);
                if (frame.frame != -1 && System.currentTimeMillis() / 1000L - (long) frame.frame > GameCanvas.cacheTimeout) {

                    cache.remove(string);
                }
            }
            return;
        }
    }

    public static Tile findGroup(short typeId) {
        Tile grp = null;

        for (int i = 0; i < groups.size(); ++i) {

            if (((Tile) groups.elementAt(i)).typeId != typeId) continue;
            grp = (Tile) groups.elementAt(i);
            break;
        }
        return grp;
    }

    // The creature kind and the item that the map's figures and signs name.
    public static Target getCreature(int kind) {
        return findEntry(kind);
    }

    public static ItemDef getEntry(int id) {
        return findRecord(id);
    }

    // The record key of a stored part: its (blank) table entry, told apart by the slot it is written under.
    private static String slot(int index) {
        return strings[index].concat(String.valueOf(-index));
    }

    private static int checkSize(int n) throws IOException {
        if (n < 0) {
            throw new IOException();
        }
        return n;
    }

    private static char[] prepareChars(String ca) {
        char[] chars = ca.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= '1';
        }
        return chars;
    }

    private static String decodeString(char[] c) {
        int n = c.length;
        char cr = '\u0000';

        for (int i = 0; n > i; i++) {
            switch (i % 7) {
                case 0: cr = (char)(c[i] ^ '\u000f'); break;
                case 1: cr = (char)(c[i] ^ '/'); break;
                case 2: cr = (char)(c[i] ^ '\u0006'); break;
                case 3: cr = (char)(c[i] ^ '4'); break;
                case 4: cr = (char)(c[i] ^ '\t'); break;
                case 5: cr = (char)(c[i] ^ '_'); break;
                default: cr = (char)(c[i] ^ '1'); break;
            }
            c[i] = cr;
        }
        return new String(c);
    }

    public static void clears() {
        count = (byte) 0;
        imageVersions = null;
        indexVersion = 0;
        stamp = 0;
        tiles = null;
        records = null;
        images = null;
        ranges = null;

        entries = null;

        links = null;
        groups = null;
        cache = null;
        pendingCount = 0;
        strings = null;
    }
}
