package oblivion.util;

/**
 * An indexed sequence of Objects, read with `at' and written with `put'.
 */
public interface Sequential {
	/**
	 * Retrieves the number of items.
	 *
	 * @return The sequence's size.
	 */
	public int size();

	/**
	 * Retrieves the item at `index'.
	 *
	 * @param index An index in [0, size()).
	 *
	 * @return The item at `index'.
	 */
	public Object at(final int index);

	/**
	 * Replaces the item at `index'.
	 *
	 * @param index An index in [0, size()).
	 * @param item  The new item.
	 *
	 * @return The item previously at `index'.
	 */
	public Object put(final int index, final Object item);

	/**
	 * A Sequential view of an array, or of its first `count' items.
	 */
	public static final class Objects implements Sequential {
		private final Object[] items;
		/**
		 * `count' may be smaller than items.length, and size() reports `count'.
		 */
		private final int      count;

		public Objects(final Object[] items, final int count) {
			// The array is shared, so writes through put show in the caller's array and the
			// reverse.
			this.items = items;
			this.count = count;
		}

		public Objects(final Object[] items) {
			this(items, items.length);
		}

		public int size() {
			return count;
		}

		/**
		 * Indexes are checked against the array's length, not against `count'.
		 */
		public Object at(final int index) {
			return items[index];
		}

		public Object put(final int index, final Object item) {
			final Object previous = items[index];
			items[index] = item;
			return previous;
		}
	}

	/**
	 * A Sequential view of a java.util.Vector.
	 */
	public static final class Vector implements Sequential {
		private final java.util.Vector items;

		public Vector(final java.util.Vector items) {
			this.items = items;
		}

		public int size() {
			return items.size();
		}

		public Object at(final int index) {
			return items.elementAt(index);
		}

		public Object put(final int index, final Object item) {
			// set returns the previous element, as put's contract requires.
			return items.set(index, item);
		}
	}
}
