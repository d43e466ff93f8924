package oblivion.awt.boundary;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.BevelBorder;

/**
 * Shared boundaries for panels, windows and button-like labels.
 */
public final class BoundaryUtilities
{
	/**
	 * No border at all.
	 */
	public static final Boundary EMPTY = wrap(BorderFactory.createEmptyBorder());

	/**
	 * An empty spacer twice the width of a plain one.
	 */
	public static final Boundary EMPTY_DOUBLE = wrap(BorderFactory.createEmptyBorder(8, 8, 8, 8));

	/**
	 * A double raised bevel with a spacer inside, for undecorated windows.
	 */
	public static final Boundary DOUBLE_RAISE_BEVEL_SPACER = wrap(BorderFactory.createCompoundBorder(
		BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),
										   BorderFactory.createRaisedBevelBorder()),
		BorderFactory.createEmptyBorder(4, 4, 4, 4)));

	/**
	 * Pressed and released button looks.
	 */
	public static final Boundary SELECT_BUTTON = wrap(BorderFactory.createCompoundBorder(
		BorderFactory.createBevelBorder(BevelBorder.LOWERED), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
	/**
	 * Both button looks have the same insets: the bevel plus 2 pixels on each side. Switching
	 * between them does not shift the label's content.
	 */
	public static final Boundary NORMAL_BUTTON = wrap(BorderFactory.createCompoundBorder(
		BorderFactory.createBevelBorder(BevelBorder.RAISED), BorderFactory.createEmptyBorder(2, 2, 2, 2)));

	/**
	 * Holds only constants and is never instantiated.
	 */
	private BoundaryUtilities()
	{
	}

	/**
	 * Adapts a Swing border to a Boundary. Insets and opacity come straight from the border.
	 * Because draw already runs with the origin at the corner, the border is painted at (0, 0).
	 */
	private static Boundary wrap(final Border border)
	{
		return new Boundary() {
			public Insets getBorderInsets(Component c)
			{
				return border.getBorderInsets(c);
			}

			public boolean isBorderOpaque()
			{
				return border.isBorderOpaque();
			}

			protected void draw(Component c, Graphics g, int w, int h)
			{
				border.paintBorder(c, g, 0, 0, w, h);
			}
		};
	}
}
