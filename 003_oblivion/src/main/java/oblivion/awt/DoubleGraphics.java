package oblivion.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.text.DecimalFormat;

import oblivion.awt.category.Orientation4;
import oblivion.awt.image.TextIcon;
import oblivion.awt.image.TextIconManager;
import oblivion.math.MathUtilities;
import oblivion.util.Mutator;
import oblivion.util.Range;

/**
 * A Double Resolution Graphics class.
 */
public final class DoubleGraphics implements AWTConstants
{
/**
 * Spacing parameter used to choose the major grid units.
 */
	private static final int OUTER_SPACER = 100;
/**
 * Spacing parameter used to choose the minor grid units.
 */
	private static final int INNER_SPACER = 16;
/**
 * Shared scratch arrays used to hold x and y coordinates for polygon drawing.
 */
	private static int[] TX = new int [1024];
	private static int[] TY = new int [1024];
	private Range.Double xr;
	private Range.Double yr;
	private boolean xinverted;
	private boolean yinverted;
	private transient Rectangle c;
	private transient Graphics g;
	private transient Point p;
	private transient Descriptor xs;
	private transient Descriptor ys;
	private transient double xmin;
	private transient double xmax;
	private transient double ymin;
	private transient double ymax;

	public DoubleGraphics(Rectangle c,
			Graphics g,
			Range.Double xr,
			Range.Double yr)
	{
		this.c = c;
		this.g = g;
		// The ranges are copied, so later changes to the caller's objects do not affect this
		// mapping. getXRange and getYRange, however, return the internal copy itself.
		this.xr = new Range.Double(xr);
		this.yr = new Range.Double(yr);
		xinverted = false;
		// The y flag is stored negated and starts true, so device y grows downward by default and
		// data y increases upward on screen. getYInverted therefore reports false here.
		yinverted = true;
		calcGraphics();
	}

	public DoubleGraphics(Rectangle c, Graphics g)
	{
		this(c, g, new Range.Double(), new Range.Double());
	}

	public Range.Double getXRange()
	{
		return (xr);
	}

	public void setXRange(Range.Double xr)
	{
		if (this.xr.equals(xr))
			return;
		this.xr = new Range.Double(xr);
		calcGraphics();
	}

	public Range.Double getYRange()
	{
		return (yr);
	}

	public void setYRange(Range.Double yr)
	{
		if (this.yr.equals(yr))
			return;
		this.yr = new Range.Double(yr);
		calcGraphics();
	}

	/**
	 * Reports if x Range is inverted.
	 */
	public boolean getXInverted()
	{
		return (xinverted);
	}

	/**
	 * Sets whether the x Range is inverted.
	 */
	public void setXInverted(boolean xinverted)
	{
		// This does not recalculate anything, because inversion only affects the transforms, not
		// the scale.
		this.xinverted = xinverted;
	}

	/**
	 * Reports if y Range is inverted.
	 */
	public boolean getYInverted()
	{
		// Returns the negation because setYInverted stores the negation of its argument.
		return (!yinverted);
	}

	/**
	 * Sets whether the y Range is inverted.  The flag is stored negated.
	 */
	public void setYInverted(boolean yinverted)
	{
		this.yinverted = !yinverted;
	}

	/**
	 * Returns the Rectangle that specifies the destination bounds for this
	 * DoubleGraphics.
	 */
	public Rectangle getBounds()
	{
		return (c);
	}

	/**
	 * Sets the destination of this DoubleGraphics to the specified Rectangle.
	 */
	public void setBounds(Rectangle c)
	{
		if (this.c.equals(c))
			return;
		// The Rectangle is stored by reference rather than copied.
		this.c = c;
		calcGraphics();
	}

	/**
	 * Returns the current Graphics
	 */
	public Graphics getGraphics()
	{
		return (g);
	}

	/**
	 * Sets the current Graphics to the specified Graphics.
	 */
	public void setGraphics(Graphics g)
	{
		this.g = g;
	}

	/**
	 * Sets the Graphics, the destination bounds and the ranges for this
	 * DoubleGraphics.
	 */
	public void set(Rectangle c, Graphics g, Range.Double xr, Range.Double yr)
	{
		// The Graphics is always replaced, even when the geometry is unchanged and the method
		// returns early.
		this.g = g;
		if (this.c.equals(c) && this.xr.equals(xr) && this.yr.equals(yr))
			return;
		this.c = c;
		this.xr = new Range.Double(xr);
		this.yr = new Range.Double(yr);
		calcGraphics();
	}

	public void setRanges(Range.Double xr, Range.Double yr)
	{
		if (this.xr.equals(xr) && this.yr.equals(yr))
			return;
		this.xr = new Range.Double(xr);
		this.yr = new Range.Double(yr);
		calcGraphics();
	}

/**
 * Reports the major grid spacing.
 */
	public Dimension getMajorSpacing()
	{
		return (new Dimension((int)(xs.u * xs.d), (int)(ys.u * ys.d)));
	}

/**
 * Reports the minor grid spacing.
 */
	public Dimension getMinorSpacing()
	{
		return (new Dimension((int)(xs.w * xs.d), (int)(ys.w * ys.d)));
	}

