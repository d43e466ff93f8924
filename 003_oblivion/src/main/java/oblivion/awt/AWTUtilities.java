/*
 * Static helpers for AWT and Swing code: refreshing and centering components, walking parent
 * chains, handling compass directions numbered 1 (north) clockwise to 8 (northwest), painting
 * outlines, checkerboards, stripes and pies on a Graphics, and doing rectangle, polygon and
 * ellipse geometry. The drawing methods that move the origin or narrow the clip put it back before
 * returning. The inset methods measure the distance from a shape's centre to its edge along the
 * line toward a given point. inset2 and inset(Polygon) share five static scratch points, and each
 * call overwrites them. HIDDEN_FRAME is built and packed once when the class loads.
 */
package oblivion.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Window;
import java.awt.geom.Point2D;

import javax.swing.JComponent;

import oblivion.math.GeometryUtilities;
import oblivion.math.MathUtilities;
import oblivion.util.Bank;
import oblivion.util.SearchUtilities;

public final class AWTUtilities
implements AWTConstants
{
	/**
	 * Fractions of the unit tried by bestSpacing, in this order.
	 */
	private static final double[] SPACINGS = { 0.1, 0.2, 0.25, 0.5 };

	/**
	 * A frame made displayable by pack in the static block but never shown.
	 */
	public static final Frame HIDDEN_FRAME = new Frame();

	static {
		HIDDEN_FRAME.pack();
	}

	/**
	 * Does nothing for a component that is not showing; otherwise it marks the layout invalid and
	 * asks for a repaint.
	 */
	public static void update(Component component)
	{
		if (component.isShowing()) {
			component.invalidate();
			component.repaint();
		}
	}

	/**
	 * Same rule as update, but uses Swing's revalidate so the layout is redone later, then
	 * repaints.
	 */
	public static void revalidate(JComponent component)
	{
		if (component.isShowing()) {
			component.revalidate();
			component.repaint();
		}
	}

	/**
	 * Clamps to 0 so a window larger than the screen keeps its top-left corner on screen; for
	 * example, 800x600 on a 1920x1080 screen goes to (560, 240).
	 */
	public static void centerOnScreen(Window window)
	{
		Dimension outer = window.getToolkit().getScreenSize();
		Dimension inner = window.getSize();

		int x = Math.max(0, (outer.width - inner.width) / 2);
		int y = Math.max(0, (outer.height - inner.height) / 2);
		window.setLocation(x, y);
	}

	/**
	 * Compares by identity, and returns -1 when either argument is null or the child is not a
	 * direct child of parent.
	 */
	public static int indexOf(Container parent, Component child)
	{
		if (parent == null || child == null) {
			return -1;
		}
		int count = parent.getComponentCount();
		for (int i = 0; i < count; i++) {
			if (parent.getComponent(i) == child) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Collects components upward from descendant, then reverses them, so the result runs from
	 * ancestor down to descendant and ends with extra. For C in B in A with ancestor A, the chain
	 * is C, B, A and the result is A, B, C, extra. The result is null when ancestor is not on the
	 * parent chain. With a null ancestor the walk goes to the root and nothing null is added.
	 */
	public static Component[] path(Component descendant, Component ancestor, Component extra)
	{
		Bank chain = new Bank();
		if (extra != null) {
			chain.add(extra);
		}
		while (descendant != null && descendant != ancestor) {
			chain.add(descendant);
			descendant = descendant.getParent();
		}
		// The loop ended on null without meeting ancestor.
		if (descendant != ancestor) {
			return null;
		}
		if (descendant != null) {
			chain.add(descendant);
		}
		final int n = chain.size();
		Component[] path = new Component[n];
		for (int i = 0; i < n; i++) {
			path[i] = (Component)chain.at(n - i - 1);
		}
		return path;
	}

	public static Component[] path(Component descendant, Component ancestor)
	{
		return path(descendant, ancestor, null);
	}

	public static Component[] path(Component descendant)
	{
		return path(descendant, null, null);
	}

	/**
	 * Directions follow getCursorType's numbering; true for north, northeast and northwest.
	 */
	public static boolean isNorth(int direction)
	{
		switch (direction) {
		case 1:
		case 2:
		case 8:
			return true;
		default:
			return false;
		}
	}

	public static boolean isSouth(int direction)
	{
		switch (direction) {
		case 4:
		case 5:
		case 6:
			return true;
		default:
			return false;
		}
	}

	public static boolean isEast(int direction)
	{
		switch (direction) {
		case 2:
		case 3:
		case 4:
			return true;
		default:
			return false;
		}
	}

	public static boolean isWest(int direction)
	{
		switch (direction) {
		case 6:
		case 7:
		case 8:
			return true;
		default:
			return false;
		}
	}

	/**
	 * True for every direction with a north or south part: 1 to 8 except 3 (east) and 7 (west).
	 */
	public static boolean isNorthSouth(int direction)
	{
		switch (direction) {
		case 1:
		case 2:
		case 4:
		case 5:
		case 6:
		case 8:
			return true;
		default:
			return false;
		}
	}

	/**
	 * True for 1 to 8 except 1 (north) and 5 (south).
	 */
	public static boolean isEastWest(int direction)
	{
		switch (direction) {
		case 2:
		case 3:
		case 4:
		case 6:
		case 7:
		case 8:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Adds or subtracts 4 to get the opposite compass point, swaps 11 and 12, and returns any
	 * other value unchanged.
	 */
	public static int invertCenter(int direction)
	{
		switch (direction) {
		case 1:
			return 5;
		case 2:
			return 6;
		case 3:
			return 7;
		case 4:
			return 8;
		case 5:
			return 1;
		case 6:
			return 2;
		case 7:
			return 3;
		case 8:
			return 4;
		case 11:
			return 12;
		case 12:
			return 11;
		default:
			return direction;
		}
	}

	/**
	 * Mirrors east and west: NE and NW swap, E and W swap, SE and SW swap; N, S and other values
	 * are unchanged.
	 */
	public static int invertHorizontal(int direction)
	{
		switch (direction) {
		case 2:
			return 8;
		case 3:
			return 7;
		case 4:
			return 6;
		case 6:
			return 4;
		case 7:
			return 3;
		case 8:
			return 2;
		default:
			return direction;
		}
	}

	/**
	 * Mirrors north and south: N and S swap, NE and SE swap, NW and SW swap; E, W and other values
	 * are unchanged.
	 */
	public static int invertVertical(int direction)
	{
		switch (direction) {
		case 1:
			return 5;
		case 2:
			return 4;
		case 4:
			return 2;
		case 5:
			return 1;
		case 6:
			return 8;
		case 8:
			return 6;
		default:
			return direction;
		}
	}

	/**
	 * Keeps the four main points (1, 3, 5, 7); every diagonal or other value becomes 5 (south).
	 */
	public static int alignDirection(int direction)
	{
		switch (direction) {
		case 1:
		case 3:
		case 5:
		case 7:
			return direction;
		default:
			return 5;
		}
	}

	/**
	 * Indexes COMPASS_NAMES directly, so a direction outside that array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String toDirectionString(int direction)
	{
		return COMPASS_NAMES[direction];
	}

	public static int fromDirectionString(String s)
	{
		return SearchUtilities.linearIndexOf(COMPASS_NAMES, s);
	}

	/**
	 * Values outside 1 to 8 get the default cursor's type.
	 */
	public static int getCursorType(int direction)
	{
		switch (direction) {
		case 1:
			return Cursor.N_RESIZE_CURSOR;
		case 2:
			return Cursor.NE_RESIZE_CURSOR;
		case 3:
			return Cursor.E_RESIZE_CURSOR;
		case 4:
			return Cursor.SE_RESIZE_CURSOR;
		case 5:
			return Cursor.S_RESIZE_CURSOR;
		case 6:
			return Cursor.SW_RESIZE_CURSOR;
		case 7:
			return Cursor.W_RESIZE_CURSOR;
		case 8:
			return Cursor.NW_RESIZE_CURSOR;
		default:
			return Cursor.getDefaultCursor().getType();
		}
	}

	/**
	 * Grows r by one pixel, draws depth shadow outlines each shifted one pixel down-right, then
	 * the main outline on top. For r = (10,10,20,20) the outline starts at (7,7) with size 25, and
	 * the first shadow starts at (8,8). The colour is restored afterward.
	 */
	public static void draw3DComponentBorder(Graphics g,
											 Rectangle r,
											 Color color,
											 int depth)
	{
		Color saveColor = g.getColor();
		Color shadow = color.darker().darker().darker();
		Rectangle s = expandRect(r, 1);

		g.setColor(shadow);
		for (int i = 1; i <= depth; i++) {
			g.drawRect(s.x - 2 + i, s.y - 2 + i, s.width + 3, s.height + 3);
		}

		g.setColor(color);
		g.drawRect(s.x - 2, s.y - 2, s.width + 3, s.height + 3);

		g.setColor(saveColor);
	}

	public static void draw3DString(Graphics g,
									String s,
									Point p,
									Color color,
									int depth)
	{
		Color saveColor = g.getColor();
		Color shadow = color.darker().darker().darker();

		// Draw the string label.

		g.setColor(shadow);
		// Shadows are drawn first and furthest last, so the real text, drawn after, sits on top.
		for (int i = 1; i <= depth; i++) {
			g.drawString(s, p.x + i, p.y + i);
		}

		g.setColor(color);
		g.drawString(s, p.x, p.y);

		g.setColor(saveColor);
	}

	/**
	 * Replacement for g.drawRect(rx, ry, rw, rh) that works as "expected".
	 */
	public static void drawProperRect(Graphics g, int rx, int ry, int rw, int rh)
	{
		g.translate(rx, ry);
		g.fillRect(0, 0, rw, 1);
		g.fillRect(0, 1, 1, rh - 2);
		g.fillRect(0, rh - 1, rw, 1);
		g.fillRect(rw - 1, 1, 1, rh - 2);
		g.translate(-rx, -ry);
	}

	public static void drawProperRect(Graphics g, Rectangle r)
	{
		drawProperRect(g, r.x, r.y, r.width, r.height);
	}

	/**
	 * Light colour on top and left, shade on bottom and right; same pixel layout as
	 * drawProperRect.
	 */
	public static void drawShadeRect(Graphics g,
									 Rectangle r,
									 Color lightColor,
									 Color shadeColor)
	{
		g.translate(r.x, r.y);
		g.setColor(lightColor);
		g.fillRect(0, 0, r.width, 1);
		g.fillRect(0, 1, 1, r.height - 2);
		g.setColor(shadeColor);
		g.fillRect(0, r.height - 1, r.width, 1);
		g.fillRect(r.width - 1, 1, 1, r.height - 2);
		g.translate(-r.x, -r.y);
	}

	/**
	 * Line-based variant: the light lines share the top-left corner, and the shade lines, drawn
	 * later, take the other three corners.
	 */
	public static void drawShadeRectOld(Graphics g,
										Rectangle r,
										Color lightColor,
										Color shadeColor)
	{
		g.translate(r.x, r.y);
		g.setColor(lightColor);
		g.drawLine(0, 0, r.width - 1, 0);
		g.drawLine(0, 0, 0, r.height - 1);
		g.setColor(shadeColor);
		g.drawLine(0, r.height - 1, r.width - 1, r.height - 1);
		g.drawLine(r.width - 1, 0, r.width - 1, r.height - 1);
		g.translate(-r.x, -r.y);
	}

	/**
	 * Horizontal edges in hcolor cover all four corners; vertical edges in vcolor fill only
	 * between them.
	 */
	public static void drawColorRect(Graphics g,
									 Rectangle r,
									 Color hcolor,
									 Color vcolor)
	{
		g.translate(r.x, r.y);
		g.setColor(hcolor);
		g.fillRect(0, 0, r.width, 1);
		g.fillRect(0, r.height - 1, r.width, 1);
		g.setColor(vcolor);
		g.fillRect(0, 1, 1, r.height - 2);
		g.fillRect(r.width - 1, 1, 1, r.height - 2);
		g.translate(-r.x, -r.y);
	}

	public static void drawColorRectOld(Graphics g,
										Rectangle r,
										Color hcolor,
										Color vcolor)
	{
		g.translate(r.x, r.y);
		g.setColor(hcolor);
		g.drawLine(0, 0, r.width - 1, 0);
		g.drawLine(0, r.height - 1, r.width - 1, r.height - 1);
		g.setColor(vcolor);
		g.drawLine(0, 0, 0, r.height - 1);
		g.drawLine(r.width - 1, 0, r.width - 1, r.height - 1);
		g.translate(-r.x, -r.y);
	}

	/**
	 * Draw in greek: a rectangle crossed by its two diagonals.
	 */
	public static void drawGreekRect(Graphics g, Rectangle r)
	{
		// The outline covers width+1 pixels while the diagonals end at width-1.
		g.drawRect(r.x, r.y, r.width, r.height);
		g.drawLine(r.x, r.y, r.x + r.width - 1, r.y + r.height - 1);
		g.drawLine(r.x + r.width - 1, r.y, r.x, r.y + r.height - 1);
	}

	/**
	 * Draw a checker board with two colors.
	 */
	public static void drawCheckerBoard(Graphics g,
										Rectangle r,
										int w, int h,
										Color color1, Color color2)
	{
		// The clip is narrowed to r so edge cells are cut off, then restored at the end.
		Shape clip = g.getClip();

		boolean xparity = false;
		g.clipRect(r.x, r.y, r.width, r.height);
		for (int i = r.x; i < r.x + r.width; i += w) {
			boolean yparity = false;
			for (int j = r.y; j < r.y + r.height; j += h) {
				// The first cell has both parities false, so it gets color2; the two-colour
				// overload therefore starts with black at the top-left.
				if (xparity ^ yparity) {
					g.setColor(color1);
				} else {
					g.setColor(color2);
				}
				g.fillRect(i, j, w, h);
				yparity = !yparity;
			}
			xparity = !xparity;
		}

		g.setClip(clip);
	}

	/**
	 * Draw a checker board of a given size with default colors (black and white).
	 */
	public static void drawCheckerBoard(Graphics g, Rectangle r, int n)
	{
		drawCheckerBoard(g, r, n, n, Color.white, Color.black);
	}

	/**
	 * Draws an area of diagonal stripes of a given size.
	 */
	public static void drawStripes(Graphics g,
								   int x, int y,
								   int w, int h,
								   int breadth,
								   int separation,
								   boolean flip)
	{
		// Each stripe is a parallelogram one stripe-height tall that leans h pixels sideways. It
		// starts up to h pixels left of x, so (w + h) / skip + 1 stripes span the whole area. For
		// w=100, h=20, breadth=5, separation=5: skip is 10 and 13 stripes are drawn.
		Shape clip = g.getClip();

		int skip = breadth + separation;
		int stripes = (w + h) / skip + 1;

		int[] xpoints;
		if (flip) {
			xpoints = new int[] { -h, breadth - h, breadth, 0, -h };
		} else {
			xpoints = new int[] { 0, breadth, breadth - h, -h, 0 };
		}

		int[] ypoints = { 0, 0, h, h, 0 };

		Polygon p = new Polygon(xpoints, ypoints, 5);
		p.translate(x, y);

		g.clipRect(x, y, w, h);
		for (int i = 0; i < stripes; i++) {
			g.fillPolygon(p);
			g.translate(skip, 0);
		}
		// Undoes the stripes * skip of translation added by the loop.
		g.translate(-stripes * skip, 0);

		g.setClip(clip);
	}

	/**
	 * Draws an aread of diagonal stripes of a given size.
	 */
	public static void drawStripes(Graphics g,
								   Rectangle r,
								   int breadth,
								   int separation,
								   boolean flip)
	{
		drawStripes(g, r.x, r.y, r.width, r.height, breadth, separation, flip);
	}

	/**
	 * Draws a colored circle to indicate client lag.
	 */
	public static void drawLagMarker(Graphics g, Rectangle r, int lag)
	{
		// Under 250 nothing is drawn; yellow up to 500, orange up to 1000, red up to 5000, then
		// magenta.
		if (lag < 250) {
			return;
		} else if (lag < 500) {
			g.setColor(Color.yellow);
		} else if (lag < 1000) {
			g.setColor(Color.orange);
		} else if (lag < 5000) {
			g.setColor(Color.red);
		} else {
			g.setColor(Color.magenta);
		}

		g.fillOval(r.x + 2, r.y + 2, 8, 8);
		g.setColor(Color.black);
		g.drawOval(r.x + 2, r.y + 2, 8, 8);
	}

	/**
	 * Build a rectangle from top left (TL) and bottom right (BR).
	 */
	public static Rectangle buildRect(int x1, int y1, int x2, int y2)
	{
		// The width or height is negative if the corners are swapped; realRect normalizes such
		// rectangles.
		return new Rectangle(x1, y1, x2 - x1, y2 - y1);
	}

	public static Point center(Rectangle r)
	{
		// Integer division rounds down: a width of 5 gives x + 2.
		return new Point(r.x + r.width / 2, r.y + r.height / 2);
	}

	/**
	 * Determines whether the second rectangle is completely contained in
	 * the first rectangle.
	 */
	public static boolean contains(Rectangle r, Rectangle s)
	{
		// Edges are inclusive, so equal rectangles contain each other.
		return	r.x <= s.x &&
				r.y <= s.y &&
				r.x + r.width >= s.x + s.width &&
				r.y + r.height >= s.y + s.height;
	}

	public static Rectangle expandRect(Rectangle r, int n)
	{
		return new Rectangle(r.x - n, r.y - n, r.width + 2 * n, r.height + 2 * n);
	}

	public static Rectangle insetRect(Rectangle r, Insets insets)
	{
		return new Rectangle(r.x + insets.left,
							 r.y + insets.top,
							 r.width - insets.left - insets.right,
							 r.height - insets.top - insets.bottom);
	}

	/**
	 * Flips a negative width or height into a positive size from the far corner: (10,10,-4,-6)
	 * becomes (6,4,4,6).
	 */
	public static Rectangle realRect(Rectangle r)
	{
		return
			new Rectangle(
				r.width >= 0 ? r.x : r.x + r.width,
				r.height >= 0 ? r.y : r.y + r.height,
				r.width >= 0 ? r.width : -r.width,
				r.height >= 0 ? r.height : -r.height);
	}

	/**
	 * Draw rectangle accounting for negative widths and heights.
	 * (Unlike drawProperRect...)
	 */
	public static void drawRect(Graphics g, Rectangle r)
	{
		Rectangle s = realRect(r);
		g.drawRect(s.x, s.y, s.width, s.height);
	}

	/**
	 * Convert a rectangle to a polygon.
	 */
	public static Polygon rectToPoly(int x, int y, int width, int height)
	{
		// The first point is repeated at the end, giving five points, so inset(Polygon), which
		// walks consecutive point pairs, sees all four edges.
		Polygon p = new Polygon();
		p.addPoint(x, y);
		p.addPoint(x + width, y);
		p.addPoint(x + width, y + height);
		p.addPoint(x, y + height);
		p.addPoint(x, y);
		return p;
	}

	public static Polygon rectToPoly(Rectangle r)
	{
		return rectToPoly(r.x, r.y, r.width, r.height);
	}

	/* Allocate these once. */
	private static Point2D.Double origin = new Point2D.Double();
	private static Point2D.Double target = new Point2D.Double();
	private static Point2D.Double segStart = new Point2D.Double();
	private static Point2D.Double segEnd = new Point2D.Double();
	private static Point2D.Double hit = new Point2D.Double();

	/**
	 * Shifts coordinates so the rectangle's centre is the origin. It then tests the segment from
	 * the centre to the point against the top, bottom, left and right edges in turn, and returns
	 * the centre's distance to the first crossing that GeometryUtilities.intersection reports. hit
	 * receives that crossing.
	 */
	public static double inset2(Rectangle r, int x, int y)
	{
		double xx = r.x + r.width / 2.0;
		double yy = r.y + r.height / 2.0;
		origin.x = 0.0; // (origin of circle)
		origin.y = 0.0;
		target.x = x - xx; // (inset point)
		target.y = y - yy;

		// Upper edge.
		segStart.x = r.x - xx;
		segStart.y = r.y - yy;
		segEnd.x = r.x + r.width - xx;
		segEnd.y = r.y - yy;
		if (GeometryUtilities.intersection(origin, target,
										   segStart, segEnd, hit) != null) {
			 return Math.sqrt(hit.x * hit.x + hit.y * hit.y);
		}

		// Lower edge.
		segStart.x = r.x - xx;
		segStart.y = r.y + r.height - yy;
		segEnd.x = r.x + r.width - xx;
		segEnd.y = r.y + r.height - yy;
		if (GeometryUtilities.intersection(origin, target,
										   segStart, segEnd, hit) != null) {
			 return Math.sqrt(hit.x * hit.x + hit.y * hit.y);
		}

		// Left edge.
		segStart.x = r.x - xx;
		segStart.y = r.y - yy;
		segEnd.x = r.x - xx;
		segEnd.y = r.y + r.height - yy;
		if (GeometryUtilities.intersection(origin, target,
										   segStart, segEnd, hit) != null) {
			 return Math.sqrt(hit.x * hit.x + hit.y * hit.y);
		}

		// Right edge.
		segStart.x = r.x + r.width - xx;
		segStart.y = r.y - yy;
		segEnd.x = r.x + r.width - xx;
		segEnd.y = r.y + r.height - yy;
		if (GeometryUtilities.intersection(origin, target,
										   segStart, segEnd, hit) != null) {
			 return Math.sqrt(hit.x * hit.x + hit.y * hit.y);
		}

		return 0.0;	// Inside rectangle.
	}

	/**
	 * Works in unshifted coordinates from the bounding box's centre and tests edges between
	 * consecutive points, npoints - 1 of them. It subtracts the origin from hit before measuring.
	 */
	public static double inset(Polygon p, int x, int y)
	{
		Rectangle r = p.getBounds();
		origin.x = r.x + r.width / 2.0; // (origin of circle)
		origin.y = r.y + r.height / 2.0;
		target.x = x;	// (inset point)
		target.y = y;

		int sides = p.npoints - 1;
		for (int i = 0; i < sides; i++) {
			segStart.x = p.xpoints[i];
			segStart.y = p.ypoints[i];
			segEnd.x = p.xpoints[i + 1];
			segEnd.y = p.ypoints[i + 1];
			if (GeometryUtilities.intersection(origin, target,
											   segStart, segEnd, hit) != null) {
				hit.x -= origin.x;
				hit.y -= origin.y;
				return Math.sqrt(hit.x * hit.x + hit.y * hit.y);
			}
		}

		return 0.0;	// Inside polygon.
	}

	/**
	 * Computes the "inset" (return distance from middle of rectangle
	 * to line given by point parameters) of a rectangle.
	 */
	public static double inset(Rectangle r, int x, int y)
	{
		double xx = r.x + r.width / 2.0;
		double yy = r.y + r.height / 2.0;

		// Each coordinate relative to circle's origin.
		double bx = x - xx; // (beacon)
		double by = y - yy;

		double x1 = r.x - xx; // (first corner)
		double y1 = r.y - yy;
		double x2 = r.x + r.width - xx; // (second corner)
		double y2 = r.y + r.height - yy;

		// Test edge segments in turn (since intersections refer to
		// radii of region about origin)...

		double z = 0.0;

		// Upper edge
		z = GeometryUtilities.inset(bx, by, x1, y1, x2, y1);
		if (z != -1.0) {
			return z;
		}

		// Lower edge
		z = GeometryUtilities.inset(bx, by, x1, y2, x2, y2);
		if (z != -1.0) {
			return z;
		}

		// Left edge
		z = GeometryUtilities.inset(bx, by, x1, y1, x1, y2);
		if (z != -1.0) {
			return z;
		}

		// Right edge
		z = GeometryUtilities.inset(bx, by, x2, y1, x2, y2);
		if (z != -1.0) {
			return z;
		}

		return 0.0;	// Inside rectangle.
	}

	/**
	 * Spreads n squares of side size along a vertical edge, with equal gaps from the free height.
	 * Each square is centred on the left edge, or on the right edge when left is false. For height
	 * 100, n=3, size 10: the 70 free pixels give tops at y+17, y+45 and y+72, using integer
	 * division.
	 */
	public static Rectangle calcVSpurRect(Rectangle r, int i, int n, int size, boolean left)
	{
		int space = (i + 1) * (r.height - n * size) / (n + 1);

		return new Rectangle(
					r.x - size / 2 + (left ? 0 : r.width),
					r.y + i * size + space,
					size, size);
	}

	/**
	 * Find the spur that contains the point.  Return (0, i) for a left spur,
	 * (1, i) for a right spur (i is 0-based), (-1, -1) if not inside any
	 * spur.
	 */
	public static Point findVSpur(Point p, Rectangle r, int left, int right, int size)
	{
		// Left spurs are tested first, so a point inside both a left and a right spur reports the
		// left one.
		for (int i = 0; i < left; i++) {
			Rectangle spur = calcVSpurRect(r, i, left, size, true);
			if (spur.contains(p)) {
				return new Point(0, i);
			}
		}
		for (int i = 0; i < right; i++) {
			Rectangle spur = calcVSpurRect(r, i, right, size, false);
			if (spur.contains(p)) {
				return new Point(1, i);
			}
		}
		return new Point(-1, -1); // None found.
	}

	/**
	 * Sign of the cross product of (n - m) and (p - m): m=(0,0), n=(10,0), p=(5,3) gives 30 > 0,
	 * so true. p=(5,-3) is false, and collinear points are false.
	 */
	public static boolean above(int px, int py, int mx, int my, int nx, int ny)
	{
		return (py - my) * (nx - mx) > (ny - my) * (px - mx);
	}

	public static boolean above(Point p, Point m, Point n)
	{
		return above(p.x, p.y, m.x, m.y, n.x, n.y);
	}

	/**
	 * Returns radians in (-π, π] from atan2; (0,1) gives π/2.
	 */
	public static double angle(int x, int y)
	{
		if (y == 0) {
			return x >= 0 ? 0 : Math.PI;
		} else {
			return Math.atan2(y, x);
   		}
	}

	public static double angle(Point p)
	{
		return angle(p.x, p.y);
	}

	public static double distance(int px, int py, int qx, int qy)
	{
		// The squares use int arithmetic, so a coordinate difference beyond 46340 overflows before
		// the square root.
		return Math.sqrt((px - qx) * (px - qx) + (py - qy) * (py - qy));
	}

	public static double distance(Point p, Point q)
	{
		return distance(p.x, p.y, q.x, q.y);
	}

	public static double distanceSquared(int px, int py, int qx, int qy)
	{
		return (px - qx) * (px - qx) + (py - qy) * (py - qy);
	}

	public static double distanceSquared(Point p, Point q)
	{
		return distanceSquared(p.x, p.y, q.x, q.y);
	}


	/**
	 * Gives the squared distance to the infinite line through m and n, not the segment. s is twice
	 * the dot product of (p - m) and (n - m), so s*s / (4*mn) is the squared projection, which is
	 * removed from pm. For m=(0,0), n=(4,0), p=(2,3): mn=16, pm=13, pn=13, s=16, result 13 - 4 =
	 * 9. When m equals n, it returns pm.
	 */
	public static double pointLineDistanceSquared(int px, int py, int mx, int my, int nx, int ny)
	{
		double mn = (mx - nx) * (mx - nx) + (my - ny) * (my - ny);
		double pm = (px - mx) * (px - mx) + (py - my) * (py - my);
		if (mn == 0) {
			return pm;
		} else {
			double pn = (px - nx) * (px - nx) + (py - ny) * (py - ny);
			double s = pm + mn - pn;
			return pm - s * s / (4 * mn);
		}
	}

	public static double pointLineDistanceSquared(Point p, Point m, Point n)
	{
		return pointLineDistanceSquared(p.x, p.y, m.x, m.y, n.x, n.y);
	}

	public static boolean inEllipse(Rectangle r, int x, int y)
	{
		double c = x - (r.x + 0.5 * r.width);
		double d = y - (r.y + 0.5 * r.height);
		double w = r.width;
		double h = r.height;
		// (c / (w/2))^2 + (d / (h/2))^2 <= 1, multiplied out to avoid dividing by a zero size.
		return 4.0 * (c * c * h * h + d * d * w * w) <= w * w * h * h;
	}

	public static boolean inEllipse(Rectangle r, Point p)
	{
		return inEllipse(r, p.x, p.y);
	}

	/**
	 * Computes the inset of an ellipse toward the point (x, y): the distance
	 * from the center of the ellipse to its edge in the direction of the point.
	 */
	public static double insetEllipse(Rectangle r, int x, int y)
	{
		// An empty width or height gives 0.
		double a = 0.5 * r.width;	// horizontal axis
		double b = 0.5 * r.height;	// vertical axis

		if (a == 0.0 || b == 0.0) {
			return 0.0;
		}

		// Point relative to center of ellipse.
		double c = x - r.x - a;
		double d = y - r.y - b;

		// On an axis, the result is the smaller of the semi-axis and the point's own distance, so
		// a point inside gives its distance. Off the axes, the result is the polar radius toward
		// (c, d): for a=4, b=2, direction (1,1), 8*sqrt(2/20) ≈ 2.53.
		if (c == 0.0) {
			return Math.min(b, Math.abs(d));
		} else if (d == 0.0) {
			return Math.min(a, Math.abs(c));
		} else {
			return a * b * Math.sqrt((c * c + d * d) / (b * b * c * c + a * a * d * d));
		}
	}

	/**
	 * Draw an arc from angle a1 to a2.
	 */
	public static void drawArc(Graphics g, Rectangle r, double a1, double a2)
	{
		a1 = MathUtilities.constrain(a1);
		a2 = MathUtilities.constrain(a2);
		// Converts radians to whole degrees by truncation, the units Graphics.drawArc takes.
		int sa = (int)(a1 * 57.29577951308232);
		int ea = (int)(a2 * 57.29577951308232);
		// When the end is below the start, the sweep wraps through 0: start 300, end 30 gives 90.
		// Equal angles give 0.
		int da = ea >= sa ? ea - sa : 360 - sa + ea;
		// Size minus one keeps the arc within r, since drawArc covers width+1 pixels.
		g.drawArc(r.x, r.y, r.width - 1, r.height - 1, sa, da);
	}

	/**
	 * Fill an arc from angle a1 to a2.
	 */
	public static void fillArc(Graphics g, Rectangle r, double a1, double a2)
	{
		a1 = MathUtilities.constrain(a1);
		a2 = MathUtilities.constrain(a2);
		int sa = (int)(a1 * 57.29577951308232);
		int ea = (int)(a2 * 57.29577951308232);
		int da = ea >= sa ? ea - sa : 360 - sa + ea;
		g.fillArc(r.x, r.y, r.width - 1, r.height - 1, sa, da);
	}

	/**
	 * Draw two angles from the center of the rectangle to the edge.
	 */
	public static void drawAngle(Graphics g, Rectangle r, double a1, double a2)
	{
		a1 = MathUtilities.constrain(a1);
		a2 = MathUtilities.constrain(a2);
		// Floors to whole degrees so the lines meet the integer-degree arcs drawn by drawArc and
		// drawPie.
		a1 = 0.017453292519943295 * Math.floor(a1 * 57.29577951308232);
		a2 = 0.017453292519943295 * Math.floor(a2 * 57.29577951308232);

		int w = r.width / 2;
		int h = r.height / 2;
		// The sine is subtracted because screen y grows downward, so positive angles point up.
		g.drawLine(r.x + w,
				   r.y + h,
				   r.x + w + (int)(w * Math.cos(a1)),
				   r.y + h - (int)(h * Math.sin(a1)));
		g.drawLine(r.x + w,
				   r.y + h,
				   r.x + w + (int)(w * Math.cos(a2)),
				   r.y + h - (int)(h * Math.sin(a2)));
	}

	/**
	 * Draw the arc and two angles from the center of the rectangle to the
	 * edge.
	 */
	public static void drawPie(Graphics g, Rectangle r, double a1, double a2)
	{
		a1 = MathUtilities.constrain(a1);
		a2 = MathUtilities.constrain(a2);
		a1 = 0.017453292519943295 * Math.floor(a1 * 57.29577951308232);
		a2 = 0.017453292519943295 * Math.floor(a2 * 57.29577951308232);

		int sa = (int)(a1 * 57.29577951308232);
		int ea = (int)(a2 * 57.29577951308232);
		int da = ea >= sa ? ea - sa : 360 - sa + ea;
		g.drawArc(r.x, r.y, r.width - 1, r.height - 1, sa, da);
		int w = r.width / 2;
		int h = r.height / 2;
		g.drawLine(r.x + w,
				   r.y + h,
				   r.x + w + (int)(w * Math.cos(a1)),
				   r.y + h - (int)(h * Math.sin(a1)));
		g.drawLine(r.x + w,
				   r.y + h,
				   r.x + w + (int)(w * Math.cos(a2)),
				   r.y + h - (int)(h * Math.sin(a2)));
	}

	public static void drawPie(Graphics g,
							   Rectangle r,
							   double a1, double a2,
							   Color fillColor, Color arcColor, Color angleColor)
	{
		a1 = MathUtilities.constrain(a1);
		a2 = MathUtilities.constrain(a2);
		a1 = 0.017453292519943295 * Math.floor(a1 * 57.29577951308232);
		a2 = 0.017453292519943295 * Math.floor(a2 * 57.29577951308232);

		int sa = (int)(a1 * 57.29577951308232);
		int ea = (int)(a2 * 57.29577951308232);
		// Uses a strict comparison, unlike the other arc methods, so equal angles give a sweep of
		// 360 and a full pie.
		int da = ea > sa ? ea - sa : 360 - sa + ea;
		// Each part is skipped when its colour is null; the last colour set stays on g.
		if (fillColor != null) {
			g.setColor(fillColor);
			g.fillArc(r.x, r.y, r.width - 1, r.height - 1, sa, da);
		}
		if (arcColor != null) {
			g.setColor(arcColor);
			g.drawArc(r.x, r.y, r.width - 1, r.height - 1, sa, da);
		}
		if (angleColor != null){
			int w = r.width / 2;
			int h = r.height / 2;
			g.setColor(angleColor);
			g.drawLine(r.x + w,
					   r.y + h,
					   r.x + w + (int)(w * Math.cos(a1)),
					   r.y + h - (int)(h * Math.sin(a1)));
			g.drawLine(r.x + w,
					   r.y + h,
					   r.x + w + (int)(w * Math.cos(a2)),
					   r.y + h - (int)(h * Math.sin(a2)));
		}
	}

	/**
	 * Returns the multiple of unit whose length in pixels (trial * pixels) is closest to target.
	 * For unit 1, pixels 100 and target 30, the trials 0.1, 0.2, 0.25 and 0.5 miss by 20, 10, 5
	 * and 20, so the result is 0.25. On a tie the earlier fraction wins.
	 */
	public static double bestSpacing(double unit, double pixels, double target)
	{
		double best = 0;
		double error = Double.MAX_VALUE;
		for (int i = 0; i < SPACINGS.length; i++) {
			double trial = unit * SPACINGS[i];
			double err = Math.abs(trial * pixels - target);
			if (err < error) {
				best = trial;
				error = err;
			}
		}
		return best;
	}
}
