package oblivion.util;

/**
 * General utilities.
 */
public final class Utilities {
	/**
	 * Creates an Integer for `value', sharing the instances of small values.
	 *
	 * @param value The int value.
	 *
	 * @return An Integer equal to `value'.
	 */
	public static Integer createInteger(final int value) {
		// valueOf caches at least -128 to 127, so those values share instances.
		return Integer.valueOf(value);
	}
}
