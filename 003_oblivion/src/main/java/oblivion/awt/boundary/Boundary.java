package oblivion.awt.boundary;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.AbstractBorder;

/**
 * A border that draws itself in its own coordinates: paintBorder moves the origin to the border's
 * corner and hands the size to draw.
 */
public abstract class Boundary extends AbstractBorder
{
	public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
	{
		// The translation is undone in finally, so a draw that throws still leaves the Graphics at
		// its old origin for the painting that follows.
		g.translate(x, y);
		try {
			draw(c, g, w, h);
		}
		finally {
			g.translate(-x, -y);
		}
	}

	/**
	 * Draws the border in a w by h area whose corner is at (0, 0).
	 */
	protected abstract void draw(Component c, Graphics g, int w, int h);
}
