/*
 * Holds a label with a width and height as public fields.
 */
package unnamed;

public final class ItemRef {
   public String label;
   public int width;
   public int height;
}
