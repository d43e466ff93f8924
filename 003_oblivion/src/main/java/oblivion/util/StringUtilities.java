package oblivion.util;

import java.util.Date;

/**
 * String utilities.
 */
public final class StringUtilities {
	/**
	 * Pads `s' with spaces to `width' characters.  A String of `width' or more characters gets
	 * one space, so consecutive fields stay apart.
	 *
	 * @param s     The String to pad.
	 * @param width The field width.
	 *
	 * @return The padded String.
	 */
	public static String fixedWidthString(final String s, final int width) {
		final StringBuilder sb = new StringBuilder(s);
		// The do-while always appends at least one space: "ab" at width 2 gives "ab ", and "a" at
		// width 4 gives "a   ".
		do {
			sb.append(' ');
		} while(sb.length() < width);
		return sb.toString();
	}

	/**
	 * Repeats `seed' until the result has `length' characters.
	 *
	 * @param seed   The String to repeat.
	 * @param length The length of the result.
	 *
	 * @return The repeated String, cut to `length'.
	 */
	public static String repeatString(final String seed, final int length) {
		// The capacity leaves room for the last whole seed before the cut. For example, "ab" at
		// length 5 builds "ababab" and cuts it to "ababa".
		final StringBuilder sb = new StringBuilder(length + seed.length());
		while(sb.length() < length) {
			sb.append(seed);
		}
		sb.setLength(length);
		return sb.toString();
	}

	/**
	 * A "Last modified" line with the current date and time.
	 *
	 * @return The line.
	 */
	public static String lastModified() {
		// Date's toString uses the default time zone.
		return "Last modified: " + new Date();
	}
}
