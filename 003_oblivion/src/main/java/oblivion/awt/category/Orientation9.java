package oblivion.awt.category;

import oblivion.util.Category;

/**
 * The eight compass orientations and the centre, as named Category Items.
 */
public class Orientation9 extends Category.Item {
	/**
	 * Protected, so only subclasses create items; the name and value pass unchanged to
	 * Category.Item.
	 */
	protected Orientation9(final String name, final Object value) {
		super(name, value);
	}
}
