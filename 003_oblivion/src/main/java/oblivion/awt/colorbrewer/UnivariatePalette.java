package oblivion.awt.colorbrewer;

import java.awt.Color;

/**
 * A palette of colours for the classes of one variable, in order.
 */
public final class UnivariatePalette {
	private final Color[] colors;

	/**
	 * A constructor with mandatory fields.
	 *
	 * @param colors The colours, one per class.
	 */
	public UnivariatePalette(final Color[] colors) {
		// The array is kept as given, and getColors returns that same array.
		this.colors = colors;
	}

	public Color[] getColors() {
		return colors;
	}
}
