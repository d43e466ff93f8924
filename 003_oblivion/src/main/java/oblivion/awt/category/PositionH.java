package oblivion.awt.category;

import oblivion.util.Category;

/**
 * The horizontal positions, as named Category Items.
 */
public class PositionH extends Category.Item {
	/**
	 * Protected, so only subclasses create items; the name and value pass unchanged to
	 * Category.Item.
	 */
	protected PositionH(final String name, final Object value) {
		super(name, value);
	}
}
