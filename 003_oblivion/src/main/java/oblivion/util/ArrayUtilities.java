package oblivion.util;

import java.lang.reflect.Array;

/**
 * Array utilities.
 */
public final class ArrayUtilities {
	/**
	 * Lists the items of an array of any type, nested arrays included, as "[a, b, c]".
	 *
	 * @param array An array, or `null'.
	 *
	 * @return The array's text.
	 */
	public static String toString(final Object array) {
		// Null and non-arrays go through String.valueOf, so null gives "null".
		if(array == null || !array.getClass().isArray()) {
			return String.valueOf(array);
		}
		final StringBuilder sb = new StringBuilder("[");
		for(int i = 0, n = Array.getLength(array); i < n; ++i) {
			if(i > 0) {
				sb.append(", ");
			}
			// This recurses, and primitive items are boxed: new int[][]{{1}, {2, 3}} gives [[1],
			// [2, 3]].
			sb.append(toString(Array.get(array, i)));
		}
		return sb.append(']').toString();
	}
}
