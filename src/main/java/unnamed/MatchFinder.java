/*
 * Finds one swap on an 8x8 board that would put three equal tiles in a line. The constructor runs
 * the search once from each tile's kind, and getMatchA and getMatchB read the result. Horizontal
 * lines are tried over the whole board first, and vertical lines only if none was found. The
 * static tick and clears methods separately drive a one-second timer that calls
 * GameMode.instance.refresh, and all instances share it.
 */
package unnamed;

public final class MatchFinder {
   private ProxyActor[][] tiles;
   /**
    * Index row*8+col of the tile to move; it stays 0 when nothing is found, so test matchB first.
    */
   int matchA = 0;
   /**
    * -1 means no swap was found.
    */
   int matchB = -1;
   static boolean started = false;
   static long startTime;
   static {
      Static.regClass(81);
      cinitclone();
   }

   public static void cinitclone() {
      started = false;
   }

   /**
    * Needs at least 8 rows of 8 tiles; the getters are valid as soon as this returns.
    */
   MatchFinder(ProxyActor[][] tiles) {
      this.tiles = tiles;
      this.buildMatches();
   }

   /**
    * The first call records the time; the first call at least 1000 ms later refreshes and resets
    * it to 0, so the next call starts a new second.
    */
   static void tick() {
      if (startTime == 0L) {
         startTime = System.currentTimeMillis();
      } else {
         if (System.currentTimeMillis() - startTime >= 1000L) {
            GameMode.instance.refresh();
            startTime = 0L;
         }

      }
   }

   // Looks for a swap on the 8x8 board that lines up three equal tiles;
   // matchA is the tile to move and matchB the cell it moves to.
   private void buildMatches() {
      // Flattened as row*8+col, so index+1 is the right neighbour, index+8 the cell below and
      // index-9 the cell up-left.
      short[] board = new short[64];

      int index = 0;
      for(int row = 0; row < 8; ++row) {
         for(int col = 0; col < 8; ++col) {
            board[index] = this.tiles[row][col].kind;
            ++index;
         }
      }

      index = 0;

      for(int row = 0; row < 8; ++row) {
         for(int col = 0; col < 8; ++col) {
            // Pair at index and index+1; each test looks for a third tile one move from completing
            // it, and later hits overwrite earlier ones.
            if (col < 7 && board[index] == board[index + 1]) {
               if (col > 1 && board[index] == board[index - 2]) {
                  this.matchA = index - 2;
                  this.matchB = index - 1;
               }

               if (col < 5 && board[index] == board[index + 3]) {
                  this.matchA = index + 3;
                  this.matchB = index + 2;
               }

               // Example: for a pair at row 2, col 3 (index 19), tile 10 at row 1, col 2 moves
               // down to 18 to complete 18, 19, 20.
               if (row > 0) {
                  if (col > 0 && board[index] == board[index - 9]) {
                     this.matchA = index - 9;
                     this.matchB = index - 1;
                  }

                  if (col < 6 && board[index] == board[index - 6]) {
                     this.matchA = index - 6;
                     this.matchB = index + 2;
                  }
               }

               if (row < 7) {
                  if (col > 0 && board[index] == board[index + 7]) {
                     this.matchA = index + 7;
                     this.matchB = index - 1;
                  }

                  if (col < 6 && board[index] == board[index + 10]) {
                     this.matchA = index + 10;
                     this.matchB = index + 2;
                  }
               }
            }

            // Gap case: equal tiles at col and col+2, completed by a tile above or below col+1.
            if (col < 6 && board[index] == board[index + 2]) {
               if (row > 0 && board[index] == board[index - 7]) {
                  this.matchA = index - 7;
                  this.matchB = index + 1;
               }

               if (row < 7 && board[index] == board[index + 9]) {
                  this.matchA = index + 9;
                  this.matchB = index + 1;
               }
            }

            ++index;
         }
      }

      // Same tests per column, using steps of 8 per row in place of 1 per column.
      if (this.matchB == -1) {
         index = 0;
         int rowsDone = 0;

         for(int row = 0; row < 8; ++row) {
            for(int col = 0; col < 8; ++col) {
               if (row < 7 && board[index] == board[index + 8]) {
                  if (row > 1 && board[index] == board[index - 16]) {
                     this.matchA = index - 16;
                     this.matchB = index - 8;
                  }

                  if (row < 5 && board[index] == board[index + 24]) {
                     this.matchA = index + 24;
                     this.matchB = index + 16;
                  }

                  if (row > 0) {
                     if (col > 0 && board[index] == board[index - 9]) {
                        this.matchA = index - 9;
                        this.matchB = index - 8;
                     }

                     if (col < 7 && board[index] == board[index - 7]) {
                        this.matchA = index - 7;
                        this.matchB = index - 8;
                     }
                  }

                  if (row < 6) {
                     if (col > 0 && board[index] == board[index + 15]) {
                        this.matchA = index + 15;
                        this.matchB = index + 16;
                     }

                     if (col < 7 && board[index] == board[index + 17]) {
                        this.matchA = index + 17;
                        this.matchB = index + 16;
                     }
                  }
               }

               if (row < 6 && board[index] == board[index + 16]) {
                  if (col > 0 && board[index] == board[index + 7]) {
                     this.matchA = index + 7;
                     this.matchB = index + 8;
                  }

                  if (col < 7 && board[index] == board[index + 9]) {
                     this.matchA = index + 9;
                     this.matchB = index + 8;
                  }
               }

               ++index;
            }

            // Once a swap is known, the scan stops after row 4, when rowsDone is 4; with no swap
            // it covers all eight rows.
            if (rowsDone > 3 && this.matchB != -1) {
               return;
            }

            ++rowsDone;
         }
      }
   }

   public final int getMatchA() {
      return this.matchA;
   }

   public final int getMatchB() {
      return this.matchB;
   }

   public static void clears() {
      started = false;
      startTime = 0L;
   }
}