	public int transformX(double x)
	{
		// The offset is measured from the range minimum only; c.x is not added, so the result is
		// relative to the bounds origin. invertX, by contrast, subtracts c.x.
		int tx = Math.round((float)((x - xr.getMin()) * xs.d));
		// When the axis is inverted the offset is mirrored across the width. For example, with a
		// width of 200 and tx = 30, the result is 170.
		return (xinverted ? c.width - tx : tx);
	}

	public int transformY(double y)
	{
		int ty = Math.round((float)((y - yr.getMin()) * ys.d));
		return (yinverted ? c.height - ty : ty);
	}

	public int transformWidth(double width)
	{
		return (Math.round((float)(width * xs.d)));
	}

	public int transformHeight(double height)
	{
		return (Math.round((float)(height * ys.d)));
	}

	public double invertX(int x)
	{
		if (xinverted)
			return (xr.getMin() + (c.x + c.width - x) * xs.i);
		return (xr.getMin() + (x - c.x) * xs.i);
	}

	public double invertY(int y)
	{
		if (yinverted)
			return (yr.getMin() + (c.y + c.height - y) * ys.i);
		return (yr.getMin() + (y - c.y) * ys.i);
	}

	public double invertWidth(int width)
	{
		return (width * xs.i);
	}

	public double invertHeight(int height)
	{
		return (height * ys.i);
	}

	/**
	 * Transforms the specified location from high-precision coordinates to
	 * integer device coordinates, and returns the result in a new
	 * {@link Point}.
	 */
	public Point getLocation(double x, double y)
	{
		return (new Point(transformX(x), transformY(y)));
	}

	/**
	 * Transforms the specified location from high-precision coordinates to
	 * integer device coordinates, stores the result in the {@link Point}
	 * specified by p, and returns p.
	 */
	public Point getLocation(double x, double y, Point p)
	{
		p.x = transformX(x);
		p.y = transformY(y);
		return (p);
	}

	/**
	 * Transforms the specified geometry from high-precision coordinates to
	 * integer device coordinates, and returns the results in a new
	 * {@link Rectangle}.
	 * @see #getLocation
	 */
	public Rectangle getBounds(double x, double y, double width, double height)
	{
		return (getBounds(x, y, width, height, new Rectangle()));
	}

	/**
	 * Transforms the specified geometry from high-precision coordinates to
	 * integer device coordinates, stores the result in the
	 * {@link Rectangle} specified by r, and returns the specified Rectangle.
	 */
	public Rectangle getBounds(double x, double y, double width, double height, Rectangle r)
	{
		r.width = transformWidth(width);
		r.height = transformHeight(height);
		// When an axis is inverted, the transformed point is the far edge, so the origin is
		// shifted back by the extent to keep the width and height positive.
		r.x = transformX(x) - (xinverted ? r.width : 0);
		r.y = transformY(y) - (yinverted ? r.height : 0);
		return (r);
	}

	/**
	 * Transforms the specified ranges from high-precision coordinates to
	 * integer device bounds, and returns the results in a new
	 * {@link Rectangle}.
	 * @see #getLocation
	 */
	public Rectangle getBounds(Range.Double xr, Range.Double yr)
	{
		return (getBounds(xr, yr, new Rectangle()));
	}

	/**
	 * Transforms the specified ranges from high-precision coordinates to
	 * integer device bounds, stores the result in the
	 * {@link Rectangle} specified by r, and returns the specified Rectangle.
	 */
	public Rectangle getBounds(Range.Double xr, Range.Double yr, Rectangle r)
	{
		// The range end that maps to the smaller device coordinate is chosen, so the rectangle
		// grows in the positive direction.
		r.x = transformX(xinverted ? xr.getMax() : xr.getMin());
		r.y = transformY(yinverted ? yr.getMax() : yr.getMin());
		r.width = transformWidth(xr.length());
		r.height = transformHeight(yr.length());
		return (r);
	}

	public Range.Double getXRange(int x, int width)
	{
		return (new Range.Double(invertX(x), invertX(x + width)));
	}

	public Range.Double getXRange(Rectangle r)
	{
		return (new Range.Double(invertX(r.x), invertX(r.x + r.width)));
	}

	public Range.Double getYRange(int y, int height)
	{
		return (new Range.Double(invertY(y), invertY(y + height)));
	}

	public Range.Double getYRange(Rectangle r)
	{
		return (new Range.Double(invertY(r.y), invertY(r.y + r.height)));
	}

	public void drawPoint(double x, double y)
	{
		p.x = transformX(x);
		p.y = transformY(y);
		g.drawLine(p.x, p.y, p.x, p.y);
	}

