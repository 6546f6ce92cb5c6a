/*
 * A Creature that roams the map east of the farm. It shares homeTarget and targetId with all other
 * instances. While targetId is set and pursuing is true, it walks to homeTarget at a higher speed.
 * Arriving within 18 units stops the pursuit and passes targetId and level to GameMain.deliver.
 */
package game;

public final class Wanderer extends Creature
{
    public static byte spawnCount;
    public static CellInfo2 homeTarget;
    public static short targetId;

    static
    {
        Static.regClass(40);
        cinitclone();
    }

    public Wanderer()
    {
    }

    public Wanderer(int level, byte creatureKind)
    {
        super(level, creatureKind);
        // spawnCount is raised for each creation through this constructor and zeroed by clears.
        spawnCount++;
    }

    public final void pickTarget()
    {
        // Starts three tiles (24 units each) past the farm's right edge, on a 4-unit grid, with y
        // from 48.
        setPosition((GameMain.farmWidth + 3) * 24 + (MathUtil.random((Sfx.mapWidth - GameMain.farmMargin - GameMain.farmWidth - 5) * 6) << 2), 48 + (MathUtil.random(30) << 2));
    }

    public final void checkRetarget()
    {
        // A targetId of -1 clears hasTarget even during a pursuit.
        if(targetId == -1)
        {
            hasTarget = false;
            return;
        }
        if(pursuing && !hasTarget)
            hasTarget = true;
    }

    public final void chooseDestination()
    {
        destination = new CellInfo2();
        pickWanderPoint();
    }

    public final void pickWanderPoint()
    {
        if(hasTarget)
        {
            // Speed rises to 2 for the trip home and is not lowered again in this class.
            stepSize = 2;
            destination = homeTarget;
        } else
        {
            // With no target it picks a point from x 288 and y 24, both on a 4-unit grid.
            destination = new CellInfo2(288 + (MathUtil.random(126) << 2), 24 + (MathUtil.random(36) << 2));
        }
    }

    public final void resetState()
    {
        // After an ordinary leg, a coin flip decides whether to pause for 200 updates.
        if(!hasTarget && MathUtil.randomBit() == 0)
            cooldown = 200;
        // Checked before super.resetState resets the leg, using straight-line distance under 18.
        if(hasTarget && MathUtil.distance(homeTarget.x, homeTarget.y, x, y) < 18)
        {
            hasTarget = false;
            pursuing = false;
            cooldown = 200;
            GameMain.stopPursuit();
            GameMain.deliver(targetId, level);
        }
        super.resetState();
    }

    public static void cinitclone()
    {
        spawnCount = 0;
        targetId = -1;
    }

    public static void clears()
    {
        homeTarget = null;
        spawnCount = 0;
        targetId = 0;
    }
}
