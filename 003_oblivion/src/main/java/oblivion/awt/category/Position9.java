package oblivion.awt.category;

import oblivion.util.Category;

/**
 * The eight border positions and the centre, as named Category Items.
 */
public class Position9 extends Category.Item {
	/**
	 * Protected, so only subclasses create items; the name and value pass unchanged to
	 * Category.Item.
	 */
	protected Position9(final String name, final Object value) {
		super(name, value);
	}
}