	/**
	 * The segment starts at the last drawn point, so drawPoint or a previous drawPointTo must come
	 * first after a recalculation.
	 */
	public void drawPointTo(double x, double y)
	{
		int px = p.x;
		int py = p.y;
		p.x = transformX(x);
		p.y = transformY(y);
		g.drawLine(px, py, p.x, p.y);
	}

	public void copyArea(double x, double y, double width, double height, double dx, double dy)
	{
		// Like fillRect, an inverted axis starts the area at its far edge and turns the shift around.
		int w = transformWidth(width);
		int h = transformHeight(height);
		int tdx = transformWidth(dx);
		int tdy = transformHeight(dy);
		g.copyArea(transformX(x) - (xinverted ? w : 0), transformY(y) - (yinverted ? h : 0),
			w, h, xinverted ? -tdx : tdx, yinverted ? -tdy : tdy);
	}

	/**
	 * Uses the current background color to fill the specified rectangle.
	 */
	public void clearRect(double x, double y, double width, double height)
	{
		// The size is clamped to at least one pixel so that tiny shapes still show up. The same
		// clamp is used in each shape method below.
		int w = Math.max(1, transformWidth(width));
		int h = Math.max(1, transformHeight(height));
		int tx = transformX(x) - (xinverted ? w : 0);
		int ty = transformY(y) - (yinverted ? h : 0);
		g.clearRect(tx, ty, w, h);
	}

	/**
	 * Draws the specified Image, using the specified observer.
	 * @see Graphics#drawImage(Image, int, int, ImageObserver)
	 */
	public boolean drawImage(double x, double y,
		Image image, ImageObserver observer)
	{
		return (g.drawImage(image, transformX(x), transformY(y), observer));
	}

	/**
	 * Draws the specified Image, using the specified width and height, and
	 * using the specified observer.
	 * @see Graphics#drawImage(Image, int, int, int, int, ImageObserver)
	 */
	public boolean drawImage(double x, double y, double width, double height,
		Image image, ImageObserver observer)
	{
		int w = transformWidth(width);
		int h = transformHeight(height);
		return (g.drawImage(image,
			transformX(x) - (xinverted ? w : 0),
			transformY(y) - (yinverted ? h : 0),
			w,
			h,
			observer));
	}

	public void drawLine(double x1, double y1, double x2, double y2)
	{
		g.drawLine(transformX(x1), transformY(y1),
			transformX(x2), transformY(y2));
	}

	/**
	 * Draws an arc within the specified bounding rectangle.
	 */
	public void drawArc(double x, double y, double width, double height, int startAngle, int arcAngle)
	{
		int w = Math.max(1, transformWidth(width));
		int h = Math.max(1, transformHeight(height));
		int tx = transformX(x) - (xinverted ? w : 0);
		int ty = transformY(y) - (yinverted ? h : 0);
		g.drawArc(tx, ty, w, h, startAngle, arcAngle);
	}

	public void drawOval(double x, double y, double width, double height)
	{
		int w = Math.max(1, transformWidth(width));
		int h = Math.max(1, transformHeight(height));
		int tx = transformX(x) - (xinverted ? w : 0);
		int ty = transformY(y) - (yinverted ? h : 0);
		g.drawOval(tx, ty, w, h);
	}

	public void drawRect(double x, double y, double width, double height)
	{
		int w = Math.max(1, transformWidth(width));
		int h = Math.max(1, transformHeight(height));
		int tx = transformX(x) - (xinverted ? w : 0);
		int ty = transformY(y) - (yinverted ? h : 0);
		g.drawRect(tx, ty, w, h);
	}

	public void drawString(String str, double x, double y)
	{
		g.drawString(str, transformX(x), transformY(y));
	}

	public void fillArc(double x, double y, double width, double height, int startAngle, int arcAngle)
	{
		int w = Math.max(1, transformWidth(width));
		int h = Math.max(1, transformHeight(height));
		int tx = transformX(x) - (xinverted ? w : 0);
		int ty = transformY(y) - (yinverted ? h : 0);
		g.fillArc(tx, ty, w, h, startAngle, arcAngle);
	}

	public void fillOval(double x, double y, double width, double height)
	{
		int w = Math.max(1, transformWidth(width));
		int h = Math.max(1, transformHeight(height));
		int tx = transformX(x) - (xinverted ? w : 0);
		int ty = transformY(y) - (yinverted ? h : 0);
		g.fillOval(tx, ty, w, h);
	}

	public void fillRect(double x, double y, double width, double height)
	{
		int w = Math.max(1, transformWidth(width));
		int h = Math.max(1, transformHeight(height));
		int tx = transformX(x) - (xinverted ? w : 0);
		int ty = transformY(y) - (yinverted ? h : 0);
		g.fillRect(tx, ty, w, h);
	}

	public void setColor(Color c)
	{
		g.setColor(c);
	}

