package oblivion.math;

/**
 * A point (or a per-axis factor) in three dimensions, compared by value. A new point is
 * (1, 1, 1), the neutral scale; multiply(0.0) gives the zero point.
 */
public final class DoublePoint3D
{
	public final double x;
	public final double y;
	public final double z;

	public DoublePoint3D()
	{
		this(1.0, 1.0, 1.0);
	}

	public DoublePoint3D(DoublePoint3D p)
	{
		this(p.x, p.y, p.z);
	}

	private DoublePoint3D(double x, double y, double z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * A new point with every coordinate multiplied by f.
	 */
	public DoublePoint3D multiply(double f)
	{
		// For example, (1, 2, 3) multiplied by 2 gives (2, 4, 6).
		return new DoublePoint3D(x * f, y * f, z * f);
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof DoublePoint3D))
			return false;

		DoublePoint3D p = (DoublePoint3D)o;

		// Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which matches
		// Double.hashCode.
		return (Double.compare(x, p.x) == 0) && (Double.compare(y, p.y) == 0) &&
			(Double.compare(z, p.z) == 0);
	}

	public int hashCode()
	{
		return Double.hashCode(x) + 31 * (Double.hashCode(y) + 31 * Double.hashCode(z));
	}
}
