package oblivion.awt.category;

import oblivion.util.Category;

/**
 * The eight compass orientations, as named Category Items.
 */
public class Orientation8 extends Category.Item {
	/**
	 * Protected, so only subclasses create items; the name and value pass unchanged to
	 * Category.Item.
	 */
	protected Orientation8(final String name, final Object value) {
		super(name, value);
	}
}