	/**
	 * Translates the ranges by the specified amounts and moves the Graphics
	 * origin to the transformed point.
	 */
	public void translate(double x, double y)
	{
		xr.translate(x);
		yr.translate(y);
		calcGraphics();
		// The ranges are shifted and the mapping is recomputed before the new origin is
		// transformed, so the device offset uses the translated ranges.
		g.translate(transformX(x), transformY(y));
	}

/**
 * Returns a new integer array of length <tt>n</tt>.
 */
	private static int[] getXArray2(int n)
	{
		return (new int [n]);
	}

/**
 * Returns a new integer array of length <tt>n</tt>.
 */
	private static int[] getYArray2(int n)
	{
		return (new int [n]);
	}

/**
 * Returns the shared x array, grown to hold at least <tt>n</tt> elements.
 */
	private static int[] getXArray(int n)
	{
		// The buffer doubles until it can hold n points, and it is never shrunk. Because the array
		// is static and shared, drawing from more than one thread at a time would corrupt its
		// contents.
		int m = TX.length;
		if (n > m)
		{
			while (n > m)
				m *= 2;
			TX = new int [m];
		}
		return (TX);
	}

/**
 * Returns the shared y array, grown to hold at least <tt>n</tt> elements.
 */
	private static int[] getYArray(int n)
	{
		int m = TY.length;
		if (n > m)
		{
			while (n > m)
				m *= 2;
			TY = new int[m];
		}
		return (TY);
	}

/**
 * Draw a series of line segments connecting successive points.
 */
	public void drawPoly(double[] x, double[] y, int n, boolean closed)
	{
		// The zero case must return before x[0] is read. A negative n is not caught here.
		if (n == 0)
			return;
		int[] tx = getXArray(n);
		int[] ty = getYArray(n);
		tx[0] = transformX(x[0]);
		ty[0] = transformY(y[0]);
		// Remove redundant points to speed up processing.
		int oldx = tx[0];
		int oldy = ty[0];
		// m counts the kept points. Each newly transformed point overwrites slot m and is only
		// kept if it differs from the last kept pixel, so runs of points that land on the same
		// pixel collapse into one.
		int m = 1;
		for (int i = 1; i < n; ++i)
		{
			tx[m] = transformX(x[i]);
			ty[m] = transformY(y[i]);
			if (tx[m] != oldx || ty[m] != oldy)
			{
				oldx = tx[m];
				oldy = ty[m];
				++m;
			}
		}
		if (closed)
			g.drawPolygon(tx, ty, m);
		else
			g.drawPolyline(tx, ty, m);
	}

/**
 * Draw a series of line segments connecting successive points.
 */
	public void drawPoly(double[] x, double[] y, int n)
	{
		drawPoly(x, y, n, true);
	}

/**
 * Draw a series of line segments connecting successive points.
 * This method assumes all successive points are unique.
 */
	public void drawPoly2(double[] x, double[] y, int n, boolean closed)
	{
		// This version does no deduplication and does not check for zero, so n = 0 draws an empty
		// shape.
		int[] tx = getXArray(n);
		int[] ty = getYArray(n);
		for (int i = 0; i < n; ++i)
		{
			tx[i] = transformX(x[i]);
			ty[i] = transformY(y[i]);
		}
		if (closed)
			g.drawPolygon(tx, ty, n);
		else
			g.drawPolyline(tx, ty, n);
	}

/**
 * Draw a series of line segments connecting successive points.
 * This method assumes all successive points are unique.
 */
	public void drawPoly2(double[] x, double[] y, int n)
	{
		drawPoly2(x, y, n, true);
	}

	public void fillPoly(double[] x, double[] y, int n)
	{
		if (n == 0)
			return;
		int[] tx = getXArray(n);
		int[] ty = getYArray(n);
		tx[0] = transformX(x[0]);
		ty[0] = transformY(y[0]);
		// Remove redundant points to speed up processing.
		int oldx = tx[0];
		int oldy = ty[0];
		int m = 1;
		for (int i = 1; i < n; ++i)
		{
			tx[m] = transformX(x[i]);
			ty[m] = transformY(y[i]);
			if (tx[m] != oldx || ty[m] != oldy)
			{
				oldx = tx[m];
				oldy = ty[m];
				++m;
			}
		}
		g.fillPolygon(tx, ty, m);
	}

/**
 * Fill the polygon defined by successive points.
 * This method assumes all successive points are unique.
 */
	public void fillPoly2(double[] x, double[] y, int n)
	{
		int[] tx = getXArray(n);
		int[] ty = getYArray(n);
		for (int i = 0; i < n; ++i)
		{
			tx[i] = transformX(x[i]);
			ty[i] = transformY(y[i]);
		}
		g.fillPolygon(tx, ty, n);
	}

	public void drawOval2(double x, double y, double xrad, double yrad)
	{
		drawOval(x - xrad, y - yrad, xrad * 2, yrad * 2);
	}

