package oblivion.util;

/**
 * A TypeValidator tells which values an editor accepts.
 */
public abstract class TypeValidator {
	/**
	 * Accepts Integers of 0 or more.
	 */
	public static final TypeValidator NON_NEGATIVE_INTEGER = new TypeValidator() {
		public boolean isValid(final Object value) {
			// Only Integer instances pass. A Long or String of the same value is rejected, and so
			// is null.
			return value instanceof Integer && (Integer)value >= 0;
		}
	};

	/**
	 * Accepts Integers of 1 or more.
	 */
	public static final TypeValidator POSITIVE_INTEGER     = new TypeValidator() {
		public boolean isValid(final Object value) {
			// This uses the same type rule as NON_NEGATIVE_INTEGER, but zero is rejected.
			return value instanceof Integer && (Integer)value > 0;
		}
	};

	/**
	 * Checks whether `value' is acceptable.
	 *
	 * @param value The value to check.
	 *
	 * @return `true' if acceptable, otherwise `false'.
	 */
	public abstract boolean isValid(final Object value);
}
