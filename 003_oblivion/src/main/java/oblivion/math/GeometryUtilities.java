package oblivion.math;

import java.awt.geom.Point2D;

/**
 * Segment intersection and the distance from an origin to the edge it looks through.
 */
public final class GeometryUtilities
{
	private GeometryUtilities()
	{
	}

	/**
	 * The point where segment ab meets segment cd, stored in p (or a new point when p is null);
	 * null when they are parallel or do not meet.
	 */
	public static Point2D.Double intersection(Point2D.Double a, Point2D.Double b,
											  Point2D.Double c, Point2D.Double d,
											  Point2D.Double p)
	{
		double rx = b.x - a.x;
		double ry = b.y - a.y;
		double sx = d.x - c.x;
		double sy = d.y - c.y;
		// This cross product is zero for parallel or collinear segments, and for a segment of zero
		// length.
		double e = rx * sy - ry * sx;

		if (e == 0.0)
			return null;

		// t runs along ab and u along cd; both must lie in 0..1.
		double t = ((c.x - a.x) * sy - (c.y - a.y) * sx) / e;
		double u = ((c.x - a.x) * ry - (c.y - a.y) * rx) / e;

		// Endpoints count as hits: t or u of exactly 0 or 1 passes.
		if ((t < 0.0) || (t > 1.0) || (u < 0.0) || (u > 1.0))
			return null;

		// A given p is overwritten and returned.
		Point2D.Double q = (p == null) ? new Point2D.Double() : p;
		q.x = a.x + t * rx;
		q.y = a.y + t * ry;
		return q;
	}

	/**
	 * The distance from the origin to where the segment from the origin to (bx, by) crosses the
	 * edge (x1, y1)-(x2, y2), or -1.0 when it does not cross it.
	 */
	public static double inset(double bx, double by, double x1, double y1, double x2, double y2)
	{
		Point2D.Double q = intersection(new Point2D.Double(), new Point2D.Double(bx, by),
										new Point2D.Double(x1, y1), new Point2D.Double(x2, y2),
										null);

		// For example, with b = (4, 0) and the edge (2, -1)-(2, 1), t is 0.5, q is (2, 0) and the
		// distance is 2.
		return (q == null) ? -1.0 : Math.sqrt(q.x * q.x + q.y * q.y);
	}
}
