package oblivion.awt.image;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.util.Arrays;

import oblivion.awt.category.Orientation4;
import oblivion.util.Cache;

/**
 * Hands out shared TextIcons, made once per distinct set of arguments and kept while recently
 * used.
 */
public final class TextIconManager {
	public static final TextIconManager DEFAULT = new TextIconManager(1024);

	private final Cache cache;

	/**
	 * A constructor with a mandatory `capacity'.
	 *
	 * @param capacity The maximum number of icons kept.
	 */
	public TextIconManager(final int capacity) {
		cache = new Cache(capacity);
	}

	/**
	 * Retrieves the TextIcon for these arguments, making it if none is kept.
	 *
	 * @see TextIcon#TextIcon
	 */
	public TextIcon get(final String text, final Font font, final Color foreground, final Color background,
			final Color outline, final Orientation4 alignment, final Insets insets, final boolean antialias) {
		// Insets is mutable, so a copy goes into the key; a caller changing its insets later
		// cannot alter a kept entry. List equality compares the arguments one by one.
		final Object key = Arrays.asList(text, font, foreground, background, outline, alignment,
			insets.clone(), Boolean.valueOf(antialias));
		// Looking up and storing under one lock keeps two threads from each making an icon for the
		// same key.
		synchronized(cache) {
			TextIcon icon = (TextIcon)cache.get(key);
			if(icon == null) {
				icon = new TextIcon(text, font, foreground, background, outline, alignment, insets, antialias);
				cache.put(key, icon);
			}
			return icon;
		}
	}
}
