package oblivion.util;

import java.util.Enumeration;

/**
 * A TreeBijection, or Red-Black-Tree Bijection ADT.  A TreeBijection is a one-to-one Map (aka Bijection, aka
 * Bidirectional Map, aka Dual Map).  Null keys/values are not allowed.  This object is not synchronized, so if it
 * is to be accessed over multiple processors or threads, it must be synchronized externally.
 */
public final class TreeBijection implements Bijection {
	/**
	 * A one-to-one mapping.  (`fmap' == `imap'.inverse())
	 */
	private final Tree fmap;

	/**
	 * A one-to-one inverse mapping.  (`imap' == `fmap'.inverse())
	 */
	private final Tree imap;

	/**
	 * A constructor with optional explicit Comparator-s.
	 *
	 * @param keyComparator   Key Comparator.
	 * @param valueComparator Value Comparator.
	 */
	public TreeBijection(final Comparator keyComparator, final Comparator valueComparator) {
		fmap = new Tree(keyComparator  );
		imap = new Tree(valueComparator);
	}

	/**
	 * A constructor with an optional explicit Comparator.
	 *
	 * @param keyComparator Key Comparator.
	 */
	public TreeBijection(final Comparator keyComparator) {
		this(keyComparator, Comparator.HASH);
	}

	/**
	 * A constructor with no mandatory fields.
	 */
	public TreeBijection() {
		this(Comparator.HASH, Comparator.HASH);
	}

	/**
	 * A constructor with a mandatory `that', and optional `inverseOrder' fields.
	 *
	 * @param that         The source from which to copy the data.
	 * @param inverseOrder Whether to swap the keys and values of `that'.
	 */
	public TreeBijection(final TreeBijection that, final boolean inverseOrder) {
		// Both trees are cloned so the copies share no nodes with `that'; swapping them yields the
		// inverse mapping.
		fmap = (Tree)(inverseOrder? that.imap: that.fmap).clone();
		imap = (Tree)(inverseOrder? that.fmap: that.imap).clone();
	}

	/**
	 * A constructor with a mandatory `that' field.
	 *
	 * @param that The source from which to copy the data.
	 */
	public TreeBijection(final TreeBijection that) {
		this(that, false);
	}

	/**
	 * Retrieves this map's key comparator.
	 *
	 * @return The current map's key comparator.
	 */
	public Comparator getKeyComparator() {
		return fmap.getComparator();
	}

	/**
	 * Retrieves this map's value comparator.
	 *
	 * @return The current map's value comparator.
	 */
	public Comparator getValueComparator() {
		return imap.getComparator();
	}

	/**
	 * Adds a mapping between `key' and `value', unless either is already in the mapping.
	 *
	 * @return The value already mapped to `key', or `null'.
	 */
	public Object add(final Object key, final Object value) {
		if(key == null || value == null) {
			throw new NullPointerException();
		}

		final Object result = value(key);
		// Adds only when neither side is taken, preserving one-to-one mapping; if either exists
		// nothing changes.
		if(result == null && key(value) == null) {
			fmap.add(key  , value);
			imap.add(value, key  );
		}

		return result;
	}

	/**
	 * Stores a single-valued mapping between `key' and `value'.
	 * If either `key' or `value' exists, then the other one is unmapped from the Bijection
	 * and returned if `key' and/or `value' did not initially exist in the Bijection,
	 * then the key or value returned if `null'.
	 *
	 * @return The value originally mapped to `key', or `null'.
	 *
	 * @throws IllegalArgumentException If `key' and `value' have different bijections.
	 */
	public Object put(final Object key, final Object value) {
		if(key == null || value == null) {
			throw new NullPointerException();
		}

		final Object ikey   = key(value);
		final Object ivalue = value(key);

		// Both free: a plain new pair in both directions.
		if(ikey == null && ivalue == null) {
			fmap.put(key  , value);
			imap.put(value, key  );
			return null;
		} else if(ikey == null) {
			fmap.put(key, value);
			imap.remove(ivalue);
			imap.add(value, key);

			return ivalue;
		} else if(ivalue == null) {
			imap.put(value, key);
			fmap.remove(ikey);
			fmap.add(key, value);

			return null;
		} else {
			// Both already mapped: accepted only when they map to each other.
			if(key.equals(ikey) && value.equals(ivalue)) {
				return ivalue;
			} else {
				throw new IllegalArgumentException("Key and Value are not inverses.");
			}
		}
	}

	/**
	 * Removes the `key', and its mapped value.
	 *
	 * @return The removed `key'-mapped value.
	 */
	public Object removeKey(final Object key) {
		if(key == null) {
			throw new NullPointerException();
		}

		final Object value = fmap.remove(key);

		// Null here means `key' was absent, since null values are never stored.
		if(value != null) {
			imap.remove(value);
		}

		return value;
	}

	/**
	 * Removes the `value', and its mapped `key'.
	 *
	 * @return The removed `value'-mapped key.
	 */
	public Object removeValue(final Object value) {
		if(value == null) {
			throw new NullPointerException();
		}

		final Object key = imap.remove(value);

		if(key != null) {
			fmap.remove(key);
		}

		return key;
	}

	/**
	 * Returns the `key' of the `value' in the bijection, or `null' if
	 * no zero- or one-to-one correspondence exists.
	 *
	 * @param value The target value.
	 *
	 * @return The associated key, or `null'.
	 */
	public Object key(final Object value) {
		return imap.get(value);
	}

	/**
	 * Returns the `value' for the `key' in the bijection, or `null' if
	 * no zero- or one-to-one correspondence exists.
	 *
	 * @param key The targe key.
	 *
	 * @return The associated value, or `null'.
	 */
	public Object value(final Object key) {
		return fmap.get(key);
	}

	/**
	 * Returns an Enumeration of the Bijection's keys.
	 *
	 * @return The Bijection's keys.
	 */
	public Enumeration keys() {
		return fmap.keys();
	}

	/**
	 * Returns an Enumeration of the Bijection's values.
	 *
	 * @return The Bijection's values.
	 */
	public Enumeration values() {
		return imap.keys();
	}

	/**
	 * Empties out this object of all content.
	 */
	public void clear() {
		fmap.clear();
		imap.clear();
	}

	/**
	 * Returns the size of this object, or the number of assigned keys/values in the bijection.
	 *
	 * @return The container's size.
	 */
	public int size() {
		// Both trees hold the same number of pairs, so either size would do.
		return fmap.size();
	}

	/**
	 * Checks whether this object is empty.
	 *
	 * @return `true' if this is empty, otherwise `false'.
	 */
	public boolean isEmpty() {
		return fmap.isEmpty();
	}

	/**
	 * Copies this object; the keys and values themselves are shared.
	 *
	 * @return A copy of this object.
	 */
	public Object clone() {
		return new TreeBijection(this);
	}

	/**
	 * Implements equality for Bijection-s.
	 *
	 * @param object The object against which `this' is being compared
	 *
	 * @return `true' if they are equal, `false' otherwise.
	 */
	public boolean equals(final Object object) {
		if(this == object) {
			return true;
		}

		if(!(object instanceof TreeBijection)) {
			return false;
		}

		final TreeBijection that = (TreeBijection)object;
		// Both directions are compared so equality agrees with the hashCode below.
		return fmap.equals(that.fmap) && imap.equals(that.imap);
	}

	/**
	 * The general contract is that equal objects must have equal hash codes.
	 *
	 * @return The hash code for this object.
	 */
	public int hashCode() {
		return getClass().hashCode() ^ fmap.hashCode() ^ imap.hashCode();
	}
}
