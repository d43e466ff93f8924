package oblivion.util;

/**
 * A choice of unordered pairs of items: (i, j) and (j, i) are the same pair.
 */
public final class BitCombination {

	private final boolean[][] bits;

	/** bits[i][j] chooses the pair of i and j; either half of the square may be used **/
	public BitCombination(final boolean[][] bits) {
		// clone copies only the outer array, so the rows are shared with the caller.
		this.bits = bits.clone();
	}

	public boolean get(final int i, final int j) {
		return (bit(i, j) || bit(j, i));
	}

	private boolean bit(final int i, final int j) {
		// Indexes past the end read false, and rows may differ in length. Negative indexes throw.
		return (i < bits.length && j < bits[i].length && bits[i][j]);
	}
}
