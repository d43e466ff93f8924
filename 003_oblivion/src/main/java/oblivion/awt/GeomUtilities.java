package oblivion.awt;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oblivion.math.MathUtilities;

public final class GeomUtilities
{
	public static final boolean APPROXIMATE_OVALS = false;

	/**
	 * Circles and arcs are drawn as 64-sided polygons; n-gons with 64 or more sides fall back to a
	 * true ellipse.
	 */
	private static final int SIDES = 64;
	/**
	 * Converts radians to segment index: one full turn is 64 segments.
	 */
	private static final double USIDE = SIDES / (Math.PI * 2);
	private static final double[] SIN = MathUtilities.cutPi(SIDES, false);
	private static final double[] COS = MathUtilities.cutPi(SIDES, true);

	private static final GeneralPath CIRCLE = new GeneralPath();

	static {
		int i;

		// Unit circle fitted to the box (0,0)-(1,1), starting at angle zero.
		CIRCLE.moveTo(1f, .5f);
		for (i = 1; i < SIDES; i++) {
			CIRCLE.lineTo((float) (.5 + .5 * COS[i]), (float) (.5 + .5 * SIN[i]));
		}
		CIRCLE.closePath();
	}

	/*
	 * Unit n-gons cached by side count
	 * */
	private static final GeneralPath[] NGONS = new GeneralPath[SIDES];

	/*
	 * Normalized: r is scaled so the area matches a circle of radius r
	 * */
	public static Shape createNgon(double x, double y, int n, double r, boolean normalized)
	{
		// NGONS only has slots 0..63, so larger n must not reach the cache.
		if (n > SIDES - 1) {
			return createOval(x - r, y - r, r * 2, r * 2);
		}

		final double[] sin = MathUtilities.sin(n, Math.PI / 2);
		final double[] cos = MathUtilities.cos(n, Math.PI / 2);
		// n below 3 or negative is not checked; a negative n would fail on this index.
		GeneralPath ngon = NGONS[n];

		if (ngon == null) {
			ngon = new GeneralPath(GeneralPath.WIND_NON_ZERO, n);
			ngon.moveTo((float) cos[0], (float) sin[0]);
			for (int i = 1; i < n; i++) {
				ngon.lineTo((float) cos[i], (float) sin[i]);
			}
			ngon.closePath();
			NGONS[n] = ngon;
		}

		if (normalized) {
			// Area of the unit n-gon as n equal triangles from the centre, each using the first
			// two vertices.
			double unitArea = .5 * n * (cos[0] * sin[1] - cos[1] * sin[0]);
			// Example: n = 4 gives unit area 2, so u = sqrt(pi/2), about 1.25.
			double u = Math.sqrt(Math.PI / unitArea);
			r *= u;
		}

		final AffineTransform tt = new AffineTransform();
		// Translate then scale maps the unit shape to centre (x, y) with radius r.
		tt.translate(x, y);
		tt.scale(r, r);

		return tt.createTransformedShape(ngon);
	}

	public static Shape createOval(double x, double y, double w, double h)
	{
		return new Ellipse2D.Double(x, y, w, h);
	}

	/*
	 * Types 0..2 trace the arc (open, closed, pie), 3 and 4 only the radii
	 * */
	public static Shape createArc(double x, double y, double w, double h, double sa, double ea, int type)
	{
		// Both angles are normalised first so span can compare them as segment indices.
		final double a1 = MathUtilities.constrain(sa);
		final double a2 = MathUtilities.constrain(ea);
		final GeneralPath path = new GeneralPath();

		switch (type) {
			case 0:
				// Case 0 is an open arc, 1 closes the chord, 2 adds the centre to make a pie.
				path.moveTo((float) Math.cos(a1), (float) Math.sin(a1));
				span(path, a1, a2);
				path.lineTo((float) Math.cos(a2), (float) Math.sin(a2));
				break;
			case 1:
				path.moveTo((float) Math.cos(a1), (float) Math.sin(a1));
				span(path, a1, a2);
				path.lineTo((float) Math.cos(a2), (float) Math.sin(a2));
				path.closePath();
				break;
			case 2: 
				path.moveTo((float) Math.cos(a1), (float) Math.sin(a1));
				span(path, a1, a2);
				path.lineTo((float) Math.cos(a2), (float) Math.sin(a2));
				path.lineTo(0, 0);
				path.closePath();
				break;
			// Cases 3 and 4 trace only the two radii, with 4 closing them into a triangle.
			case 3:
				path.moveTo((float) Math.cos(a2), (float) Math.sin(a2));
				path.lineTo(0, 0);
				path.lineTo((float) Math.cos(a1), (float) Math.sin(a1));
				break;
			case 4:
				path.moveTo((float) Math.cos(a2), (float) Math.sin(a2));
				path.lineTo(0, 0);
				path.lineTo((float) Math.cos(a1), (float) Math.sin(a1));
				path.closePath();
				break;
			default:
				break;
		}

		final AffineTransform tt = new AffineTransform();
		tt.translate(x, y);
		tt.scale(w * .5, h * .5);

		return tt.createTransformedShape(path);
	}

