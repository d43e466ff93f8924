/*
 * Compares SortUtilities with library sorts on seeded random data. Strings in a Bank are checked
 * against Arrays.sort, and Integers in a Vector against Vector.sort with natural order. A partial
 * array sort checks that items past the count stay where they are.
 */
package oblivion.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Random;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class SortUtilitiesTest {
	/**
	 * A less-than Comparator over unboxed Integers, answering true only when first is strictly
	 * smaller.
	 */
	private static final Comparator LESS_INT = new Comparator() {
		public boolean execute(final Object first, final Object second) {
			return (Integer)first < (Integer)second;
		}
	};

	@Test
	void sortsBanksVectorsAndArrays() {
		final Random random = new Random(7);
		final String[] expected = new String[1000];
		final Bank bank = new Bank();
		for(int i = 0; i < expected.length; ++i) {
			// There are only 500 possible base-36 strings for 1000 entries, so duplicates are
			// certain and the sort must keep every one.
			expected[i] = Integer.toString(random.nextInt(500), 36);
			bank.add(expected[i]);
		}
		SortUtilities.sortStrings(bank);
		Arrays.sort(expected);
		assertArrayEquals(expected, bank.copyInto(new String[bank.size()]));

		final Vector v = new Vector();
		for(int i = 0; i < 100; ++i) {
			v.add(random.nextInt(50));
		}
		final Vector sorted = new Vector(v);
		sorted.sort(null);
		SortUtilities.sort(v, LESS_INT);
		assertEquals(sorted, v);

		// Only the first `count' items are sorted.
		final Integer[] items = {5, 3, 1, 0};
		// With count 3, the values 5, 3, 1 become 1, 3, 5, and the 0 at index 3 stays in place.
		SortUtilities.sort(items, 3, LESS_INT);
		assertArrayEquals(new Integer[] {1, 3, 5, 0}, items);
	}
}
