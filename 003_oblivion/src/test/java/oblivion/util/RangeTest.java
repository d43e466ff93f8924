/*
 * Checks Range.Double and Range.Integer. The constructor orders its bounds, contains includes both
 * ends, and constrain clamps a value or slides a sub-range back inside. Range.Integer throws
 * ClassCastException for a non-Integer value.
 */
package oblivion.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class RangeTest {
	@Test
	void containsAndConstrain() {
		// Built as (4, -2), yet the minimum is -2 and the length 6, so the bounds are ordered on
		// construction.
		final Range.Double r = new Range.Double(4.0, -2.0);
		assertEquals(-2.0, r.getMin());
		assertEquals(6.0, r.length());
		assertTrue(r.contains(4.0));
		assertFalse(r.contains(4.5));
		assertTrue(r.contains(Double.valueOf(0.0)));
		assertTrue(r.contains(new Range.Double(-1.0, 3.0)));
		assertFalse(r.contains(new Range.Double(-1.0, 5.0)));
		assertEquals(4.0, r.constrain(9.0));
		assertEquals(Double.valueOf(-2.0), r.constrain(Double.valueOf(-7.0)));

		// A sub-range sticking out is slid back in; one too wide becomes the whole range.
		assertEquals(new Range.Double(2.0, 4.0), r.constrain(new Range.Double(3.0, 5.0)));
		assertEquals(new Range.Double(r), r.constrain(new Range.Double(-10.0, 10.0)));

		final Range.Integer i = new Range.Integer(0, 10);
		assertEquals(Integer.valueOf(10), i.constrain(Integer.valueOf(12)));
		assertThrows(ClassCastException.class, () -> i.contains("5"));
	}
}
