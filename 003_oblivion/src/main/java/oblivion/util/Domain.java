package oblivion.util;

/**
 * A set of admissible values, able to test a value and to bring a value into the set.
 */
public interface Domain {
	/**
	 * Checks whether `object' lies in this Domain.
	 *
	 * @param object The value to test.
	 *
	 * @return `true' if `object' is in this Domain, otherwise `false'.
	 */
	public boolean contains(final Object object);

	/**
	 * Brings `object' into this Domain.
	 *
	 * @param object The value to constrain.
	 *
	 * @return The nearest value in this Domain.
	 */
	public Object constrain(final Object object);
}
