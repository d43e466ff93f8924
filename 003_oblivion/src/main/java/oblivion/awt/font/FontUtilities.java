package oblivion.awt.font;

import java.awt.Font;

/**
 * Font utilities.
 */
public final class FontUtilities {
	/**
	 * Names the style of `font' as Font.decode reads it: "PLAIN", "BOLD", "ITALIC" or
	 * "BOLDITALIC".
	 *
	 * @param font A font.
	 *
	 * @return The style's name.
	 */
	public static String toStyleString(final Font font) {
		// Bold is tested first, so a bold italic font is named "BOLDITALIC", not "BOLD".
		if(font.isBold()) {
			return font.isItalic() ? "BOLDITALIC" : "BOLD";
		}
		return font.isItalic() ? "ITALIC" : "PLAIN";
	}
}
