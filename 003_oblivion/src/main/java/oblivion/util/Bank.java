package oblivion.util;

/**
 * A Bank is a growable, unsynchronized sequence of Objects (null items allowed).
 */
public final class Bank implements Sequential, Cloneable {
	/**
	 * The items; only the first `count' are in use.
	 */
	private Object[] items;

	/**
	 * The number of items.
	 */
	private int      count;

	/**
	 * A constructor with a mandatory initial `capacity'.
	 *
	 * @param capacity The initial capacity.
	 */
	public Bank(final int capacity) {
		// The capacity is at least 1 so that doubling in add always grows the array; a capacity of
		// 0 would stay 0.
		items = new Object[Math.max(capacity, 1)];
	}

	/**
	 * A constructor with no mandatory fields.
	 */
	public Bank() {
		this(10);
	}

	public int size() {
		return count;
	}

	public Object at(final int index) {
		check(index);
		return items[index];
	}

	public Object put(final int index, final Object item) {
		check(index);
		final Object previous = items[index];
		items[index] = item;
		return previous;
	}

	/**
	 * Appends `item' to the end of this Bank.
	 *
	 * @param item The item to append.
	 */
	public void add(final Object item) {
		if(count == items.length) {
			// The array doubles, for example from the default 10 to 20, then 40.
			final Object[] grown = new Object[2*count];
			System.arraycopy(items, 0, grown, 0, count);
			items = grown;
		}
		items[count++] = item;
	}

	/**
	 * Removes the first occurrence of `item', keeping the order of the others.
	 *
	 * @param item The item to remove.
	 *
	 * @return `true' if `item' was found, otherwise `false'.
	 */
	public boolean remove(final Object item) {
		final int index = indexOf(item);
		if(index < 0) {
			return false;
		}
		// The tail shifts left by one: removing index 2 of 5 items moves items 3 and 4 to 2 and 3.
		System.arraycopy(items, index + 1, items, index, count - index - 1);
		// Clears the freed slot so the array no longer holds the removed reference.
		items[--count] = null;
		return true;
	}

	/**
	 * Checks whether `item' is in this Bank, by equality.
	 *
	 * @param item The item to find.
	 *
	 * @return `true' if found, otherwise `false'.
	 */
	public boolean contains(final Object item) {
		return indexOf(item) >= 0;
	}

	/**
	 * Copies the items into `array', which must be large enough.
	 *
	 * @param array The destination array.
	 *
	 * @return The filled `array'.
	 */
	public Object[] copyInto(final Object[] array) {
		// The array must hold at least count items or arraycopy throws. Slots past count keep
		// their content.
		System.arraycopy(items, 0, array, 0, count);
		return array;
	}

	/**
	 * Copies the items into a new array.
	 *
	 * @return A new array holding the items in order.
	 */
	public Object[] toArray() {
		return copyInto(new Object[count]);
	}

	/**
	 * Copies this Bank; the items themselves are shared.
	 *
	 * @return A copy of this Bank.
	 */
	public Object clone() {
		// An empty Bank gets capacity 1, so the copy's array is never zero-length.
		final Bank that = new Bank(count);
		copyInto(that.items);
		that.count = count;
		return that;
	}

	private int indexOf(final Object item) {
		for(int i = 0; i < count; ++i) {
			// null is matched by identity, and other items by the equals of the searched item.
			if(item == null? items[i] == null: item.equals(items[i])) {
				return i;
			}
		}
		return -1;
	}

	private void check(final int index) {
		// Only indexes below size are valid. Slots beyond it throw, even though the array has
		// room.
		if(index < 0 || index >= count) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
	}
}
