package oblivion.util;

import java.util.Vector;

/**
 * Sorting utilities, based on a median-of-three quicksort followed by a final insertion sort.
 */
public final class SortUtilities {
	/**
	 * Ranges this short or shorter are left to the insertion pass; the insertion pass also relies
	 * on it as the guard width for unguarded inserts.
	 */
	private static final int THRESHOLD = 16;

	public static final void sort(final Object[] items, final int count, final Comparator c) {
		sort(new Sequential.Objects(items, count), c);
	}

	public static final void sort(final Object[] items, final Comparator c) {
		sort(new Sequential.Objects(items), c);
	}

	public static final void sort(final Vector v, final Comparator c) {
		sort(new Sequential.Vector(v), c);
	}

	public static final void sort(final Bank v, final Comparator c) {
		sort((Sequential)v, c);
	}

	public static final void sortStrings(final Object[] o) {
		sort(new Sequential.Objects(o), Comparator.LESS_STRING);
	}

	public static final void sortStrings(final Vector v) {
		sort(new Sequential.Vector(v), Comparator.LESS_STRING);
	}

	public static final void sortStrings(final Bank v) {
		sort((Sequential)v, Comparator.LESS_STRING);
	}

	/**
	 * The quicksort pass stops on ranges of at most THRESHOLD elements, so afterward every element
	 * sits within its final block and one insertion pass finishes the job.
	 */
	private static final void sort(final Sequential items, final Comparator c) {
		quickSortLoop     (items, c, 0, items.size());
		finalInsertionSort(items, c, 0, items.size());
	}

	private static final void quickSortLoop(
		final Sequential items,
		final Comparator c,
		int           first,
		int           last)
	{
		// Sorts the list whose first element is at `first' (inclusive) and
		// last element is at `last' - 1 (inclusive)
		// quickSortLoop sorts the data using the median-of-three partitioning
		// algorithm.
		while(last-first > THRESHOLD) {
			final Object o1 = items.at(first);
			final Object o2 = items.at(first + (last-first)/2);
			final Object o3 = items.at(last - 1);
			final Object x;
			// Picks the median of first, middle and last elements as pivot; for sorted input this
			// keeps partitions balanced instead of degenerate.
			if(c.execute(o1, o2)) {
				if(c.execute(o2, o3)) {
					// `o2' < `o3'
					x = o2;
				} else if(c.execute(o1, o3)) {
					// `o2' >= `o3' and `o1' < `o3'
					x = o3;
				} else {
					// `o2' >= `o3' and `o1' >= `o3'
					x = o1;
				}
			} else if(c.execute(o1, o3)) {
				// `o1' >= `o2' and `o1' < `o3'
				x = o1;
			} else if(c.execute(o2, o3)) {
				// `o1' >= `o2' and `o2' < `o3'
				x = o3;
			} else {
				// `o1' >= `o3' and `o2' >= `o3'
				x = o2;
			}

			// The median-of-three pivot bounds both scans below, so they
			// cannot run past `first' or `last'.
			int a = first;
			int b = last;
			while(true) {
				// Elements strictly less than the pivot stay left; anything not less stops `a',
				// and `b' then scans down past elements strictly greater than the pivot.
				if(!c.execute(items.at(a), x)) {
					--b;
					while(c.execute(x, items.at(b))) {
						--b;
					}
					// Once the scans cross, `a' is the split point: everything left of it is not
					// greater than the pivot, everything from it on is not less.
					if(a < b) {
						// `a' >= `x' and `x' >= `b'
						final Object swap = items.at(a);
						items.put(a++, items.at(b));
						items.put(b  , swap);
					} else {
						// `a' >= `b'
						break;
					}
				} else {
					// `a' < `x'
					++a;
				}
			}

			// `a' >= `b'
			// Sort the shortest side with recursion call, and sort the longest
			// side without using recursion call.
			if(a-first >= last-a) {
				quickSortLoop(items, c, a, last);
				last = a;
			} else {
				quickSortLoop(items, c, first, a);
				first = a;
			}
		}
	}

	private static final void finalInsertionSort(
		final Sequential items,
		final Comparator c,
		final int first,
		final int last)
	{
		// Sorts the list whose first element is at `first' (inclusive) and
		// last element is at `last' - 1 (inclusive)
		if(last-first > THRESHOLD) {
			int sub = first + THRESHOLD;
			for(int i = first + 1; i < sub; ++i) {
				guardedInsert(items, c, first, i);
			}
			// Unguarded inserts here rely on the quicksort pass having placed every element within
			// THRESHOLD of its final slot, leaving a smaller-or-equal element to its left.
			for(int i = sub; i < last; ++i) {
				unguardedInsert(items, c, i, items.at(i));
			}
		} else {
			for(int i = first + 1; i < last; ++i) {
				guardedInsert(items, c, first, i);
			}
		}
	}

	private static final void guardedInsert(
		final Sequential items,
		final Comparator c,
		final int first,
		final int last)
	{
		// Assumes that all elements from `first' to `last' - 1 are in
		// ascending order, and inserts the element at `last' among them.
		final Object value = items.at(last);
		// A value below the first element would run the unguarded scan past `first', so it is
		// moved straight to the front instead.
		if(c.execute(value, items.at(first))) {
			int i1  = last;
			int i2  = i1 - 1;
			while(i1 > first) {
				items.put(i1, items.at(i2));
				--i1;
				--i2;
			}
			items.put(first, value);
		} else {
			unguardedInsert(items, c, last, value);
		}
	}

	private static final void unguardedInsert(
		final Sequential items,
		final Comparator c,
		final int last,
		final Object value)
	{
		// Assumes that the elements left of `last' are in ascending order,
		// and inserts `value' among them. No lower bound is checked, so an
		// element not greater than `value' must lie to the left.
		int i1 = last;
		int i2 = i1 - 1;
		// Stops at the first element not greater than `value', which keeps equal elements in their
		// original order here.
		while(c.execute(value, items.at(i2))) {
			items.put(i1, items.at(i2));
			--i1;
			--i2;
		}
		items.put(i1, value);
	}
}
