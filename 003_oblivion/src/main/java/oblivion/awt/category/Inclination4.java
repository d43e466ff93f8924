package oblivion.awt.category;

import oblivion.util.Category;

/**
 * The inclinations, as named Category Items.
 */
public class Inclination4 extends Category.Item {
	/**
	 * Protected, so only subclasses create items; the name and value pass unchanged to
	 * Category.Item.
	 */
	protected Inclination4(final String name, final Object value) {
		super(name, value);
	}
}
