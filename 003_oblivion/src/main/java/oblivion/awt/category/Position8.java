package oblivion.awt.category;

import oblivion.util.Category;

/**
 * The eight border positions, as named Category Items.
 */
public class Position8 extends Category.Item {
	/**
	 * Protected, so only subclasses create items; the name and value pass unchanged to
	 * Category.Item.
	 */
	protected Position8(final String name, final Object value) {
		super(name, value);
	}
}
