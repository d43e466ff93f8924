package oblivion.awt;

/**
 * Constants shared by the drawing and dragging code. Direction codes: 0 centre, then 1 north to 8
 * northwest clockwise (11 horizontal and 12 vertical have no name).
 */
public interface AWTConstants
{
	/**
	 * Names of the direction codes 0 to 8, indexed by code.
	 */
	public static final String[] COMPASS_NAMES = {
		"Center", "North", "Northeast", "East", "Southeast",
		"South", "Southwest", "West", "Northwest"
	};
}
