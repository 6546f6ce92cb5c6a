package unnamed;

import javax.microedition.lcdui.Graphics;

// Something drawn over the map for a while, such as the weather; it ends by itself, or fades out
// once it is stopping.
public abstract class Effect {

	/**
	 * -1 until an animation is given.
	 */
	public short animationId = -1;
	public boolean stopping;
	public boolean finished;

	/**
	 * Marks the effect done at once; stopping is left as it is, so there is no fade.
	 */
	public void end() {
		finished = true;
	}

	public abstract void update();

	public abstract void render(Graphics g);
}
