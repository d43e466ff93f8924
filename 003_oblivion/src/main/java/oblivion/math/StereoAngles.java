package oblivion.math;

/**
 * View angles in radians, compared by value: phi is the elevation, theta the azimuth and eta the
 * roll; epc is the angle between the left and the right eye of a stereo pair.
 */
public final class StereoAngles
{
	private static final double TWO_PI = 2.0 * Math.PI;

	/**
	 * Four degrees between the eyes.
	 */
	private static final double EPC = Math.PI / 45.0;

	private final double phi;
	private final double theta;
	private final double eta;
	private final double epc;

	public StereoAngles()
	{
		this(0.0, 0.0, 0.0, EPC);
	}

	public StereoAngles(StereoAngles a)
	{
		this(a.phi, a.theta, a.eta, a.epc);
	}

	/**
	 * Values are stored as given; only rotate brings them into range.
	 */
	public StereoAngles(double phi, double theta, double eta, double epc)
	{
		this.phi = phi;
		this.theta = theta;
		this.eta = eta;
		this.epc = epc;
	}

	public double getPhi()
	{
		return phi;
	}

	public double getTheta()
	{
		return theta;
	}

	public double getEta()
	{
		return eta;
	}

	public double getEpc()
	{
		return epc;
	}

	/**
	 * New angles turned by the deltas, each brought back into [0, 2 pi); epc is kept.
	 */
	public StereoAngles rotate(double dphi, double dtheta, double deta)
	{
		// epc is carried over unchanged and never wrapped.
		return new StereoAngles(wrap(phi + dphi), wrap(theta + dtheta), wrap(eta + deta), epc);
	}

	private static double wrap(double a)
	{
		// floor wraps negatives as well: -pi/2 gives 3 pi/2, and 5 pi gives pi.
		return a - TWO_PI * Math.floor(a / TWO_PI);
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof StereoAngles))
			return false;

		StereoAngles a = (StereoAngles)o;

		// Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which matches hashCode.
		return (Double.compare(phi, a.phi) == 0) && (Double.compare(theta, a.theta) == 0) &&
			(Double.compare(eta, a.eta) == 0) && (Double.compare(epc, a.epc) == 0);
	}

	public int hashCode()
	{
		return Double.hashCode(phi) + 31 * (Double.hashCode(theta) +
			31 * (Double.hashCode(eta) + 31 * Double.hashCode(epc)));
	}
}