	public void drawRect2(double x, double y, double xrad, double yrad)
	{
		drawRect(x - xrad, y - yrad, xrad * 2, yrad * 2);
	}

	public void fillOval2(double x, double y, double xrad, double yrad)
	{
		fillOval(x - xrad, y - yrad, xrad * 2, yrad * 2);
	}

	public void fillRect2(double x, double y, double xrad, double yrad)
	{
		fillRect(x - xrad, y - yrad, xrad * 2, yrad * 2);
	}

	/**
	 * Draws a vertical line at the specified x position.
	 */
	public void drawVerticalLine(double x)
	{
		int ix = transformX(x);
		// The line spans from 0 to the height, so the Graphics origin is expected to be at the
		// bounds corner.
		g.drawLine(ix, 0, ix, c.height);
	}

	/**
	 * Draws a horizontal line at the specified y position.
	 */
	public void drawHorizontalLine(double y)
	{
		int iy = transformY(y);
		g.drawLine(0, iy, c.width, iy);
	}

	/**
	 * Fills a vertical band specified by its x minimum and x maximum.
	 */
	public void fillVerticalRect(double xmin, double xmax)
	{
		int ixmin = transformX(xmin);
		int ixmax = transformX(xmax);
		g.fillRect(Math.min(ixmin, ixmax), 0, Math.abs(ixmax - ixmin), c.height);
	}

	/**
	 * Fills a horizontal band specified by its y minimum and y maximum.
	 */
	public void fillHorizontalRect(double ymin, double ymax)
	{
		int iymin = transformY(ymin);
		int iymax = transformY(ymax);
		// The y axis is normally flipped, so the maximum maps above the minimum; either way the
		// smaller pixel is the top edge.
		g.fillRect(0, Math.min(iymin, iymax), c.width, Math.abs(iymin - iymax));
	}

	/**
	 * Fill in the specified border with the specified alignment
	 * (1 north, 3 east, 5 south, 7 west).
	 */
	public void drawBorder(int alignment, int thickness)
	{
		if (alignment == 1)
			g.fillRect(0, 0, c.width, thickness);
		else if (alignment == 5)
			g.fillRect(0, c.height - thickness, c.width, thickness);
		else if (alignment == 3)
			g.fillRect(c.width - thickness, 0, thickness, c.height);
		else if (alignment == 7)
			g.fillRect(0, 0, thickness, c.height);
	}

	/**
	 * Draws a line border with the specified alignment
	 * (1 north, 3 east, 5 south, 7 west).
	 */
	public void drawBorder(int alignment)
	{
		if (alignment == 1)
			g.drawLine(0, 0, c.width, 0);
		else if (alignment == 5)
			g.drawLine(0, c.height - 1, c.width, c.height - 1);
		else if (alignment == 3)
			g.drawLine(c.width - 1, 0, c.width - 1, c.height);
		else if (alignment == 7)
			g.drawLine(0, 0, 0, c.height);
	}

	/**
	 * Draws a rectangular border.
	 */
	public void drawBorder()
	{
		g.drawRect(0, 0, c.width - 1, c.height - 1);
	}

	/**
	 * Paint the background with a checker board pattern using the specified
	 * colors.
	 */
	public void drawCheckerBoard(Color color1, Color color2)
	{
		boolean xparity = false;
		// Each major unit is split into minor cells, and the colour flips per cell. The parity is
		// reset for every column so that adjacent columns alternate.
		for (double x = xmin; x <= xmax; x += xs.u)
		{
			for (double x2 = 0; x2 < xs.wmax; x2 += xs.w)
			{
				boolean yparity = false;
				for (double y = ymin; y <= ymax; y += ys.u)
				{
					for (double y2 = 0; y2 < ys.wmax; y2 += ys.w)
					{
						if (xparity ^ yparity)
							g.setColor(color1);
						else
							g.setColor(color2);
						fillRect(x + x2, y + y2, xs.w, ys.w);
						yparity = !yparity;
					}
				}
				xparity = !xparity;
			}
		}
	}

	/**
	 * Paint the background with a black and white checker board pattern.
	 */
	public void drawCheckerBoard()
	{
		drawCheckerBoard(Color.white, Color.black);
	}

