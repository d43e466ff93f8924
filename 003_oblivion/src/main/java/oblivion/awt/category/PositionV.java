package oblivion.awt.category;

import oblivion.util.Category;

/**
 * The vertical positions, as named Category Items.
 */
public class PositionV extends Category.Item {
	/**
	 * Protected, so only subclasses create items; the name and value pass unchanged to
	 * Category.Item.
	 */
	protected PositionV(final String name, final Object value) {
		super(name, value);
	}
}
