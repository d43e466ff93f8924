package oblivion.math;

/**
 * Angle and table helpers for the drawing code: angles in radians, tables of sines and cosines of
 * evenly spaced angles.
 */
public final class MathUtilities
{
	private static final double TWO_PI = 2.0 * Math.PI;

	/**
	 * Cosines and sines of 24 angles 15 degrees apart, starting at zero.
	 */
	public static final double[] COS24 = cutPi(24, true);
	/**
	 * COS24[6] is cos(pi/2), which is near 0 but not exactly 0.
	 */
	public static final double[] SIN24 = cutPi(24, false);

	private MathUtilities()
	{
	}

	/**
	 * Brings an angle into [0, 2 pi).
	 */
	public static double constrain(double a)
	{
		// % keeps the sign of a, so -pi/2 becomes -pi/2 + 2 pi = 3 pi/2.
		a %= TWO_PI;
		return (a < 0.0) ? a + TWO_PI : a;
	}

	public static double log10(double x)
	{
		return Math.log10(x);
	}

	/**
	 * Cosines (or sines) of the n angles that cut the full turn into n equal parts, starting at
	 * zero.
	 */
	public static double[] cutPi(int n, boolean cos)
	{
		return cos ? cos(n, 0.0) : sin(n, 0.0);
	}

	/**
	 * Sines of the n angles phase + 2 pi i / n.
	 */
	public static double[] sin(int n, double phase)
	{
		double[] v = new double[n];
		for (int i = 0; i < n; i++)
			v[i] = Math.sin(phase + TWO_PI * i / n);
		return v;
	}

	/**
	 * Cosines of the n angles phase + 2 pi i / n.
	 */
	public static double[] cos(int n, double phase)
	{
		double[] v = new double[n];
		for (int i = 0; i < n; i++)
			v[i] = Math.cos(phase + TWO_PI * i / n);
		return v;
	}
}