	/*
	 * Ring segment between inner radius ir and outer radius or
	 * */
	public static Shape createBow(double x, double y, double w, double h, double sa, double ea, double ir,
			double or)
	{
		final double a1 = MathUtilities.constrain(sa);
		final double a2 = MathUtilities.constrain(ea);
		final GeneralPath path = new GeneralPath();

		// Outer arc runs forward from a1 to a2, inner arc back from a2 to a1, so the outline is
		// one closed loop.
		path.moveTo((float) (or * Math.cos(a1)), (float) (or * Math.sin(a1)));
		span(path, a1, a2, or, false);
		path.lineTo((float) (or * Math.cos(a2)), (float) (or * Math.sin(a2)));
		path.lineTo((float) (ir * Math.cos(a2)), (float) (ir * Math.sin(a2)));
		span(path, a1, a2, ir, true);
		path.lineTo((float) (ir * Math.cos(a1)), (float) (ir * Math.sin(a1)));
		path.closePath();

		final AffineTransform tt = new AffineTransform();
		tt.translate(x, y);
		tt.scale(w * .5, h * .5);

		return tt.createTransformedShape(path);
	}

	/**
	 * Adds the 64-gon vertices strictly between a1 and a2; floor for the reverse pass and ceil for
	 * the forward pass keep the end points out.
	 */
	private static void span(GeneralPath path, double a1, double a2, double r, boolean reverse)
	{
		int sn, en;

		if (reverse) {
			sn = (int) Math.floor(a1 * USIDE);
			en = (int) Math.floor(a2 * USIDE);

			if (sn == en) {
				return;
			}
			// An arc crossing angle zero wraps by adding a full turn, and i % SIDES brings the
			// index back into the tables.
			if (en < sn) {
				en += SIDES;
			}

			for (int i = en; i > sn; i--) {
				path.lineTo((float) (r * COS[i % SIDES]), (float) (r * SIN[i % SIDES]));
			}
		}
		else {
			sn = (int) Math.ceil(a1 * USIDE);
			en = (int) Math.ceil(a2 * USIDE);

			// Equal indices mean no table vertex lies between the angles, so only the end points
			// are drawn.
			if (sn == en) {
				return;
			}
			if (en < sn) {
				en += SIDES;
			}

			for (int i = sn; i < en; i++) {
				path.lineTo((float) (r * COS[i % SIDES]), (float) (r * SIN[i % SIDES]));
			}
		}
	}

	private static void span(GeneralPath path, double a1, double a2)
	{
		span(path, a1, a2, 1, false);
	}

	/*
	 * Transform that applies t about the center of the shape's bounds
	 * */
	public static AffineTransform transformAboutCenter(Shape center, final AffineTransform t)
	{
		// Null in means null out; the overloads below do not check for it and would throw.
		if (center == null || t == null) {
			return null;
		}

		final Rectangle2D r = center.getBounds2D();
		final double x = r.getCenterX();
		final double y = r.getCenterY();

		// Translate to the centre, apply t, then translate back; reversing the order would move
		// the shape instead.
		final AffineTransform tt = AffineTransform.getTranslateInstance(x, y);
		tt.concatenate(t);
		tt.translate(-x, -y);

		return tt;
	}

	public static Shape transformAboutCenter(Shape center, Shape shape, final AffineTransform t)
	{
		final AffineTransform tt = transformAboutCenter(center, t);
		return tt.createTransformedShape(shape);
	}

	public static Shape[] transformAboutCenter(Shape center, final Shape[] shapes, final AffineTransform t)
	{
		final AffineTransform tt = transformAboutCenter(center, t);
		final Shape[] sh = new Shape[shapes.length];
		for (int i = 0; i < shapes.length; i++) {
			sh[i] = tt.createTransformedShape(shapes[i]);
		}
		return sh;
	}

	/*
	 * Get a shape with the desired center point
	 * */
	public static Shape recenter(Shape shape, final Point2D center)
	{
		if (shape == null || center == null) {
			return shape;
		}

		final Rectangle2D r = shape.getBounds2D();
		final double x = r.getCenterX();
		final double y = r.getCenterY();

		// Moves the bounds centre to the origin, then to the target centre.
		final AffineTransform tt = AffineTransform.getTranslateInstance(-x, -y);
		tt.translate(center.getX(), center.getY());

		return tt.createTransformedShape(shape);
	}

