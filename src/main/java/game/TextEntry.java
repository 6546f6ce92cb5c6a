/*
 * Plain holder for a label with a width and height.
 */
package game;

public final class TextEntry {

    public String label;
    public int width;
    public int height;

    public TextEntry() {
    }
}
