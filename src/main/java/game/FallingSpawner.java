package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class FallingSpawner extends Effect {

    private static ItemRenderer sprite;
    private static ItemRenderer altSprite;
    private byte type = 0;
    private int count = 0;
    public int tickCount;
    private int startTime;
    private static int speed;
    private static int timer;
    private static int windDirection;
    private Vector items;
    private static String[] strings;

    // Decodes the masked string table of length-prefixed segments.
    public static void cinitclone() {
        String[] decoded = new String[2];
        int count = 0;
        String packed = "\u0000";
        int length = packed.length();
        char segmentLength = '\u0000';
        int pos = -1;
        while (true) {
            pos++;
            String value = decode(toChars(packed.substring(pos, pos + segmentLength)));
            decoded[count++] = value;
            if ((pos += segmentLength) >= length) {
                break;
            }
            segmentLength = packed.charAt(pos);
        }
        strings = decoded;
        FallingSpawner.speed = 5;
        FallingSpawner.windDirection = MathUtil.randomBetween(1, -1);
    }

    public final void finish() {
        super.finish();
    }

    public FallingSpawner(int type, int density) {
        this.items = new Vector();
        this.type = (byte) type;
        this.count = density * 10;
        if (Metrics.scale == 1)
            this.count = density * 5;
        this.startTime = (int) (System.currentTimeMillis() / 1000L);
        switch (type) {
            case 0:
                this.count = GameCanvas.screenWidth * GameCanvas.screenHeight / 1000 + 50;
                break;
            case 1:
                this.count = 30;
                if (FallingSpawner.sprite == null) {
                    SpriteArchive.load(Messages.effectArchive);
                    FallingSpawner.sprite = ItemRenderer.load(strings[1], 16 * Metrics.scale, 10 * Metrics.scale);
                    SpriteArchive.release();
                    break;
                }
                break;
            case 3:
                this.count = GameCanvas.screenWidth * GameCanvas.screenHeight / 1000;
                SpriteArchive.load(Messages.effectArchive);
                FallingSpawner.altSprite = ItemRenderer.load(strings[0], 5 * Metrics.scale, 5 * Metrics.scale);
                SpriteArchive.release();
                break;
        }
        for (int i = 0; i < this.count; i++) {
            Marker marker = new Marker(0, (Camera.getInstance().y - (GameCanvas.screenHeight << 1) + MathUtil.random(GameCanvas.screenHeight << 1)) * 10);
            marker.x = (-GameCanvas.screenWidth / 2 + MathUtil.random(Sfx.columns * Sfx.tileSize + GameCanvas.screenWidth)) * 10;
            if (type != 3 && this.type != 2) {
                marker.speed = MathUtil.random(4);
            } else {
                marker.speed = MathUtil.random(3);
            }
            marker.frame = 16 + (MathUtil.random(3) << 2);
            marker.tileRow = MathUtil.randomBetween(-1, 1);
            marker.phase = MathUtil.random(marker.frame);
            marker.direction = (byte) MathUtil.random(20);
            this.items.addElement(marker);
        }
        if (type != 2) return;
        // Sort by speed so that slower (farther) items are drawn first.
        for (int i = 0; i < items.size() - 1; i++) {
            Marker head = (Marker) items.elementAt(i);
            for (int j = i + 1; j < items.size(); j++) {
                Marker current = (Marker) this.items.elementAt(j);
                if (head.speed > current.speed) {
                    this.items.setElementAt(head, j);
                    this.items.setElementAt(current, i);
                    head = current;
                }
            }
        }
    }

    public final void render(Graphics g) {
        GameCanvas.resetGraphics(g);
        g.translate(-Camera.getInstance().x, -Camera.getInstance().y);
        int i;
        switch (this.type) {
            case 0:
                g.setColor(14540253);
                for (i = 0; i < this.count; i++) {
                    Marker marker = (Marker) this.items.elementAt(i);
                    g.fillRect((((Camera.getInstance().x * ((2 - marker.speed) * 20)) / 120) + (marker.x / 10)), marker.y / 10, 1, marker.speed + 1);
                }

                break;
            case 3:
                for (i = 0; i < this.count; i++) {
                    Marker marker = (Marker) this.items.elementAt(i);

                    if (marker.x * Metrics.scale / 10 > Camera.getInstance().x && marker.x * Metrics.scale / 10 < Camera.getInstance().x + GameCanvas.screenWidth && marker.y * Metrics.scale / 10 > Camera.getInstance().y) {
                        FallingSpawner.altSprite.draw(2 - marker.speed, marker.x * Metrics.scale / 10, marker.y * Metrics.scale / 10, 0, g);
                    }

                }
                break;
            case 1:
                for (i = 0; i < this.count; i++) {
                    Marker marker = (Marker) this.items.elementAt(i);
                    if (marker.x * Metrics.scale / 10 > Camera.getInstance().x && marker.x * Metrics.scale / 10 < Camera.getInstance().x + GameCanvas.screenWidth && marker.y * Metrics.scale / 10 > Camera.getInstance().y) {
                        FallingSpawner.sprite.drawAnchored(marker.phase / (marker.frame / 4), marker.x * Metrics.scale / 10, marker.y * Metrics.scale / 10, 0, 3, g);
                    }
                }

                break;

            case 2:
                if (super.animationId == -1) return;

                Animation animation = AppGuard.getAnimation(super.animationId);
                for (i = 0; i < count; i++) {
                    Marker tile = (Marker) this.items.elementAt(i);
                    tile.depth++;
                    if (tile.x * Metrics.scale / 10 > Camera.getInstance().x && tile.x * Metrics.scale / 10 < Camera.getInstance().x + GameCanvas.screenWidth && tile.y * Metrics.scale / 10 > Camera.getInstance().y && tile.y * Metrics.scale / 10 < Camera.getInstance().y + GameCanvas.viewHeight) {
                        if (animation != null) {
                            if (tile.depth >= animation.frames.length) tile.depth = 0;
                            animation.draw(g, tile.x / 10, tile.y / 10, tile.depth);
                        }
                        ++tile.direction;
                        if (tile.direction >= 20) tile.direction = 0;
                    }
                }

                break;
        }
    }

    public final void update() {
        int i;
        int chance = 1;
        int thresh;
        if (GameCanvas.tick % 6 == 3) chance = MathUtil.random(15);

        // Occasionally start a gust that fades back to the base speed.
        if (chance == 0 && FallingSpawner.speed == 5) {
            FallingSpawner.speed = 5 + MathUtil.random(20);
            FallingSpawner.timer = 50 + MathUtil.random(100);
        }
        if (FallingSpawner.timer > 0) FallingSpawner.timer--;
        if (FallingSpawner.timer == 0 && FallingSpawner.speed > 5 && GameCanvas.tick % 4 == 2)
            FallingSpawner.speed--;

        switch (this.type) {
            case 0:
                for (i = 0; i < count; i++) {
                    Marker tile = (Marker) this.items.elementAt(i);
                    tile.y += (tile.speed + 1) * 15 + (3 - tile.speed) * 3;
                    ++tile.tileCol;
                    tile.x += tile.speed + 1 << 2;
                    if (tile.y / 10 > Camera.getInstance().y + GameCanvas.screenHeight - (4 - tile.speed) * 50)
                        recycle(tile);
                    thresh = (Camera.getInstance().x * ((2 - tile.speed) * 20)) / 120;
                    if (tile.x / 10 + thresh < Camera.getInstance().x - 10)
                        tile.x += (GameCanvas.screenWidth + 20) * 10;

                    if (tile.x / 10 + thresh > Camera.getInstance().x + GameCanvas.screenWidth + 10)
                        tile.x -= (GameCanvas.screenWidth + 20) * 10;

                }

                return;
            case 1:

                for (i = 0; i < count; i++) {
                    Marker tile = (Marker) this.items.elementAt(i);
                    tile.y += 10;
                    tile.x += tile.tileRow * 10 + FallingSpawner.speed * FallingSpawner.windDirection;
                    ++tile.phase;
                    if (tile.phase >= tile.frame) tile.phase = 0;
                    if (tile.y / 10 > Sfx.rows * Sfx.tileSize - (4 - tile.speed) * 20)
                        recycle(tile);
                }

                break;
            case 3:
                for (i = 0; i < count; i++) {
                    Marker tile = (Marker) this.items.elementAt(i);
                    tile.y += (tile.speed + 4) * 3;
                    tile.x += (tile.speed + 1 << 1) + FallingSpawner.speed * FallingSpawner.windDirection;
                    if (tile.y / 10 > Sfx.rows * Sfx.tileSize - (4 - tile.speed) * 20)
                        recycle(tile);
                }

                break;
            case 2:
                // Each second, drop five items until none remain.
                if (System.currentTimeMillis() / 1000L - this.startTime > this.tickCount) {
                    ++this.tickCount;
                    i = 0;
                    while (i < 5) {
                        this.items.removeElementAt(0);
                        count = items.size();
                        if (this.count == 0) {
                            super.finish();
                            return;
                        }
                        ++i;
                    }
                }
                for (i = 0; i < count; i++) {
                    Marker tile = (Marker) this.items.elementAt(i);
                    tile.y += (tile.speed + 2) * 5;
                    tile.x += (tile.speed + 1 << 1) + FallingSpawner.speed * FallingSpawner.windDirection;
                    if (tile.y / 10 > Sfx.rows * Sfx.tileSize - (4 - tile.speed) * 20)
                        recycle(tile);
                }
        }
    }

    private void recycle(Marker marker) {
        if (stopping) {
            this.items.removeElement(marker);
            count = items.size();
            if (this.items.size() == 0) {
                super.finish();
                return;
            }
        } else {
            marker.y = (Camera.getInstance().y - GameCanvas.spawnOffset + MathUtil.random(GameCanvas.screenHeight << 1)) * 10;
            marker.x = (-GameCanvas.screenWidth / 2 + MathUtil.random(Sfx.columns * Sfx.tileSize + GameCanvas.screenWidth)) * 10;
        }
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x35;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 7;
                    break;
                case 1:
                    key = 45;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 42;
                    break;
                case 4:
                    key = 115;
                    break;
                case 5:
                    key = 36;
                    break;
                default:
                    key = 53;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

    public static void clears() {
        sprite = null;
        altSprite = null;
        speed = 0;
        timer = 0;
        windDirection = 0;
        strings = null;
    }

    static {
        Static.regClass(6);
        cinitclone();
    }
}
