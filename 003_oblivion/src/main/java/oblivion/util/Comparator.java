package oblivion.util;

/**
 * A strict ordering of Objects, as used by sorts and Trees: two Objects are equivalent when
 * neither is less than the other.
 */
public interface Comparator {
	/**
	 * Orders Objects by their hash codes.
	 */
	public static final Comparator HASH        = new Comparator() {
		public boolean execute(final Object first, final Object second) {
			// Distinct Objects with equal hash codes count as equivalent under this ordering.
			return first.hashCode() < second.hashCode();
		}
	};

	/**
	 * Orders Objects by their String forms.
	 */
	public static final Comparator LESS_STRING = new Comparator() {
		public boolean execute(final Object first, final Object second) {
			// Compares UTF-16 code units, so case matters: "B" is less than "a".
			return first.toString().compareTo(second.toString()) < 0;
		}
	};

	/**
	 * Checks whether `first' is strictly less than `second'.
	 *
	 * @param first  The first Object.
	 * @param second The second Object.
	 *
	 * @return `true' if `first' < `second', otherwise `false'.
	 */
	public boolean execute(final Object first, final Object second);
}
