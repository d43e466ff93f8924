package oblivion.awt;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

import oblivion.math.DoublePoint3D;
import oblivion.math.StereoAngles;

/**
 * Draws 3-D points on a Graphics. A point is moved by -origin and multiplied by scale, turned by
 * theta about the vertical axis (shifted by half of epc for the left (-1) or right (+1) eye),
 * by phi about the horizontal axis and by eta about the line of sight, and then projected
 * straight onto the bounds: one unit is half the shorter side, (0, 0, 0) is the centre and y
 * points up. Sizes (w, h) and distances are in pixels.
 */
public final class StereoGraphics
{
	/**
	 * Minor grid lines per unit on each side of an axis.
	 */
	private static final int GRID = 4;

	private Graphics g;
	private DoublePoint3D origin;
	private DoublePoint3D scale;
	private double cx, cy, unit;
	/**
	 * The sines and cosines are cached so that project does no trigonometry.
	 */
	private double ct, st, cp, sp, ce, se;

	public StereoGraphics(Rectangle bounds, Graphics g, int eye, StereoAngles angles,
						  DoublePoint3D origin, DoublePoint3D scale)
	{
		set(bounds, g, eye, angles, origin, scale);
	}

	public void set(Rectangle bounds, Graphics g, int eye, StereoAngles angles,
					DoublePoint3D origin, DoublePoint3D scale)
	{
		// With epc 0.1 the left eye uses theta - 0.05 and the right eye theta + 0.05; eye 0 uses
		// theta itself.
		double theta = angles.getTheta() + 0.5 * eye * angles.getEpc();

		this.g = g;
		this.origin = origin;
		this.scale = scale;
		cx = bounds.x + 0.5 * bounds.width;
		cy = bounds.y + 0.5 * bounds.height;
		// For an 800 by 600 bounds, unit is 300, so -1 to 1 spans 600 pixels around the centre
		// (400, 300).
		unit = 0.5 * Math.min(bounds.width, bounds.height);
		ct = Math.cos(theta);
		st = Math.sin(theta);
		cp = Math.cos(angles.getPhi());
		sp = Math.sin(angles.getPhi());
		ce = Math.cos(angles.getEta());
		se = Math.sin(angles.getEta());
	}

	public Graphics getGraphics()
	{
		return g;
	}

	public void setColor(Color c)
	{
		g.setColor(c);
	}

	/**
	 * The screen point of (x, y, z).
	 */
	public Point transformPoint(double x, double y, double z)
	{
		// For example, x 3 with origin 1 and scale 0.5 gives 1.0.
		return project((x - origin.x) * scale.x, (y - origin.y) * scale.y,
					   (z - origin.z) * scale.z);
	}

	/**
	 * The screen point of a point already moved and scaled.
	 */
	private Point project(double vx, double vy, double vz)
	{
		// This turns about the vertical axis by theta.
		double x1 = ct * vx + st * vz;
		double z1 = ct * vz - st * vx;
		// Only y is turned by phi; x is unchanged and depth is dropped by the projection.
		double y2 = cp * vy - sp * z1;
		// This turns by eta within the screen plane.
		double x3 = ce * x1 - se * y2;
		double y3 = se * x1 + ce * y2;

		// Screen y grows downwards, so y3 is subtracted. With centre (400, 300) and unit 300, (1,
		// 0.5) gives (700, 150).
		return new Point((int)Math.round(cx + unit * x3), (int)Math.round(cy - unit * y3));
	}

	/**
	 * The w by h screen rectangle centred on the screen point of (x, y, z).
	 */
	public Rectangle getBounds(double x, double y, double z, double w, double h)
	{
		Point p = transformPoint(x, y, z);
		int iw = (int)Math.round(w);
		int ih = (int)Math.round(h);

		// Integer halving puts an odd extra pixel right and below: a width of 5 starts 2 left of
		// centre.
		return new Rectangle(p.x - iw / 2, p.y - ih / 2, iw, ih);
	}

	public void drawRect(double x, double y, double z, double w, double h)
	{
		Rectangle r = getBounds(x, y, z, w, h);

		g.drawRect(r.x, r.y, r.width, r.height);
	}

	public void fillRect(double x, double y, double z, double w, double h)
	{
		Rectangle r = getBounds(x, y, z, w, h);

		g.fillRect(r.x, r.y, r.width, r.height);
	}

	public void drawOval(double x, double y, double z, double w, double h)
	{
		Rectangle r = getBounds(x, y, z, w, h);

		g.drawOval(r.x, r.y, r.width, r.height);
	}

	public void fillOval(double x, double y, double z, double w, double h)
	{
		Rectangle r = getBounds(x, y, z, w, h);

		g.fillOval(r.x, r.y, r.width, r.height);
	}

	public void drawLine(double x1, double y1, double z1, double x2, double y2, double z2)
	{
		drawLine(transformPoint(x1, y1, z1), transformPoint(x2, y2, z2));
	}

	private void drawLine(Point a, Point b)
	{
		g.drawLine(a.x, a.y, b.x, b.y);
	}

	public void drawPoint(double x, double y, double z)
	{
		Point p = transformPoint(x, y, z);

		// A zero-length line draws a single pixel.
		g.drawLine(p.x, p.y, p.x, p.y);
	}

	/**
	 * The squared screen distance from p to the screen point of (x, y, z).
	 */
	public double pointDistanceSquared(double x, double y, double z, Point p)
	{
		// The distance is squared to avoid a square root; compare it with a squared tolerance.
		return transformPoint(x, y, z).distanceSq(p);
	}

	/**
	 * The squared screen distance from p to the screen segment between two points.
	 */
	public double pointLineDistanceSquared(double x1, double y1, double z1,
										   double x2, double y2, double z2, Point p)
	{
		Point a = transformPoint(x1, y1, z1);
		Point b = transformPoint(x2, y2, z2);

		// This measures to the segment, not to the infinite line through it.
		return Line2D.ptSegDistSq(a.x, a.y, b.x, b.y, p.x, p.y);
	}

	/**
	 * Draws the chosen axes through the origin, from -1 to 1 along each, in the major color,
	 * over a grid in the minor color in each plane of two chosen axes.
	 */
	public void drawAxes(Color minor, Color major, boolean x, boolean y, boolean z)
	{
		boolean[] on = { x, y, z };

		g.setColor(minor);

		// Each plane is visited as (a, b) and (b, a), so lines run along both axes. With GRID 4
		// the offsets are ±0.25 to ±1, and 0 is left for the major axis.
		for (int a = 0; a < 3; a++)
			for (int b = 0; b < 3; b++)
				if ((a != b) && on[a] && on[b])
					for (int k = -GRID; k <= GRID; k++)
						if (k != 0)
							drawAxis(a, b, (double)k / GRID);

		g.setColor(major);

		// The second axis only fixes which coordinate gets d, and d is 0, so any other axis would
		// do.
		for (int a = 0; a < 3; a++)
			if (on[a])
				drawAxis(a, (a + 1) % 3, 0.0);
	}

	/**
	 * The line from -1 to 1 along axis a, at offset d along axis b.
	 */
	private void drawAxis(int a, int b, double d)
	{
		double[] p = new double[3];
		double[] q = new double[3];

		p[a] = -1.0;
		q[a] = 1.0;
		p[b] = d;
		q[b] = d;
		// This is scaled but not shifted by origin, so the axes pass through the data point origin
		// and reach 1 data unit either side of it.
		drawLine(project(p[0] * scale.x, p[1] * scale.y, p[2] * scale.z),
				 project(q[0] * scale.x, q[1] * scale.y, q[2] * scale.z));
	}
}
