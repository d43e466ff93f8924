package oblivion.util;

/**
 * A choice of ordered pairs of items: (i, j) goes from i to j.
 */
public final class BitPermutation {

	private final boolean[][] bits;

	/** bits[i][j] chooses the pair from i to j **/
	public BitPermutation(final boolean[][] bits) {
		// This is a shallow copy, so the rows stay shared with the caller.
		this.bits = bits.clone();
	}

	public boolean get(final int i, final int j) {
		// Rows may differ in length, and reading past the end gives false.
		return (i < bits.length && j < bits[i].length && bits[i][j]);
	}
}
