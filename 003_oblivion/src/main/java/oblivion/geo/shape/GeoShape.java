package oblivion.geo.shape;

import oblivion.awt.StereoGraphics;

/**
 * A geographic shape, drawn flat at a depth z through the projection of a StereoGraphics.
 */
public abstract class GeoShape
{
	/**
	 * z is the depth at which the flat shape is placed in the projection.
	 */
	public abstract void fill(StereoGraphics sg, double z);

	public abstract void draw(StereoGraphics sg, double z);
}
