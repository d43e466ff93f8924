package oblivion.awt.category;

import oblivion.util.Category;

/**
 * The four compass orientations, compared by identity; each value is its compass code (1 north,
 * 3 east, 5 south, 7 west).
 */
public final class Orientation4 extends Category.Item {
	public static final Orientation4 NORTH = new Orientation4("North", 1);
	public static final Orientation4 EAST  = new Orientation4("East" , 3);
	public static final Orientation4 SOUTH = new Orientation4("South", 5);
	public static final Orientation4 WEST  = new Orientation4("West" , 7);

	/**
	 * Private, so the four constants are the only instances; this is what lets isNorthOrSouth and
	 * other callers compare by identity.
	 */
	private Orientation4(final String name, final int code) {
		super(name, Integer.valueOf(code));
	}

	/**
	 * Checks whether this orientation lies on the vertical axis.
	 *
	 * @return `true' for NORTH and SOUTH, otherwise `false'.
	 */
	public boolean isNorthOrSouth() {
		return this == NORTH || this == SOUTH;
	}
}