	/*
	 * Point where the segment from the rect center to p crosses the rect's edge,
	 * edges tried top, bottom, left, right; null if there is none
	 * */
	public static Point2D centersect(final Point2D p, final Rectangle2D r)
	{
		final double ax = r.getCenterX();
		final double ay = r.getCenterY();
		final double bx = p.getX();
		final double by = p.getY();
		final double x1 = r.getMinX();
		final double y1 = r.getMinY();
		final double x2 = r.getMaxX();
		final double y2 = r.getMaxY();
		Point2D q = null;

		q = intersection(ax, ay, bx, by, x1, y1, x2, y1, q);
		if (q != null) {
			return q;
		}

		q = intersection(ax, ay, bx, by, x1, y2, x2, y2, q);
		if (q != null) {
			return q;
		}

		q = intersection(ax, ay, bx, by, x1, y1, x1, y2, q);
		if (q != null) {
			return q;
		}

		q = intersection(ax, ay, bx, by, x2, y1, x2, y2, q);
		if (q != null) {
			return q;
		}

		return null;
	}

	/*
	 * Intersection of segments ab and cd; null if they are parallel or don't meet
	 * */
	public static Point2D intersection(final double ax, final double ay, final double bx, final double by,
			final double cx, final double cy, final double dx, final double dy, final Point2D p)
	{
		// Cross-product determinant; zero means the segments are parallel or collinear.
		double e =
				ax * (dy - cy) + bx * (cy - dy) + cx * (ay - by) + dx * (by - ay);
		if (e == 0) {
			return null;
		}

		e = 1.0 / e;
		final double s =
				e * (ax * (dy - cy) + cx * (ay - dy) + dx * (cy - ay));
		final double t =
				-e * (ax * (cy - by) + bx * (ay - cy) + cx * (by - ay));
		// s and t are the parameters along ab and cd; both must lie in 0..1 for the segments to
		// meet.
		if (0 <= s && s <= 1 && 0 <= t && t <= 1) {
			// Reuses p when given to avoid allocating; the return value is then the caller's
			// object.
			final Point2D q = (p == null ? new Point2D.Double() : p);
			q.setLocation(ax + s * (bx - ax), ay + s * (by - ay));
			return q;
		}
		else {
			return null;
		}
	}

	/*
	 * Cardinal spline through x,y pairs; slack scales the tangents,
	 * slack = 0 gives straight segments
	 * */
	public static GeneralPath cardinalSpline(final float[] pts, final float slack, final boolean closed)
	{
		final GeneralPath p = new GeneralPath();
		int i;
		final int len = pts.length;

		float dx2, dy2;
		float dx1, dy1;

		// Setup first point
		p.moveTo(pts[0], pts[1]);

		// Must have at least 3 points (6 coordinates)
		if (len < 6) {
			throw new IllegalArgumentException("Spline requires 3+ points");
		}

		// Setup initial tangent vector
		if (closed) {
			// Closed shape, so calculate from last point to second point
			dx2 = pts[2] - pts[len - 2];
			dy2 = pts[3] - pts[len - 1];
		}
		else {
			// Open curves take the first tangent from point 0 toward point 2.
			dx2 = pts[4] - pts[0];
			dy2 = pts[5] - pts[1];
		}

		// Main Loop for 1st to last-1 points (so a curve can be drawn).
		for (i = 2; i < len - 2; i = i + 2) {
			dx1 = dx2;
			dy1 = dy2;
			dx2 = pts[i + 2] - pts[i - 2];
			dy2 = pts[i + 3] - pts[i - 1];

			// Each Bezier joins the previous point to point i, with control points offset by slack
			// times the neighbouring tangents.
			p.curveTo(pts[i - 2] + slack * dx1, pts[i - 1] + slack * dy1, pts[i] - slack * dx2, pts[i + 1]
					- slack * dy2, pts[i], pts[i + 1]);
		}

		if (closed) {
			// add a single segment to end point, tangent calculated to first point

			dx1 = dx2;
			dy1 = dy2;
			// After the loop, i is the index of the last point.
			dx2 = pts[0] - pts[i - 2];
			dy2 = pts[1] - pts[i - 1];

			p.curveTo(pts[i - 2] + slack * dx1, pts[i - 1] + slack * dy1, pts[i] - slack * dx2, pts[i + 1]
					- slack * dy2, pts[i], pts[i + 1]);

			// one more segment to go back to first control point

			dx1 = dx2;
			dy1 = dy2;
			dx2 = pts[2] - pts[len - 2];
			dy2 = pts[3] - pts[len - 1];

			p.curveTo(pts[len - 2] + slack * dx1, pts[len - 1] + slack * dy1, pts[0] - slack * dx2, pts[1]
					- slack * dy2, pts[0], pts[1]);

			p.closePath();
		}
		else {
			// Only two more points left
			// add one last points, tangent calculated by last two points

			p.curveTo(pts[i - 2] + slack * dx2, pts[i - 1] + slack * dy2, pts[i] - slack * dx2, pts[i + 1]
					- slack * dy2, pts[i], pts[i + 1]);
		}
		return p;
	}
}
