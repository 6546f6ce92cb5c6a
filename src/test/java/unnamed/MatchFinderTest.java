package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MatchFinderTest {

	// A board whose rows and columns repeat no kind twice in a row, but for what the test puts in.
	private static ProxyActor[][] board(int[][] placed) {
		ProxyActor[][] cells = new ProxyActor[8][8];
		for (int i = 0; i < 64; i++) {
			cells[i >> 3][i & 7] = new ProxyActor();
			// Kinds run from 0 to 3 in a 2 by 2 pattern, so neighbours in a row or column always
			// differ. Row 3, column 2 gets 0 + 1 * 2 = 2.
			cells[i >> 3][i & 7].kind = (short) ((i & 7) % 2 + (i >> 3) % 2 * 2);
		}
		for (int i = 0; i < placed.length; i++) {
			cells[placed[i][0]][placed[i][1]].kind = (short) placed[i][2];
		}
		return cells;
	}

	// The hint finds the swap that lines up three, across a row and down a column, and none on a
	// board that has none.
	@Test
	public void findsTheSwapThatLinesUpThreeAndNoneWhereThereIsNone() {
		// Cells are numbered row * 8 + column. Moving the 7 at row 2, column 4 (cell 20) down to
		// row 3 (cell 28) makes three 7s in row 3.
		MatchFinder row = new MatchFinder(board(new int[][] { { 3, 2, 7 }, { 3, 3, 7 }, { 2, 4, 7 } }));
		assertEquals(20, row.getMatchA());
		assertEquals(28, row.getMatchB());

		// Moving the 6 at row 4, column 5 (cell 37) up to row 3 (cell 29) gives column 5 a 6 in
		// rows 1 to 3.
		MatchFinder column = new MatchFinder(board(new int[][] { { 1, 5, 6 }, { 2, 5, 6 }, { 4, 5, 6 } }));
		assertEquals(37, column.getMatchA());
		assertEquals(29, column.getMatchB());

		// -1 means that no swap lines up three.
		assertEquals(-1, new MatchFinder(board(new int[0][])).getMatchB());
	}
}