	/**
	 * Paint grid lines at minor-tick spacings in the minor color, then
	 * grid lines at major-tick spacings in the major color.
	 */
	public void drawGrid(Color minorColor, Color majorColor, boolean xGridVisible, boolean yGridVisible)
	{
		g.setColor(minorColor);
		if (xGridVisible)
		{
			for (double x = xmin; x <= xmax; x += xs.u)
			{
				// The minor offsets start at w, so no minor line is drawn over a major line.
				for (double x2 = xs.w; x2 < xs.wmax; x2 += xs.w)
				{
					drawVerticalLine(x + x2);
				}
			}
		}
		if (yGridVisible)
		{
			for (double y = ymin; y <= ymax; y += ys.u)
			{
				for (double y2 = ys.w; y2 < ys.wmax; y2 += ys.w)
				{
					drawHorizontalLine(y + y2);
				}
			}
		}
		g.setColor(majorColor);
		if (xGridVisible)
		{
			for (double x = xmin; x <= xmax; x += xs.u)
			{
				drawVerticalLine(x);
			}
		}
		if (yGridVisible)
		{
			for (double y = ymin; y <= ymax; y += ys.u)
			{
				drawHorizontalLine(y);
			}
		}
	}

	/**
	 * Paint grid lines at minor-tick spacings in the minor color, then
	 * grid lines at major-tick spacings in the major color.
	 */
	public void drawGrid(Color minorColor, Color majorColor)
	{
		drawGrid(minorColor, majorColor, true, true);
	}

	/**
	 * Paint polar grid lines at minor-tick spacings in the minor color, then
	 * polar grid lines at major-tick spacings in the major color.
	 */
	public void drawPolarGrid(Color minorColor, Color majorColor, boolean rGridVisible, boolean tGridVisible)
	{
		// Squared distances of the four corners from the origin.
		double tl = xmin * xmin + ymax * ymax;
		double tr = xmax * xmax + ymax * ymax;
		double br = xmax * xmax + ymin * ymin;
		double bl = xmin * xmin + ymin * ymin;
		// rmin and rmax are the nearest and farthest corner distances and bound the rings that can
		// be visible.
		double rmin = Math.sqrt(Math.min(Math.min(tl, tr), Math.min(br, bl)));
		double rmax = Math.sqrt(Math.max(Math.max(tl, tr), Math.max(br, bl)));
		// Start at the origin when either range spans zero.
		if ((xmin < 0. && xmax > 0.) || (ymin < 0. && ymax > 0.))
			rmin = 0.;
		// First convert xu to r coordinates.
		double ru = xs.u * (rmax - rmin) / (xmax - xmin);
		// Minor radial spacing keeps the x minor/major ratio.
		double rw = xs.w * ru / xs.u;
		// Stroke the minor lines first.
		g.setColor(minorColor);
		if (rGridVisible)
		{
			double wmax = ru - rw / 2.;
			for (double r = rmin; r <= rmax; r += ru)
			{
				for (double r2 = rw; r2 < wmax; r2 += rw)
				{
					drawOval2(0., 0., r + r2, r + r2);
				}
			}
		}
		if (tGridVisible)
		{
			// These are 24 spokes at the minor level. Every third one is redrawn later in the
			// major colour.
			for (int i = 0; i < 24; ++i)
			{
				drawPoint(0., 0.);
				drawPointTo(rmax*MathUtilities.COS24[i], rmax*MathUtilities.SIN24[i]);
			}
		}
		// Then stroke the major lines last.
		g.setColor(majorColor);
		if (rGridVisible)
		{
			for (double r = rmin; r <= rmax; r += ru)
			{
				drawOval2(0., 0., r, r);
			}
		}
		if (tGridVisible)
		{
			for (int i = 0; i < 24; i += 3)
			{
				drawPoint(0., 0.);
				drawPointTo(rmax*MathUtilities.COS24[i], rmax*MathUtilities.SIN24[i]);
			}
		}
	}

	/**
	 * Paint polar grid lines at minor-tick spacings in the minor color, then
	 * polar grid lines at major-tick spacings in the major color.
	 */
	public void drawPolarGrid(Color minorColor, Color majorColor)
	{
		drawPolarGrid(minorColor, majorColor, true, true);
	}

	/**
	 * Paint line ticks at minor and major intervals.
	 */
	public void drawTicks(Color minorColor, Color majorColor, int minorSize, int majorSize, Orientation4 orientation, int inset)
	{
		int bottom = inset;
		int minorTop = bottom + minorSize;
		int majorTop = bottom + majorSize;
		if (orientation == Orientation4.SOUTH)
		{
			// For SOUTH and EAST the ticks grow inward from the far edge, counted from the last
			// pixel row or column.
			bottom = c.height - inset - 1;
			minorTop = bottom - minorSize;
			majorTop = bottom - majorSize;
		}
		else if (orientation == Orientation4.EAST)
		{
			bottom = c.width - inset - 1;
			minorTop = bottom - minorSize;
			majorTop = bottom - majorSize;
		}
		if (orientation.isNorthOrSouth())
		{
			for (double x = xmin; x <= xmax; x += xs.u)
			{
				int w = transformX(x);
				g.setColor(majorColor);
				g.drawLine(w, bottom, w, majorTop);
				g.setColor(minorColor);
				// Unlike drawGrid, this uses <= wmax.
				for (double x2 = xs.w; x2 <= xs.wmax; x2 += xs.w)
				{
					w = transformX(x + x2);
					g.drawLine(w, bottom, w, minorTop);
				}
			}
		}
		else
		{
			for (double y = ymin; y <= ymax; y += ys.u)
			{
				int h = transformY(y);
				g.setColor(majorColor);
				g.drawLine(bottom, h, majorTop, h);
				g.setColor(minorColor);
				for (double y2 = ys.w; y2 <= ys.wmax; y2 += ys.w)
				{
					h = transformY(y + y2);
					g.drawLine(bottom, h, minorTop, h);
				}
			}
		}
	}

