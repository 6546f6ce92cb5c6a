package unnamed;

public final class Tile {
   public short key;
   public short row;
   public short size;
   public String name;
   public short[] cells;
   public short[] flags;

   public final boolean equals(Object other) {
      if (other instanceof Tile) {
         if (this.key == ((Tile)other).key) {
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }
}
