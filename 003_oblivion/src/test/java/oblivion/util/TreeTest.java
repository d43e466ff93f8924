/*
 * Random puts and removes on a Tree are checked against a TreeMap: both give the same return value
 * at each step, and at the end the same size, key order and values. Then come single cases:
 * removing an absent key, and add leaving an existing value in place. TreeBijection is checked in
 * both directions: re-pointing a key, rejecting a value already bound to another key, and an
 * inverted copy.
 */
package oblivion.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Random;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class TreeTest {
	@Test
	void orderedMapAgreesWithTreeMap() {
		final Tree tree = new Tree(Comparator.LESS_STRING);
		final TreeMap expected = new TreeMap();
		final Random random = new Random(11);
		// 20000 steps with seed 11 over the keys "1000" to "2999"; about one step in three is a
		// removal, so keys keep coming and going.
		for(int i = 0; i < 20000; ++i) {
			final String key = Integer.toString(1000 + random.nextInt(2000));
			if(random.nextInt(3) == 0) {
				// Both return the removed value, or null when the key is absent; the key is the
				// failure message.
				assertEquals(expected.remove(key), tree.remove(key), key);
			} else {
				assertEquals(expected.put(key, i), tree.put(key, i), key);
			}
		}
		assertEquals(expected.size(), tree.size());
		assertEquals(new ArrayList(expected.keySet()), Collections.list(tree.keys()));
		assertEquals(new ArrayList(expected.values()), Collections.list(tree.values()));
	}

	@Test
	void removingAnAbsentKeyKeepsTheOthers() {
		final Tree tree = new Tree(Comparator.LESS_STRING);
		tree.put("b", 2);
		tree.put("d", 4);
		tree.put("f", 6);
		assertNull(tree.remove("c"));
		assertEquals(4, tree.get("d"));
		assertEquals(3, tree.size());
		// add on an existing key returns the old value 6 and leaves it in place, unlike put.
		assertEquals(6, tree.add("f", 7));
		assertEquals(6, tree.get("f"));
	}

	@Test
	void bijectionMapsBothWays() {
		final TreeBijection b = new TreeBijection(Comparator.LESS_STRING, Comparator.LESS_STRING);
		assertNull(b.put("k1", "v1"));
		// On a free key add returns null; on a taken key it returns the current "v2" and keeps it,
		// as the value lookup below confirms.
		assertNull(b.add("k2", "v2"));
		assertEquals("v2", b.add("k2", "v9"));
		assertEquals("k1", b.key("v1"));
		assertEquals("v2", b.value("k2"));

		// Re-pointing a key frees its old value.
		assertEquals("v1", b.put("k1", "v3"));
		assertNull(b.key("v1"));
		// "v2" already belongs to "k2", so binding "k1" to it throws.
		assertThrows(IllegalArgumentException.class, () -> b.put("k1", "v2"));

		assertNull(b.removeKey("k0"));
		assertEquals(2, b.size());
		assertEquals("k2", b.removeValue("v2"));
		assertNull(b.value("k2"));
		// Built with true, the copy's keys are b's values; after "k2" is removed only "v3" is
		// left.
		final Enumeration e = new TreeBijection(b, true).keys();
		assertEquals("v3", e.nextElement());
		assertFalse(e.hasMoreElements());
	}
}
