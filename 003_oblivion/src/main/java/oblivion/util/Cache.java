package oblivion.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A Cache is a synchronized map bounded by a capacity: when full, it drops the least recently
 * used entry.
 */
public final class Cache {
	private final LinkedHashMap map;

	/**
	 * A constructor with a mandatory `capacity'.
	 *
	 * @param capacity The maximum number of entries.
	 */
	public Cache(final long capacity) {
		// Access order (true) makes get move an entry to the newest end, so eviction drops the
		// least recently used one.
		map = new LinkedHashMap(16, 0.75f, true) {
			protected boolean removeEldestEntry(final Map.Entry eldest) {
				// This is checked after each put. With capacity 2, a third key evicts the one
				// touched longest ago; capacity 0 keeps nothing.
				return size() > capacity;
			}
		};
	}

	public synchronized Object get(final Object key) {
		return map.get(key);
	}

	public synchronized Object put(final Object key, final Object value) {
		return map.put(key, value);
	}

	public synchronized Object remove(final Object key) {
		return map.remove(key);
	}
}
