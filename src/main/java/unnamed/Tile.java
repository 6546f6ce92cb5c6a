/*
 * Holds a tile's identifiers, its name and its coordinate arrays.
 */
package unnamed;

public final class Tile {
   public short id;
   public short mapId;
   public short type;
   public String name;
   public short[] xs;
   public short[] ys;

   /**
    * Compares id only, so tiles that differ in any other field still count as equal.
    */
   public final boolean equals(Object other) {
      if (other instanceof Tile) {
         if (this.id == ((Tile)other).id) {
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }
}
