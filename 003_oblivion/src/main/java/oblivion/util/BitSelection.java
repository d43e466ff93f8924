package oblivion.util;

/**
 * A choice of items by index.
 */
public final class BitSelection {

	private final boolean[] bits;

	public BitSelection(final boolean[] bits) {
		this.bits = bits.clone();
	}

	/** @return whether item i is chosen; indexes past the end are not **/
	public boolean get(final int i) {
		// A negative index throws instead of returning false.
		return (i < bits.length && bits[i]);
	}
}
