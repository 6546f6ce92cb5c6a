/*
 * Walks an animated Actor from point to point. update uses hp as an animation counter that runs 0
 * to 11, sometimes picks an idle pose, and waits out cooldown. When idle it asks the subclass
 * hooks for a destination, sets heading and distance, then runs moveStep each update until the leg
 * ends in resetState. Drawing takes a frame row from the creature definition, indexed by moveState
 * and hp, culls horizontally against the camera, then draws a status bar with a growth timer and
 * two optional icons. Subclasses override checkRetarget, chooseDestination, pickTarget and
 * resetState.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class Creature extends Actor
{
    public byte kind;
    public byte yOffset;
    public byte frameRow;
    public int spawnX;
    public int stage;
    public int moveCount;
    public int distanceLimit;
    public int heading;
    public boolean resting;
    public int restStart;
    public CellInfo2 destination;
    public boolean pursuing;
    public int cooldown;
    public boolean hasTarget;
    /**
     * Each flag shows one icon from GameMain.icons; index 0 is drawn left of the bar and index 1
     * right of it.
     */
    public boolean showHealthFlags[];
    public int healthPercent;
    public int age;
    /**
     * Appended after the day count in drawStatus.
     */
    private static String suffix;

    static
    {
        Static.regClass(3);
        cinitclone();
    }

    public Creature()
    {
        spawnX = 0;
        stage = 0;
        resting = false;
        restStart = 0;
        hasTarget = false;
        showHealthFlags = new boolean[2];
        mode = 2;
    }

    /**
     * Takes its name from the creature definition for creatureKind. hp starts at a random
     * animation phase.
     */
    public Creature(int level, byte creatureKind)
    {
        spawnX = 0;
        stage = 0;
        resting = false;
        restStart = 0;
        hasTarget = false;
        showHealthFlags = new boolean[2];
        name = GameData.getCreature(creatureKind).name;
        mode = 2;
        setPosition(0, 0);
        transform = 0;
        moveState = 0;
        this.level = level;
        stage = 0;
        stance = 4;
        stepY = stance;
        stepSize = 1;
        kind = creatureKind;
        hp = MathUtil.random(12);
    }

    public void render(Graphics graphics)
    {
        // Only horizontal culling, with a 30-pixel margin on each side of the view.
        if(x * MapObject.pixelScale + 30 >= Camera.getInstance().viewX && x * MapObject.pixelScale - 30 <= Camera.getInstance().viewX + GameCanvas.screenWidth && GameCanvas.currentScreen != ScreenState.getModal())
        {
            Target def = GameData.getCreature(kind);
            ImageFrame frame = AppGuard.getFrame(def.imageIds[stage]);
            if(frame.frame != -1)
            {
                // Sprite height is worked out once, from the sheet height divided by frameCount; a
                // 120-high sheet with 4 frames gives 30.
                if(height == 0)
                    height = (short)(frame.height / def.frameCount);
                // In mode 7 frameRow is left as it is rather than taken from the state/phase
                // table.
                if(mode != 7)
                    frameRow = def.frames[moveState][hp];
                // Style 4 anchors at the top (17 = HCENTER|TOP) and lifts the sprite by two thirds
                // of its height; height 30 lifts it 20. Other styles anchor at the bottom (33 =
                // HCENTER|BOTTOM).
                graphics.drawRegion(frame.image, 0, frameRow * height, frame.width, height, transform, x * MapObject.pixelScale, (y * MapObject.pixelScale + yOffset) - (def.style != 4 ? 0 : height / 3 << 1), def.style != 4 ? 33 : 17);
                super.render(graphics);
                drawStatus(graphics, height + 2, x * MapObject.pixelScale, y * MapObject.pixelScale);
            }
        }
    }

    /**
     * Same sprite and status drawing at the given screen position, with no culling and no bubble;
     * flag is not read.
     */
    public final void drawOverlay(Graphics graphics, int x, int y, boolean flag)
    {
        Target def = GameData.getCreature(kind);
        ImageFrame frame = AppGuard.getFrame(def.imageIds[stage]);
        if(frame.frame != -1)
        {
            if(height == 0)
                height = (short)(frame.height / def.frameCount);
            if(mode != 7)
                frameRow = def.frames[moveState][hp];
            graphics.drawRegion(frame.image, 0, frameRow * height, frame.width, height, transform, x, y + yOffset, def.style != 4 ? 33 : 17);
            drawStatus(graphics, height + 2, x, y);
        }
    }

    private void drawStatus(Graphics graphics, int offset, int px, int py)
    {
        // Growth left, in the same units as age: growTime * 60 - age.
        int remaining = GameData.getCreature(kind).growTime * 60 - age;
        // The bars widen by 5 for each stage. At stage 2 the background is 32 wide and the green
        // (0x00FF00) bar is healthPercent of 30, so 50 percent gives 15, each times pixelScale.
        int extra = stage * 5;
        if(age > GameData.getCreature(kind).growTime * 60)
        {
            ScreenLayout.fillRect((px - ((extra + 22) * MapObject.pixelScale) / 2), ((py - (18 + yOffset) * MapObject.pixelScale) - offset), (extra + 22) * MapObject.pixelScale, 4 * MapObject.pixelScale, 1, graphics);
            ScreenLayout.fillRect(px - ((((extra + 20) * MapObject.pixelScale) / 2)), ((py - (17 + yOffset) * MapObject.pixelScale) - offset), ((healthPercent * (extra + 20)) / 100) * MapObject.pixelScale, 2 * MapObject.pixelScale, 65280, graphics);
            int days;
            // Days to show per grown kind. Kind 57 and unlisted kinds get -1, which draws no
            // timer.
            switch(kind)
            {
            case 52:
                days = 20;
                break;

            case 55:
                days = 10;
                break;

            case 56:
            case 50:
                days = 7;
                break;

            case 53:
            case 59:
                days = 15;
                break;

            case 54:
            case 58:
            case 51:
                days = 30;
                break;

            case 57:
            default:
                days = -1;
                break;
            }
            if(days != -1)
            {
                String text;
                int left;
                // left is in minutes (1440 per day). More than a day shows whole days rounded up:
                // days 7 and age 1000 give left 9080, shown as 7 plus suffix. Otherwise hours and
                // minutes are joined with no separator, so 80 minutes shows "120".
                if((left = days * 24 * 60 - age) > 1440)
                    text = new StringBuffer("").append(left / 1440 + 1).append(suffix).toString();
                else
                    text = new StringBuffer("").append(left / 60).append("").append(left - (left / 60) * 60).toString();
                GameCanvas.timerFont.drawString(graphics, text, px, (py - (13 + yOffset) * MapObject.pixelScale) - offset, 2);
            }
        } else
        {
            ScreenLayout.fillRect((px - ((extra + 22) * MapObject.pixelScale) / 2), ((py - (18 + yOffset) * MapObject.pixelScale) - offset), (extra + 22) * MapObject.pixelScale, 4 * MapObject.pixelScale, 1, graphics);
            ScreenLayout.fillRect(px - ((((extra + 20) * MapObject.pixelScale) / 2)), ((py - (17 + yOffset) * MapObject.pixelScale) - offset), ((healthPercent * (extra + 20)) / 100) * MapObject.pixelScale, 2 * MapObject.pixelScale, 65280, graphics);
            // Before growth ends it shows remaining / 60 followed by remaining % 60, with no
            // separator.
            String text = new StringBuffer(String.valueOf(remaining / 60)).append("").append(remaining - (remaining / 60) * 60).toString();
            GameCanvas.timerFont.drawString(graphics, text, px, (py - (13 + yOffset) * MapObject.pixelScale) - offset, 2);
        }
        // Mode 7 replaces the offset for the icons only; the bars have already been drawn.
        if(mode == 7)
            offset = 10;
        if(showHealthFlags[0])
            GameMain.icons.draw(0, px - 10 * MapObject.pixelScale, py - (22 + yOffset) * MapObject.pixelScale - offset, 0, 3, graphics);
        if(showHealthFlags[1])
            GameMain.icons.draw(1, px + 10 * MapObject.pixelScale, py - (22 + yOffset) * MapObject.pixelScale - offset, 0, 3, graphics);
    }

    public void update()
    {
        // While resting, everything else is skipped, the bubble too, until more than 10 time units
        // have passed since restStart.
        if(resting)
        {
            if(GameCanvas.getTime() - restStart > 10)
                resting = false;
            return;
        }
        // hp is the animation phase; it wraps from 11 back to 0.
        hp++;
        if(hp >= 12)
            hp = 0;
        checkRetarget();
        if(moveState != 1)
        {
            // Once per 12-update cycle an idle pose is rolled. Only result 2 is kept, with a
            // random facing; any other result goes back to 0. Kind 50 rolls random(5), and each
            // later kind adds 5 to the range, which makes pose 2 rarer.
            if(hp == 0)
            {
                moveState = (byte)MathUtil.random(5 + (kind - 50) * 5);
                if(moveState != 2)
                {
                    moveState = 0;
                } else
                {
                    transform = (byte)MathUtil.randomBetween(0, Actor.mirrorTransform);
                }
            }
            // A leg cannot start until cooldown runs out; each idle update uses one count and
            // returns before super.update.
            if(cooldown > 0)
            {
                cooldown--;
                return;
            }
            chooseDestination();
            // Faces right (transform 0) when the destination is to the right, and mirrored
            // otherwise.
            if(destination.x > x)
                transform = 0;
            else
                transform = Actor.mirrorTransform;
            computeRange();
            moveState = 1;
        } else
        {
            moveStep();
        }
        super.update();
    }

    public void checkRetarget()
    {
    }

    public void chooseDestination()
    {
    }

    public void moveStep()
    {
        // The offset from the leg anchor is stepSize * moveCount * cos/sin of the heading, shifted
        // right by 10 (divided by 1024). y is negated because screen y grows downward. With a cos
        // of 1024, stepSize 1 and moveCount 3, the x offset is 3.
        int step[] = {
            stepSize * (moveCount * MathUtil.cos(MathUtil.normalizeAngle(heading)) >> 10), (-stepSize * moveCount * MathUtil.sin(MathUtil.normalizeAngle(heading))) >> 10
        };
        // Blocked: tryAdjust may nudge the creature by the slide step, and then the leg ends
        // either way.
        if(tryStep(step[0], step[1]))
        {
            if(tryAdjust(step[0], step[1]))
            {
                x += stepX;
                y += stepY;
            }
            resetState();
        } else
        {
            // Position is rebuilt from the leg anchor each update, not accumulated. The leg ends
            // once the straight-line distance passes distanceLimit.
            x = targetX + step[0];
            y = targetY + step[1];
            int travelled = MathUtil.distance(targetX, targetY, x, y);
            moveCount++;
            if(travelled > distanceLimit)
                resetState();
        }
    }

    public void computeRange()
    {
        // The leg length and its angle are taken from the current position, with dy negated to
        // match moveStep.
        distanceLimit = MathUtil.distance(x, y, destination.x, destination.y);
        heading = MathUtil.angle(destination.x - x, -(destination.y - y));
    }

    public void pickWanderPoint()
    {
        // A random point on a 4-unit grid inside mapWidth * 24 by mapHeight * 24.
        int i = MathUtil.random(Sfx.mapWidth * 6) << 2;
        destination = new CellInfo2(i, MathUtil.random(Sfx.mapHeight * 6) << 2);
    }

    public void pickTarget()
    {
    }

    /**
     * Ends a leg: the current position becomes the new anchor and the step counter is zeroed.
     */
    public void resetState()
    {
        moveState = 0;
        targetX = x;
        targetY = y;
        stepX = 0;
        stepY = 0;
        moveCount = 0;
    }

    /**
     * Sets suffix through the two helpers below; clears sets it back to null.
     */
    public static void cinitclone()
    {
        suffix = xorDecode(toXorChars(""));
    }

    /**
     * Changes the character only when the input is exactly one character long.
     */
    private static char[] toXorChars(String s)
    {
        char[] chars = s.toCharArray();
        if(chars.length == 1)
            chars[0] = (char)(chars[0] ^ 0x49);
        return chars;
    }

    /**
     * XORs each character with a key taken from its index modulo 7.
     */
    private static String xorDecode(char[] chars)
    {
        int k = chars.length;
        for(int i = 0; i < k; i++)
            switch(i % 7)
            {
            default:
                break;

            case 0: // '\0'
                chars[i] = (char)(chars[i] ^ 0x40);
                break;

            case 1: // '\001'
                chars[i] = (char)(chars[i] ^ 0x28);
                break;

            case 2: // '\002'
                chars[i] = (char)(chars[i] ^ 0x48);
                break;

            case 3: // '\003'
                chars[i] = (char)(chars[i] ^ 0x4c);
                break;

            case 4: // '\004'
                chars[i] = (char)(chars[i] ^ 0x61);
                break;

            case 5: // '\005'
                chars[i] = (char)(chars[i] ^ 0x6c);
                break;

            case 6: // '\006'
                chars[i] = (char)(chars[i] ^ 0x49);
                break;
            }

        return new String(chars);
    }

    public static void clears()
    {
        suffix = null;
    }
}
