package oblivion.util;

/**
 * Searching utilities.
 */
public final class SearchUtilities {
	/**
	 * Finds the first item of `array' equal to `key'.
	 *
	 * @param array The array to search.
	 * @param key   The possibly-null Object to find.
	 *
	 * @return The index of the item, or -1 if none equals `key'.
	 */
	public static int linearIndexOf(final Object[] array, final Object key) {
		for(int i = 0; i < array.length; ++i) {
			// A null key matches null items by identity. Otherwise the key's equals decides, so
			// items may be null.
			if(key == null? array[i] == null: key.equals(array[i])) {
				return i;
			}
		}
		return -1;
	}
}
