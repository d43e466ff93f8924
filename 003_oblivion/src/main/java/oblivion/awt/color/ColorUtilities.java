package oblivion.awt.color;

import java.awt.Color;

/**
 * Colour utilities.
 */
public final class ColorUtilities {
	/**
	 * Writes `color' as "#RRGGBB", or as "#AARRGGBB" when it is not opaque.
	 *
	 * @param color A colour.
	 *
	 * @return The hex string.
	 */
	public static String toHexString(final Color color) {
		if(color.getAlpha() == 255) {
			// The mask drops the alpha byte, so opaque red gives "#FF0000", not "#FFFF0000".
			return String.format("#%06X", color.getRGB() & 0xFFFFFF);
		}
		return String.format("#%08X", color.getRGB());
	}
}
