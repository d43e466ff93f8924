package oblivion.util;

/**
 * Turns one Object into another, such as a number into its label.
 */
public interface Mutator {
	/**
	 * Mutates `object'.
	 *
	 * @param object The Object to mutate.
	 *
	 * @return The mutated Object.
	 */
	public Object mutate(final Object object);
}
