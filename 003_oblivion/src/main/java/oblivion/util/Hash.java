package oblivion.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;

/**
 * A Hash is a synchronized hash map; keys must not be null, values may be.  Its Enumerations
 * run over a snapshot, so the Hash may change while they are in use.
 */
public final class Hash {
	/**
	 * Every access goes through a method synchronized on this Hash.
	 */
	private final HashMap map;

	/**
	 * A constructor with a mandatory `initialCapacity'.
	 *
	 * @param initialCapacity The initial capacity.
	 */
	public Hash(final int initialCapacity) {
		map = new HashMap(initialCapacity);
	}

	/**
	 * A constructor with no mandatory fields.
	 */
	public Hash() {
		map = new HashMap();
	}

	/**
	 * Retrieves the value of `key'.
	 *
	 * @return The value, or `null' if `key' is absent.
	 */
	public synchronized Object get(final Object key) {
		return map.get(key);
	}

	/**
	 * Maps `key' to `value', replacing any earlier value.
	 *
	 * @return The previous value of `key'.
	 */
	public synchronized Object put(final Object key, final Object value) {
		// Null keys are refused here and in add.
		if(key == null) {
			throw new NullPointerException();
		}
		return map.put(key, value);
	}

	/**
	 * Maps `key' to `value' unless `key' is already present, in which case nothing changes.
	 *
	 * @return The existing value of `key', or `null' if it was absent.
	 */
	public synchronized Object add(final Object key, final Object value) {
		if(key == null) {
			throw new NullPointerException();
		}
		// containsKey tells a key mapped to null from an absent key. Both cases still return null,
		// but a key mapped to null keeps its value.
		if(map.containsKey(key)) {
			return map.get(key);
		}
		map.put(key, value);
		return null;
	}

	/**
	 * Removes `key' and its value.
	 *
	 * @return The removed value.
	 */
	public synchronized Object remove(final Object key) {
		return map.remove(key);
	}

	/**
	 * @return An Enumeration of the keys.
	 */
	public synchronized Enumeration keys() {
		// The copy is taken under the lock, so changes made later never reach the Enumeration.
		return Collections.enumeration(new ArrayList(map.keySet()));
	}

	/**
	 * @return An Enumeration of the values.
	 */
	public synchronized Enumeration values() {
		return Collections.enumeration(new ArrayList(map.values()));
	}
}
