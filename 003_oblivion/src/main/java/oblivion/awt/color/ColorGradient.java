package oblivion.awt.color;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A linear blend from a head colour to a tail colour, alpha included.
 */
public final class ColorGradient {
	private final Color head;
	private final Color tail;

	/**
	 * A constructor with mandatory fields.
	 *
	 * @param head The colour at the start.
	 * @param tail The colour at the end.
	 */
	public ColorGradient(final Color head, final Color tail) {
		this.head = head;
		this.tail = tail;
	}

	public Color getHead() {
		return head;
	}

	public Color getTail() {
		return tail;
	}

	/**
	 * Fills `r' with the gradient, from the head colour at the left edge to the tail colour at the
	 * right edge.
	 */
	public void draw(final Graphics g, final Rectangle r) {
		// The Graphics must be a Graphics2D; the caller's paint is put back after the fill.
		final Graphics2D g2 = (Graphics2D)g;
		final java.awt.Paint paint = g2.getPaint();
		// The blend runs horizontally only, so every row repeats it. The tail colour falls on the
		// last column: for x 10 and width 100 it spans columns 10 to 109.
		g2.setPaint(new GradientPaint(r.x, 0, head, r.x + r.width - 1, 0, tail));
		g2.fillRect(r.x, r.y, r.width, r.height);
		g2.setPaint(paint);
	}
}
