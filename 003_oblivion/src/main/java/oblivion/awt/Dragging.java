/*
 * Turns direction codes into movement and hit-tests handles around a selection. rectangles splits
 * outer r around inner s into eight bands, clockwise from north, and the sized overload shrinks
 * them to square handles. The direction methods map a point to the code that drag then uses to
 * pick which axes of an offset to apply.
 */
package oblivion.awt;

import java.awt.Point;
import java.awt.Rectangle;

public final class Dragging implements AWTConstants
{
	/*
	 * Direction codes: 1..8 run clockwise from north to northwest,
	 * 0 and 8 move both axes, 11 only x, 12 only y
	 * */
	public static Point drag(final Point q, final int direction, final Point p)
	{
		// Works on a copy of q, so the caller's point is unchanged; codes 1 and 5 add only p.y, 3
		// and 7 only p.x, 2, 4 and 6 both, and unknown codes add nothing.
		final Point s = q.getLocation();

		switch (direction) {
			case 0:
				s.x += p.x;
				s.y += p.y;
				break;
			case 1:
				s.y += p.y;
				break;
			case 2:
				s.x += p.x;
				s.y += p.y;
				break;
			case 3:
				s.x += p.x;
				break;
			case 4:
				s.x += p.x;
				s.y += p.y;
				break;
			case 5:
				s.y += p.y;
				break;
			case 6:
				s.x += p.x;
				s.y += p.y;
				break;
			case 7:
				s.x += p.x;
				break;
			case 8:
				s.x += p.x;
				s.y += p.y;
				break;
			case 11:
				s.x += p.x;
				break;
			case 12:
				s.y += p.y;
				break;
			default:
				break;
		}

		return s;
	}

	public static Rectangle[] rectangles(final Rectangle r, final Rectangle s)
	{
		// An empty result means s is not contained; the four-argument direction turns it into -1.
		if (!AWTUtilities.contains(r, s)) {
			return new Rectangle[] {};
		}

		final int x0 = r.x;
		final int x1 = s.x;
		final int x2 = s.x + s.width;
		final int x3 = r.x + r.width;

		final int y0 = r.y;
		final int y1 = s.y;
		final int y2 = s.y + s.height;
		final int y3 = r.y + r.height;

		// Index i is the band for direction code i + 1; index 0 spans x1..x2 above s.
		final Rectangle[] rectangles = new Rectangle[8];

		rectangles[0] = AWTUtilities.buildRect(x1, y0, x2, y1);
		rectangles[1] = AWTUtilities.buildRect(x2, y0, x3, y1);
		rectangles[2] = AWTUtilities.buildRect(x2, y1, x3, y2);
		rectangles[3] = AWTUtilities.buildRect(x2, y2, x3, y3);
		rectangles[4] = AWTUtilities.buildRect(x1, y2, x2, y3);
		rectangles[5] = AWTUtilities.buildRect(x0, y2, x1, y3);
		rectangles[6] = AWTUtilities.buildRect(x0, y1, x1, y2);
		rectangles[7] = AWTUtilities.buildRect(x0, y0, x1, y1);

		return rectangles;
	}

	public static Rectangle[] rectangles(final Rectangle r, final Rectangle s, final int n)
	{
		final Rectangle[] rectangles = rectangles(r, s);
		// For n = 8, half = 4, so a band centered at (20, 10) becomes (16, 6, 8, 8).
		final int half = n / 2;

		for (int i = 0; i < rectangles.length; i++) {
			final Point p = AWTUtilities.center(rectangles[i]);
			rectangles[i].setBounds(p.x - half, p.y - half, n, n);
		}

		return rectangles;
	}

	public static int direction(final Rectangle r, final Rectangle s, final Point p)
	{
		// Gives -1 unless p lies in r but outside s; with s = (10, 10, 20, 20), p = (5, 5) is
		// north and west, giving 8.
		if (r.contains(p) && !s.contains(p)) {
			final boolean north = (p.y <= s.y);
			final boolean south = (p.y >= s.y + s.height);
			final boolean west = (p.x <= s.x);
			final boolean east = (p.x >= s.x + s.width);

			if (north) {
				return (west ? 8 : (east ? 2 : 1));
			}
			else {
				if (south) {
					return (west ? 6 : (east ? 4 : 5));
				}
				else {
					return (west ? 7 : 3);
				}

			}
		}
		else {
			return -1;
		}
	}

	public static int direction(final Rectangle r, final Rectangle s, final int n, final Point p)
	{
		final Rectangle[] rectangles = rectangles(r, s, n);

		if (rectangles.length == 0) {
			return -1;
		}
		else if (rectangles[0].contains(p)) {
			return 1;
		}
		else if (rectangles[2].contains(p)) {
			return 3;
		}
		else if (rectangles[4].contains(p)) {
			return 5;
		}
		else if (rectangles[6].contains(p)) {
			return 7;
		}
		else if (rectangles[1].contains(p)) {
			return 2;
		}
		else if (rectangles[3].contains(p)) {
			return 4;
		}
		else if (rectangles[5].contains(p)) {
			return 6;
		}
		else if (rectangles[7].contains(p)) {
			return 8;
		}
		else {
			return -1;
		}
	}
}
