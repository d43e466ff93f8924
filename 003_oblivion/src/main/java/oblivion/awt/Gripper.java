/*
 * Diamond-shaped grab handle, painted at the edge or corner of its own bounds that orientation
 * picks: 0 is the center, 1 the top middle, then clockwise to 8 at the top-left, matching
 * Dragging's direction codes. calcGraphics rebuilds the polygon at construction and on each
 * invalidate, and contains and paintComponent both read it. Hovering shows a hand cursor and takes
 * focus; leaving restores the cursor and passes focus on.
 */
package oblivion.awt;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;

import oblivion.awt.better.BetterComponent;

public class Gripper extends BetterComponent implements AWTConstants, MouseListener
{
	private final int orientation;
	private final int size;
	private transient Polygon p;

	public Gripper(final int orientation, final int size)
	{
		this.orientation = orientation;
		this.size = size;

		addMouseListener(this);
		calcGraphics();
	}

	public Gripper()
	{
		this(4, 16);
	}

	public boolean contains(final int x, final int y)
	{
		// Hit-testing follows the diamond, not the bounds, so points outside it are not part of
		// the component.
		return p.contains(x, y);
	}

	public Dimension getMinimumSize()
	{
		return new Dimension(size, size);
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(size, size);
	}

	public void invalidate()
	{
		// The polygon is rebuilt first because layout changes the local bounds that its
		// translation uses.
		calcGraphics();
		super.invalidate();
	}

	public void paintComponent(Graphics g)
	{
		g.setColor(getBackground());
		g.fillPolygon(p);
		g.setColor(getForeground());
		g.drawPolygon(p);
	}

	public void mouseClicked(final MouseEvent e)
	{
	}

	public void mousePressed(final MouseEvent e)
	{
	}

	public void mouseReleased(final MouseEvent e)
	{
	}

	public void mouseEntered(final MouseEvent e)
	{
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		if (!hasFocus()) {
			requestFocus();
		}
	}

	public void mouseExited(final MouseEvent e)
	{
		setCursor(Cursor.getDefaultCursor());
		if (hasFocus()) {
			transferFocus();
		}
	}

	/*
	 * Diamond of the given size, moved to the corner or edge named by orientation
	 * */
	private void calcGraphics()
	{
		final Rectangle r = SwingUtilities.getLocalBounds(this);
		final int[] x = new int[5];
		final int[] y = new int[5];

		x[0] = 0;
		x[1] = size;
		x[2] = 0;
		x[3] = -size;
		y[0] = -size;
		y[1] = 0;
		y[2] = size;
		y[3] = 0;
		x[4] = x[0];
		y[4] = y[0];

		p = new Polygon(x, y, 5);

		// With size 16, bounds of 16 by 16 and the default orientation 4, the diamond's center
		// goes to (16, 16), so only its upper-left quarter falls inside the component.
		switch (orientation) {
			case 0:
				p.translate(r.width / 2, r.height / 2);
				break;
			case 1:
				p.translate(r.width / 2, 0);
				break;
			case 2:
				p.translate(r.width, 0);
				break;
			case 3:
				p.translate(r.width, r.height / 2);
				break;
			case 4:
				p.translate(r.width, r.height);
				break;
			case 5:
				p.translate(r.width / 2, r.height);
				break;
			case 6:
				p.translate(0, r.height);
				break;
			case 7:
				p.translate(0, r.height / 2);
				break;
			case 8:
				p.translate(0, 0);
				break;
			default:
				break;
		}
	}
}
