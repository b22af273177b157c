/*
 * Checks DateRange semantics on days of January 2021: inclusive containment of dates and ranges,
 * ordering, equality, hashing, text form, and the one-instant minimum and maximum ranges.
 */
package aka.swissknife.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.util.Date;

import org.junit.Test;

public class RangeTest {
	private static Date date(int year, int month, int day) {
		return DateUtils.localDateToDate(LocalDate.of(year, month, day));
	}

	private static DateRange range(int fromDay, int toDay) {
		// Days are in January 2021, so range(1, 10) is 1 to 10 January.
		return new DateRange(date(2021, 1, fromDay), date(2021, 1, toDay));
	}

	@Test
	public void containsWithInclusiveBounds() {
		final DateRange range = range(1, 10);
		// Both bounds are inclusive: equal bounds are contained, and one day beyond either end is
		// not.
		assertTrue(range.contains(range(1, 10)));
		assertTrue(range.contains(range(3, 10)));
		assertFalse(range.contains(new DateRange(date(2020, 12, 31), date(2021, 1, 10))));
		assertFalse(range.contains(range(3, 11)));
		assertTrue(range.contains(date(2021, 1, 1)));
		assertTrue(range.contains(date(2021, 1, 10)));
		assertFalse(range.contains(date(2020, 12, 31)));
		assertFalse(range.contains(date(2021, 1, 11)));
	}

	@Test
	public void comparesByLowerBoundOnly() {
		// compareTo looks only at lower bounds, so 1..5 and 1..9 compare as 0 yet are not equal,
		// as 343 shows. A sorted set would keep only one of them.
		assertEquals(0, range(1, 5).compareTo(range(1, 9)));
		assertTrue(range(1, 9).compareTo(range(2, 3)) < 0);
		assertTrue(range(2, 3).compareTo(range(1, 9)) > 0);
	}

	@Test
	public void equalsOnEqualBounds() {
		assertEquals(range(1, 5), range(1, 5));
		assertEquals(range(1, 5).hashCode(), range(1, 5).hashCode());
		assertNotEquals(range(1, 5), range(1, 6));
		// The text form uses Date.toString of each bound inside "Range=(…,…)".
		assertEquals("Range=(" + date(2021, 1, 1) + "," + date(2021, 1, 5) + ")", range(1, 5).toString());
	}

	@Test
	public void minimumAndMaximumRangesHoldOneInstant() {
		final DateRange range = range(1, 5);
		// Each of these ranges holds a single instant, and the maximum one sits on 4000-12-31.
		assertEquals(range.getMinimumRange().getLowerBound(), range.getMinimumRange().getUpperBound());
		assertEquals(range.getMaximumRange().getLowerBound(), range.getMaximumRange().getUpperBound());
		assertEquals("4000-12-31", DateUtils.formatISODate(range.getMaximumRange().getLowerBound()));
	}
}
