package oblivion.awt.category;

import oblivion.util.Category;

/**
 * The four side positions, as named Category Items.
 */
public class Position4 extends Category.Item {
	/**
	 * Protected, so only subclasses create items; the name and value pass unchanged to
	 * Category.Item.
	 */
	protected Position4(final String name, final Object value) {
		super(name, value);
	}
}
