/*
 * Suggests a move on an 8x8 board. The constructor flattens a grid of Markers by kind and looks
 * for one swap of two neighbouring cells that lines up three of a kind. It stores the two flat
 * indices (row * 8 + col), which getFirst and getSecond return. Horizontal lines are searched
 * first, and vertical ones only when no horizontal move exists. A static timer, polled through
 * checkTimer, asks the board to show a hint each time a second has passed.
 */
package game;

public final class MatchFinder {

    static boolean active;
    /**
     * Zero means the hint timer is not running; otherwise it holds the millisecond time the timer
     * started.
     */
    static long startTime;
    private Marker[][] grid;
    /**
     * Flat index of the piece to move; it only has meaning once matchSecond is set.
     */
    int matchFirst = 0;
    /**
     * Flat index of the cell that piece swaps with; -1 means no move was found.
     */
    int matchSecond = -1;

    public static void cinitclone() {
        MatchFinder.active = false;
    }

    MatchFinder(Marker[][] markers) {
        this.grid = markers;
        findMatch();
    }

    /**
     * Must be polled repeatedly: the first call starts the timer, and the first call at least 1000
     * ms later shows a hint and resets it, so the next call starts a new second.
     */
    static void checkTimer() {
        if (MatchFinder.startTime == 0L) {
            MatchFinder.startTime = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - MatchFinder.startTime >= 1000L) {
            GameState.board.showHint();
            MatchFinder.startTime = 0L;
        }
    }

    // Looks for a swap on the 8x8 board that completes a line of three; rows first, then columns.
    private void findMatch() {
        // Row-major copy, so right is +1, down is +8, and the diagonal neighbours are ±7 and ±9.
        short types[] = new short[8 * 8];
        int idx = 0;
        int row;
        int col;
        for (row = 0; row < 8; ++row)
            for (col = 0; col < 8; ++col) {
                types[idx] = grid[row][col].kind;
                ++idx;
            }

        int id = 0;
        for (row = 0; row < 8; ++row)
            for (col = 0; col < 8; ++col) {
                // A pair at col and col+1 is completed by a piece moved into col-1 or col+2, taken
                // from the same row or from the row above or below. For example, a pair at id 10
                // with a match at id 1 (one row up, one column left) swaps 1 with 9. Later hits
                // overwrite earlier ones, so the last one found wins.
                if (col < 7 && types[id] == types[id + 1]) {
                    if (col > 1 && types[id] == types[id - 2]) {
                        matchFirst = id - 2;
                        matchSecond = id - 1;
                    }
                    if (col < 5 && types[id] == types[id + 3]) {
                        matchFirst = id + 3;
                        matchSecond = id + 2;
                    }
                    if (row > 0) {
                        if (col > 0 && types[id] == types[id - 9]) {
                            matchFirst = id - 9;
                            matchSecond = id - 1;
                        }
                        if (col < 6 && types[id] == types[id - 6]) {
                            matchFirst = id - 6;
                            matchSecond = id + 2;
                        }
                    }
                    if (row < 7) {
                        if (col > 0 && types[id] == types[id + 7]) {
                            matchFirst = id + 7;
                            matchSecond = id - 1;
                        }
                        if (col < 6 && types[id] == types[id + 10]) {
                            matchFirst = id + 10;
                            matchSecond = id + 2;
                        }
                    }
                }
                // Gap pattern X _ X: a matching piece directly above or below the gap (id-7 or
                // id+9) is swapped into id+1.
                if (col < 6 && types[id] == types[id + 2]) {
                    if (row > 0 && types[id] == types[id - 7]) {
                        matchFirst = id - 7;
                        matchSecond = id + 1;
                    }
                    if (row < 7 && types[id] == types[id + 9]) {
                        matchFirst = id + 9;
                        matchSecond = id + 1;
                    }
                }
                ++id;
            }

        // Columns are searched only when no horizontal move exists.
        if (matchSecond != -1) return;
        id = 0;
        int rows_checked = 0;
        for (row = 0; row < 8; ++row) {
            for (col = 0; col < 8; ++col) {
                // The same checks turned sideways: a vertical pair at id and id+8 is completed
                // from two rows above or three rows below in the same column, or diagonally beside
                // row-1 or row+2.
                if (row < 7 && types[id] == types[id + 8]) {
                    if (row > 1 && types[id] == types[id - 16]) {
                        matchFirst = id - 16;
                        matchSecond = id - 8;
                    }
                    if (row < 5 && types[id] == types[id + 24]) {
                        matchFirst = id + 24;
                        matchSecond = id + 16;
                    }
                    if (row > 0) {
                        if (col > 0 && types[id] == types[id - 9]) {
                            matchFirst = id - 9;
                            matchSecond = id - 8;
                        }
                        if (col < 7 && types[id] == types[id - 7]) {
                            matchFirst = id - 7;
                            matchSecond = id - 8;
                        }
                    }
                    if (row < 6) {
                        if (col > 0 && types[id] == types[id + 15]) {
                            matchFirst = id + 15;
                            matchSecond = id + 16;
                        }
                        if (col < 7 && types[id] == types[id + 17]) {
                            matchFirst = id + 17;
                            matchSecond = id + 16;
                        }
                    }
                }
                // Vertical gap: a neighbour beside the middle cell (id+7 or id+9) fills id+8.
                if (row < 6 && types[id] == types[id + 16]) {
                    if (col > 0 && types[id] == types[id + 7]) {
                        matchFirst = id + 7;
                        matchSecond = id + 8;
                    }
                    if (col < 7 && types[id] == types[id + 9]) {
                        matchFirst = id + 9;
                        matchSecond = id + 8;
                    }
                }
                ++id;
            }
            // Once a move is known, scanning stops at the end of any row from row 4 onward, so
            // lower rows can no longer overwrite it.
            if (rows_checked > 3 && matchSecond != -1) return;
            ++rows_checked;
        }
    }

    public final int getFirst() {
        return this.matchFirst;
    }

    public final int getSecond() {
        return this.matchSecond;
    }

    public static void clears() {
        active = false;
        startTime = 0L;
    }

    static {
        Static.regClass(81);
        MatchFinder.cinitclone();
    }

}