	/**
	 * Paint orthogonal line ticks: major ticks span the inset area, minor
	 * ticks its middle third.
	 */
	public void drawTicksOrtho(Color minorColor, Color majorColor, Orientation4 orientation, int inset)
	{
		if (orientation.isNorthOrSouth())
		{
			int major1 = inset;
			int major2 = c.height - inset - 1;
			// Minor ticks cover only the middle part of the span, trimmed by a third of (extent -
			// inset) at each end.
			int minor1 = major1 + (c.height - inset) / 3;
			int minor2 = major2 - (c.height - inset) / 3;
			for (double x = xmin; x <= xmax; x += xs.u)
			{
				int w = transformX(x);
				g.setColor(majorColor);
				g.drawLine(w, major1, w, major2);
				g.setColor(minorColor);
				for (double x2 = xs.w; x2 <= xs.wmax; x2 += xs.w)
				{
					w = transformX(x + x2);
					g.drawLine(w, minor1, w, minor2);
				}
			}
		}
		else
		{
			int major1 = inset;
			int major2 = c.width - inset - 1;
			int minor1 = major1 + (c.width - inset) / 3;
			int minor2 = major2 - (c.width - inset) / 3;
			for (double y = ymin; y <= ymax; y += ys.u)
			{
				int h = transformY(y);
				g.setColor(majorColor);
				g.drawLine(major1, h, major2, h);
				g.setColor(minorColor);
				for (double y2 = ys.w; y2 <= ys.wmax; y2 += ys.w)
				{
					h = transformY(y + y2);
					g.drawLine(minor1, h, minor2, h);
				}
			}
		}
	}

	public Snap[] calcUnits(DecimalFormat df, Font font, Color foreground, Color background, Orientation4 orientation, Orientation4 alignment, int inset)
	{
		// Pre-fetch font metrics for the font.
		g.getFontMetrics(font);
		// The first pass counts the major steps with exactly the same loop as the second pass, so
		// the array fits and the label index n lines up with the tick position.
		int n = 0;
		if (orientation.isNorthOrSouth())
		{
			for (double x = xmin; x <= xmax; x += xs.u)
			{
				++n;
			}
		}
		else
		{
			for (double y = ymin; y <= ymax; y += ys.u)
			{
				++n;
			}
		}
		TextIcon icon;
		Snap[] units = new Snap [n];
		n = 0;
		if (orientation.isNorthOrSouth())
		{
			for (double x = xmin; x <= xmax; x += xs.u)
			{
				String text = df.format(x);
				// An empty formatted string leaves a null entry, so callers must skip null Snaps.
				if (text.length() < 1)
					units[n++] = null;
				else
				{
					icon = TextIconManager.DEFAULT.get(text, font, foreground, background, null, alignment, TextIcon.DEFAULT_INSETS, false);
					int w = icon.getIconWidth();
					int h = icon.getIconHeight();
					// The label is centred on the tick.
					int xx = transformX(x) - w/2;
					int yy;
					if (orientation == Orientation4.NORTH)
						yy = inset;
					else
						yy = c.height - h - inset;
					units[n++] = new Snap(icon, xx, yy);
				}
			}
		}
		else
		{
			for (double y = ymin; y <= ymax; y += ys.u)
			{
				String text = df.format(y);
				if (text.length() < 1)
					units[n++] = null;
				else
				{
					icon = TextIconManager.DEFAULT.get(text, font, foreground, background, null, alignment, TextIcon.DEFAULT_INSETS, false);
					int w = icon.getIconWidth();
					int h = icon.getIconHeight();
					int yy = transformY(y) - h/2;
					int xx;
					if (orientation == Orientation4.WEST)
						xx = inset;
					else
						xx = c.width - w - inset;
					units[n++] = new Snap(icon, xx, yy);
				}
			}
		}
		return (units);
	}

