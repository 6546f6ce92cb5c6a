/*
 * Holds a tile's type id, grid size, name and frame arrays.
 */
package game;

public final class Tile {

    public short typeId;
    public short gridWidth;
    public short gridHeight;
    public String name;
    public short[] frames;
    public short[] sequence;

    /**
     * Equality compares typeId only, so tiles with different names or frames still count as equal.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof Tile)) return false;
        Tile info = (Tile) obj;
        return this.typeId == info.typeId;
    }

}
