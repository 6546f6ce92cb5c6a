/*
 * A Creature that roams the farm. All instances share a count, a home target and a target id
 * through static fields. Once pursuing is set and targetId is no longer -1, checkRetarget sets
 * hasTarget, and chooseDestination then returns homeTarget. A leg that ends within 20 by 15 units
 * of that point stops the pursuit and passes targetId and level to GameMain.deliver.
 */
package game;

public final class Seeker extends Creature
{
    public static byte count;
    public static byte limit;
    public static CellInfo2 homeTarget;
    public static CellInfo2 spareTarget;
    public static short targetId;

    static
    {
        Static.regClass(38);
        cinitclone();
    }

    public Seeker()
    {
    }

    public Seeker(int level, byte creatureKind)
    {
        super(level, creatureKind);
        // Counts each creation through this constructor; nothing in this class lowers it.
        count++;
    }

    public final void pickTarget()
    {
        // Places the creature on a 4-unit grid inside the farm, starting 48 right of and 24 below
        // farmOrigin.
        setPosition(GameMain.farmOrigin.x + 48 + (MathUtil.random((GameMain.farmWidth - 2) * 6) << 2), GameMain.farmOrigin.y + 24 + (MathUtil.random(12) << 2));
    }

    public final void chooseDestination()
    {
        destination = new CellInfo2();
        if(!hasTarget)
        {
            // With no target it wanders to a random farm point on a 4-unit grid.
            destination = new CellInfo2(GameMain.farmOrigin.x + 12 + (MathUtil.random(GameMain.farmWidth * 6) << 2), GameMain.farmOrigin.y + 12 + (MathUtil.random(18) << 2));
            return;
        } else
        {
            destination = homeTarget;
            return;
        }
    }

    public final void checkRetarget()
    {
        if(!pursuing || hasTarget)
            return;
        if(targetId != -1)
            hasTarget = true;
    }

    public final void resetState()
    {
        super.resetState();
        // Arrival box around homeTarget: less than 20 horizontally and 15 vertically.
        if(hasTarget && MathUtil.abs(homeTarget.x - x) < 20 && MathUtil.abs(homeTarget.y - y) < 15)
        {
            hasTarget = false;
            pursuing = false;
            GameMain.stopPursuit();
            GameMain.deliver(targetId, level);
        }
        // Pause before the next leg grows with kind: kind 50 waits 100 updates, kind 51 waits 150.
        cooldown = 100 + 50 * (kind - 50);
    }

    public static void cinitclone()
    {
        count = 0;
        limit = 5;
        targetId = -1;
    }

    public static void clears()
    {
        homeTarget = null;
        spareTarget = null;
        count = 0;
        limit = 0;
        targetId = 0;
    }
}