	public Snap[] calcUnits(Mutator mutator, Font font, Color foreground, Color background, Orientation4 orientation, Orientation4 alignment, int inset)
	{
		// Pre-fetch font metrics for the font.
		g.getFontMetrics(font);
		int n = 0;
		if (orientation.isNorthOrSouth())
		{
			for (double x = xmin; x <= xmax; x += xs.u)
			{
				++n;
			}
		}
		else
		{
			for (double y = ymin; y <= ymax; y += ys.u)
			{
				++n;
			}
		}
		TextIcon icon;
		Snap[] units = new Snap [n];
		n = 0;
		if (orientation.isNorthOrSouth())
		{
			for (double x = xmin; x <= xmax; x += xs.u)
			{
				String text = null;
				// Any failure in the mutator, including a null result, yields a null entry instead
				// of aborting the labelling.
				try {
					text = mutator.mutate(new Double(x)).toString();
				} catch (Exception e) {}
				if (text == null || text.length() < 1)
					units[n++] = null;
				else
				{
					icon = TextIconManager.DEFAULT.get(text, font, foreground, background, null, alignment, TextIcon.DEFAULT_INSETS, false);
					int w = icon.getIconWidth();
					int h = icon.getIconHeight();
					int xx = transformX(x) - w/2;
					int yy;
					if (orientation == Orientation4.NORTH)
						yy = inset;
					else
						yy = c.height - h - inset;
					units[n++] = new Snap(icon, xx, yy);
				}
			}
		}
		else
		{
			for (double y = ymin; y <= ymax; y += ys.u)
			{
				String text = null;
				try {
					text = mutator.mutate(new Double(y)).toString();
				} catch (Exception e) {}
				if (text == null || text.length() < 1)
					units[n++] = null;
				else
				{
					icon = TextIconManager.DEFAULT.get(text, font, foreground, background, null, alignment, TextIcon.DEFAULT_INSETS, false);
					int w = icon.getIconWidth();
					int h = icon.getIconHeight();
					int yy = transformY(y) - h/2;
					int xx;
					if (orientation == Orientation4.WEST)
						xx = inset;
					else
						xx = c.width - w - inset;
					units[n++] = new Snap(icon, xx, yy);
				}
			}
		}
		return (units);
	}

	/**
	 * Calculates settings (sans font) based on the current ranges.
	 */
	public void calcGraphics()
	{
		// Pre-allocate the Point used by drawPoint and drawPointTo.
		p = new Point();
		// Pixels per unit along each axis.
		double rx = c.width / xr.length();
		double ry = c.height / yr.length();
		// The Descriptor is rebuilt only when the pixels-per-unit ratio changes, so the grid
		// spacing stays the same across translations and same-scale range changes.
		if (xs == null || xs.d != rx)
			xs = new Descriptor(rx);
		if (ys == null || ys.d != ry)
			ys = new Descriptor(ry);
		// Calibrate tick and grid values across the respective ranges.
		xmin = xs.u * Math.floor(xr.getMin() / xs.u);
		xmax = xs.u * Math.ceil(xr.getMax() / xs.u);
		ymin = ys.u * Math.floor(yr.getMin() / ys.u);
		ymax = ys.u * Math.ceil(yr.getMax() / ys.u);
	}

	public static final class Extent
	{
		public double x, y, w, h;

		public Extent(double x, double y, double w, double h)
		{
			this.x = x;
			this.y = y;
			this.w = w;
			this.h = h;
		}

		public Extent add(Extent that)
		{
			// This grows this extent in place to the union of both and returns this.
			double xmin = Math.min(x, that.x);
			double ymin = Math.min(y, that.y);
			double xmax = Math.max(x + w, that.x + that.w);
			double ymax = Math.max(y + h, that.y + that.h);
			x = xmin;
			y = ymin;
			w = xmax - xmin;
			h = ymax - ymin;
			return (this);
		}

		// False if any field is NaN.
		public boolean isLegal()
		{
			// NaN is the only value not equal to itself.
			return (x == x && y == y && w == w && h == h);
		}
	}

	public static final class Snap
	{
		public final TextIcon icon;
		public final int x;
		public final int y;

		public Snap(TextIcon icon, int x, int y)
		{
			this.icon = icon;
			this.x = x;
			this.y = y;
		}
	}

	private static final class Descriptor
	{
		// Ratio between pixel space and real space.
		public final double d;
		/**
		 * These fields are all derived from d in the constructor.
		 */
		public final transient double i, u, w, wmax;

		public Descriptor(double d)
		{
			this.d = d;
			// i is the number of real units per pixel.
			i = 1 / d;
			// Set major grid spacing.
			double z = Math.pow(10., Math.ceil(MathUtilities.log10(i)) + 2);
			u = AWTUtilities.bestSpacing(z, d, OUTER_SPACER);
			// Set minor grid spacing based on the major spacing.
			w = AWTUtilities.bestSpacing(u, d, INNER_SPACER);
			// wmax bounds the minor offsets within one major division.
			wmax = u - w / 2;
		}

		public boolean equals(Object o)
		{
			// This assumes the argument is a Descriptor, since the cast is not checked first.
			Descriptor that = (Descriptor)o;
			return (d == that.d);
		}

		public int hashCode()
		{
			// Truncating the bits to an int drops the upper word, but hashes still agree whenever
			// equals holds.
			return ((int)Double.doubleToLongBits(d));
		}
	}
}
