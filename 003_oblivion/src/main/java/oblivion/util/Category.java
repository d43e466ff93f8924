package oblivion.util;

/**
 * A Category is a fixed list of named Items of one type, with a default Item.
 */
public class Category {
	private final Class  type;
	private final Item[] items;
	private final Item   defaultItem;

	/**
	 * A constructor with mandatory fields.
	 *
	 * @param type        The class of the Items.
	 * @param items       The Items.
	 * @param defaultItem The default Item.
	 */
	public Category(final Class type, final Item[] items, final Item defaultItem) {
		this.type        = type;
		this.items       = items;
		this.defaultItem = defaultItem;
	}

	/**
	 * Retrieves the class of the Items.
	 */
	public Class getType() {
		return type;
	}

	/**
	 * Retrieves the Item named `name'.
	 *
	 * @return The Item, or `null' if none has that name.
	 */
	public Item getItem(final String name) {
		for(int i = 0; i < items.length; ++i) {
			if(items[i].name.equals(name)) {
				return items[i];
			}
		}
		return null;
	}

	/**
	 * Retrieves the Item whose value equals `value'.
	 *
	 * @return The Item, or `null' if none has that value.
	 */
	public Item getItem(final Object value) {
		for(int i = 0; i < items.length; ++i) {
			if(items[i].value.equals(value)) {
				return items[i];
			}
		}
		return null;
	}

	/**
	 * A named value of a Category.
	 */
	public static class Item {
		private final String name;
		private final Object value;

		protected Item(final String name, final Object value) {
			this.name  = name;
			this.value = value;
		}

		public Object getValue() {
			return value;
		}

		public String toString() {
			return name;
		}
	}
}
