/*
 * Gives a map object a queue of speech bubbles, shown one at a time above it, and step checks for
 * moving over the map. update keeps the current bubble above the actor; once the bubble's tick
 * reports it is finished, the next queued bubble takes its place. tryStep and tryAdjust only set
 * the per-step velocity stepX/stepY from moveState and the tile codes; subclasses apply it to x
 * and y. The static mirrorTransform is 2 after class setup and 0 after clears, and each new actor
 * copies it into transform.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Actor extends MapObject
{
    public String name;
    public int level;
    public byte stance;
    public boolean blocked;
    public boolean speaking;
    public int hp;
    public short bubbleTimer;
    public MessageBox bubble;
    public Vector bubbleQueue;
    public byte facing;
    public byte moveDir;
    public int targetX;
    public int targetY;
    public int stepX;
    public int stepY;
    public int stepSize;
    public byte moveState;
    /**
     * Transform used for the mirrored facing. The constructor copies it, so actors created after
     * clears start with 0.
     */
    public static byte mirrorTransform;
    public byte transform;

    static
    {
        Static.regClass(78);
        cinitclone();
    }

    public Actor()
    {
        name = "";
        stance = 7;
        stepX = 0;
        stepY = 0;
        stepSize = 4;
        moveState = 0;
        transform = mirrorTransform;
        blocked = false;
        speaking = false;
        bubbleTimer = 0;
        bubbleQueue = new Vector();
    }

    public void render(Graphics graphics)
    {
        // Bubbles are hidden while the modal screen is current.
        if(bubble != null && GameCanvas.currentScreen != ScreenState.getModal())
            bubble.paint(graphics);
    }

    public final void setPosition(int i, int j)
    {
        targetX = i;
        x = targetX;
        targetY = j;
        y = targetY;
    }

    public void update()
    {
        if(bubble != null)
        {
            // Re-anchored on every update, 12 units above the top of the sprite (y - height), so
            // the bubble follows a moving actor.
            bubble.setPosition(x, (y - height) - 12);
            // When tick reports the bubble is done, it is dropped and the oldest queued one takes
            // its place. Two queued messages therefore play back to back.
            if(bubble.tick())
            {
                bubble = null;
                advanceBubble();
            }
        }
    }

    private void advanceBubble()
    {
        // First in, first out. Does nothing while a bubble is showing, so addBubble during a
        // bubble only queues.
        if(bubble == null && bubbleQueue.size() > 0)
        {
            bubble = (MessageBox)bubbleQueue.elementAt(0);
            bubbleQueue.removeElementAt(0);
        }
    }

    /**
     * Returns true when no step is taken (a frozen state or an impassable cell), with both step
     * values cleared. Returns false once a step has been set. States -1 and 14 freeze the actor.
     * Any state other than 10, 2 or 4 is reset to 0, so only 0 goes on to walk and 10, 2 and 4
     * also freeze.
     */
    public boolean tryStep(int dx, int dy)
    {
        if(moveState == -1 || moveState == 14)
        {
            stepX = 0;
            stepY = 0;
            return true;
        }
        if(moveState != 10 && moveState != 2 && moveState != 4)
            moveState = 0;
        if(moveState != 0 && moveState != 1)
        {
            stepX = 0;
            stepY = 0;
            return true;
        }
        moveState = 1;
        int baseX = x;
        int baseY = y;
        // In mode 2 the probe starts from the anchor of the current leg (targetX/targetY) rather
        // than the drawn position.
        if(mode == 2)
        {
            baseX = targetX;
            baseY = targetY;
        }
        if(Sfx.isPassable(baseX + dx, baseY + dy))
        {
            // Only the sign of the delta is used; the size comes from stepSize. For example, dx =
            // -3 with stepSize 4 gives stepX = -4.
            if(dx != 0)
                if(dx > 0)
                    stepX = stepSize;
                else
                    stepX = -stepSize;
            if(dy != 0)
                if(dy > 0)
                    stepY = stepSize;
                else
                    stepY = -stepSize;
            return false;
        } else
        {
            stepX = 0;
            stepY = 0;
            return true;
        }
    }

    /**
     * Tries to slide around an obstacle and returns true when a slide was chosen. For horizontal
     * moves it checks the row 24 above, then the row 24 below; for vertical moves it checks 24
     * left, then 24 right. A side is chosen only when tile 80 sits at both the current and the
     * next position on that side. A chosen slide drops the Navigator route and resyncs it.
     */
    public final boolean tryAdjust(int dx, int dy)
    {
        if(moveState != 0 && moveState != 1)
            return false;
        if(Sfx.tileAt(x + dx, y + dy) == 90)
            return false;
        int probeX = x;
        // Mode 0 probes 7 units ahead in the move direction; dx = 3 probes from x + 7.
        if(mode == 0)
            probeX += dx >= 0 ? 7 : -7;
        if(dx != 0)
        {
            int nextAbove = Sfx.tileAt(probeX + dx, y - 24);
            int curAbove = Sfx.tileAt(probeX, y - 24);
            if(nextAbove == 80 && curAbove == 80)
            {
                stepY = -stepSize;
                targetX = probeX;
                Navigator.cancelRoute();
                Navigator.resync();
                return true;
            }
            int nextBelow = Sfx.tileAt(probeX + dx, y + 24);
            int curBelow = Sfx.tileAt(probeX, y + 24);
            if(nextBelow == 80 && curBelow == 80)
            {
                stepY = stepSize;
                targetX = probeX;
                Navigator.cancelRoute();
                Navigator.resync();
                return true;
            }
        } else
        if(dy != 0)
        {
            int nextLeft = Sfx.tileAt(probeX - 24, y + dy);
            int curLeft = Sfx.tileAt(probeX - 24, y);
            if(nextLeft == 80 && curLeft == 80)
            {
                stepX = -stepSize;
                targetY = y;
                Navigator.cancelRoute();
                Navigator.resync();
                return true;
            }
            int nextRight = Sfx.tileAt(probeX + 24, y + dy);
            int curRight = Sfx.tileAt(probeX + 24, y);
            if(nextRight == 80 && curRight == 80)
            {
                stepX = stepSize;
                targetY = y;
                Navigator.cancelRoute();
                Navigator.resync();
                return true;
            }
        }
        return false;
    }

    /**
     * Empty hook; Creature overrides it to draw at given screen coordinates.
     */
    public void drawOverlay(Graphics graphics, int x, int y, boolean flag)
    {
    }

    /**
     * The new bubble shows at once only if none is active.
     */
    public final void addBubble(int ticks, String text, byte kind)
    {
        bubbleQueue.addElement(new MessageBox(ticks, text, kind));
        advanceBubble();
    }

    public static void cinitclone()
    {
        mirrorTransform = 2;
    }

    public static void clears()
    {
        mirrorTransform = 0;
    }
}
