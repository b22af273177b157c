/*
 * Exercises the static DateUtils helpers with fixed calendar dates: ISO text, min and max with
 * nulls, splitting a DateRange into month or day chunks, coverage and overlap checks, copies of
 * fixed bounds, java.time conversions, calendar facts and age. Every Date is built by the date
 * helper through localDateToDate, and every range by the range helper through parseISODate.
 * Equality checks therefore also rely on both paths giving the same instant for a day. The
 * month-end and age tests compute their expectations from LocalDate.now(), so they follow the
 * clock on the machine running them.
 */
package aka.swissknife.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.text.ParseException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

public class DateUtilsTest {
	/**
	 * Month is 1-based as in LocalDate, so date(2021, 3, 15) is 15 March.
	 */
	private static Date date(int year, int month, int day) {
		return DateUtils.localDateToDate(LocalDate.of(year, month, day));
	}

	/**
	 * Any malformed bound fails the calling test with ParseException rather than building a
	 * partial range.
	 */
	private static DateRange range(String from, String to) throws ParseException {
		return new DateRange(DateUtils.parseISODate(from), DateUtils.parseISODate(to));
	}

	/** Each range as "from..to" */
	private static List<String> describe(List<DateRange> ranges) {
		// Turning ranges into "from..to" strings lets list equality check both the bounds and the
		// order of the split chunks, and failures print readable dates.
		final List<String> result = new ArrayList<>();
		for (DateRange range : ranges) {
			result.add(DateUtils.formatISODate(range.getLowerBound()) + ".." + DateUtils.formatISODate(range.getUpperBound()));
		}
		return result;
	}

	@Test
	public void datesAsText() throws ParseException {
		// The time 10:20:30 shows that formatISODate drops the time of day while formatISODateTime
		// keeps it to the second.
		final Date date = DateUtils.localDateTimeToDate(LocalDateTime.of(2021, 3, 15, 10, 20, 30));
		assertEquals("2021-03-15", DateUtils.formatISODate(date));
		assertEquals("2021-03-15T10:20:30", DateUtils.formatISODateTime(date));
		assertEquals(date(2021, 3, 15), DateUtils.parseISODate("2021-03-15"));
		// Expected as year, a space, then the month without zero padding.
		assertEquals("2021 3", DateUtils.formatDateYearMonth(date));
		// A range from 1 January to 31 December of one year is described by that year alone, while
		// 107 expects "first year - last year" for a range crossing years.
		assertEquals("2019", DateUtils.getRangeShortDescription(range("2019-01-01", "2019-12-31")));
		assertEquals("2019 - 2021", DateUtils.getRangeShortDescription(range("2019-06-01", "2021-02-01")));
	}

	@Test(expected = ParseException.class)
	public void parseISODateRefusesTextThatIsNoDate() throws ParseException {
		DateUtils.parseISODate("no date");
	}

	@Test
	public void maxAndMinDate() {
		final Date earlier = date(2021, 1, 1);
		final Date later = date(2021, 1, 2);
		// assertSame requires the very argument object back, not a copy; a single null argument
		// yields the other date and two nulls yield null.
		assertSame(later, DateUtils.getMaxDate(earlier, later));
		assertSame(earlier, DateUtils.getMinDate(later, earlier));
		assertSame(earlier, DateUtils.getMaxDate(null, earlier));
		assertSame(later, DateUtils.getMinDate(later, null));
		assertNull(DateUtils.getMaxDate(null, null));
		assertNull(DateUtils.getMinDate(null, null));
	}

	/**
	 * The timeout makes a split loop that never ends fail the test instead of hanging the build.
	 */
	@Test(timeout = 10000)
	public void splitDateRange() throws ParseException {
		assertEquals(Arrays.asList("2021-01-01..2021-03-31", "2021-04-01..2021-06-30"),
				describe(DateUtils.splitDateRange(range("2021-01-01", "2021-06-30"), 3)));
		// Each expected one-month chunk runs from the 16th to the 15th of the next month, so
		// chunks end on the upper bound's day of month.
		assertEquals(Arrays.asList("2021-01-16..2021-02-15", "2021-02-16..2021-03-15"),
				describe(DateUtils.splitDateRange(range("2021-01-16", "2021-03-15"), 1)));
		// For 15 January to 15 February the expected leftover is the single day 15 January at the
		// start, followed by a full 16 January to 15 February chunk.
		assertEquals(Arrays.asList("2021-01-15..2021-01-15", "2021-01-16..2021-02-15"),
				describe(DateUtils.splitDateRange(range("2021-01-15", "2021-02-15"), 1)));
		// A chunk size of 0 months is expected to return the whole range as one chunk.
		assertEquals(Arrays.asList("2021-01-16..2021-03-15"), describe(DateUtils.splitDateRange(range("2021-01-16", "2021-03-15"), 0)));
		assertEquals(Arrays.asList("2021-01-01..2021-01-04", "2021-01-05..2021-01-08", "2021-01-09..2021-01-10"),
				describe(DateUtils.splitDateRangeInDays(range("2021-01-01", "2021-01-10"), 3)));
		assertEquals(Arrays.asList("2021-01-01..2021-01-04", "2021-01-05..2021-01-08", "2021-01-09..2021-01-09"),
				describe(DateUtils.splitDateRangeInDays(range("2021-01-01", "2021-01-09"), 3)));
	}

	@Test
	public void monthEndDates() {
		final List<String> expected = new ArrayList<>();
		// The loop starts two months back and ends at the current month, so getMonthEndDates(3) is
		// expected oldest first and to include this month's last day. Taking the first of the
		// month before minusMonths avoids day clamping, and lengthOfMonth gives 28, 29, 30 or 31
		// as needed.
		for (int months = 2; months >= 0; months--) {
			final LocalDate month = LocalDate.now().withDayOfMonth(1).minusMonths(months);
			expected.add(month.withDayOfMonth(month.lengthOfMonth()).toString());
		}
		final List<String> actual = new ArrayList<>();
		for (Date date : DateUtils.getMonthEndDates(3)) {
			actual.add(DateUtils.formatISODate(date));
		}
		assertEquals(expected, actual);
	}

	@Test
	public void checksSubRanges() throws ParseException {
		final DateRange full = range("2021-01-01", "2021-01-10");
		final DateRange first = range("2021-01-01", "2021-01-05");
		final DateRange second = range("2021-01-06", "2021-01-10");
		// past ends on 11 January, one day after full, while first and second split full exactly
		// with no gap.
		final DateRange past = range("2021-01-06", "2021-01-11");
		// One sub-range reaching past full's upper bound makes checkRangeOverCovered true; pieces
		// ending exactly on 10 January do not.
		assertTrue(DateUtils.checkRangeOverCovered(full, Arrays.asList(first, past)));
		assertFalse(DateUtils.checkRangeOverCovered(full, Arrays.asList(first, second)));
		// first and a range starting on 5 January share that day and count as overlapping, so
		// bounds are inclusive; first and second only adjoin.
		assertTrue(DateUtils.checkOverlaps(Arrays.asList(first, range("2021-01-05", "2021-01-10"))));
		assertFalse(DateUtils.checkOverlaps(Arrays.asList(first, second)));
		// The lists here and in 168 are given out of date order, so the expected results must hold
		// without the caller sorting them.
		assertTrue(DateUtils.checkRangeOverlaps(full, Arrays.asList(past, first)));
		assertFalse(DateUtils.checkRangeOverlaps(full, Arrays.asList(first, second)));
		assertTrue(DateUtils.checkRangeCovered(full, Arrays.asList(second, first)));
		// A gap on 5 January between the pieces makes checkRangeCovered false.
		assertFalse(DateUtils.checkRangeCovered(full, Arrays.asList(range("2021-01-01", "2021-01-04"), second)));
	}

	@Test
	public void startAndEndOfTimeAreCopies() {
		assertEquals("0001-01-01", DateUtils.formatISODate(DateUtils.getStartOfTime()));
		assertEquals("9999-12-31", DateUtils.formatISODate(DateUtils.getEndOfTime()));
		// Changing the returned Dates must not change what the next call returns, so each call has
		// to hand out a fresh object.
		DateUtils.getStartOfTime().setTime(0);
		DateUtils.getEndOfTime().setTime(0);
		assertEquals("0001-01-01", DateUtils.formatISODate(DateUtils.getStartOfTime()));
		assertEquals("9999-12-31", DateUtils.formatISODate(DateUtils.getEndOfTime()));
		// The time is read before and after the call, so the server date must fall inside that
		// window.
		final long before = System.currentTimeMillis();
		final Date now = DateUtils.newServerDate();
		assertTrue(before <= now.getTime() && now.getTime() <= System.currentTimeMillis());
		// clone must give an equal but distinct Date, and null for null.
		final Date copy = DateUtils.clone(now);
		assertEquals(now, copy);
		assertNotSame(now, copy);
		assertNull(DateUtils.clone(null));
	}

	@Test
	public void javaTimeConversionsAndTruncation() {
		final LocalDate localDate = LocalDate.of(2021, 3, 15);
		final LocalDateTime localDateTime = LocalDateTime.of(2021, 3, 15, 10, 20, 30);
		assertEquals(localDate, DateUtils.dateToLocalDate(DateUtils.localDateToDate(localDate)));
		assertEquals(localDateTime, DateUtils.dateToLocalDateTime(DateUtils.localDateTimeToDate(localDateTime)));
		// truncateDate must drop 10:20:30 and give the same instant as midnight from
		// localDateToDate.
		assertEquals(date(2021, 3, 15), DateUtils.truncateDate(DateUtils.localDateTimeToDate(localDateTime)));
	}

	@Test
	public void calendarFacts() {
		// Calendar.FEBRUARY is the 0-based constant, so getLastDayOfMonth takes Calendar month
		// numbers; 2024 is a leap year and gives 29.
		assertEquals(29, DateUtils.getLastDayOfMonth(Calendar.FEBRUARY, 2024));
		assertEquals(28, DateUtils.getLastDayOfMonth(Calendar.FEBRUARY, 2023));
		// Expected as "UTC", a sign, and two-digit hours and minutes, including half-hour offsets
		// and a negative one.
		assertEquals("UTC+05:30", DateUtils.getTimezoneOffset(TimeZone.getTimeZone("Asia/Kolkata")));
		assertEquals("UTC-09:30", DateUtils.getTimezoneOffset(TimeZone.getTimeZone("Pacific/Marquesas")));
	}

	@Test
	public void age() {
		final LocalDate today = LocalDate.now();
		// Someone born 20 years and one day ago has had a 20th birthday; one day later than 20
		// years ago has not, giving 19. The year-only overload in 211 just subtracts years.
		assertEquals(20, DateUtils.getAge(DateUtils.localDateToDate(today.minusYears(20).minusDays(1))));
		assertEquals(19, DateUtils.getAge(DateUtils.localDateToDate(today.minusYears(20).plusDays(1))));
		assertEquals(today.getYear() - 2000, DateUtils.getAge(2000));
	}
}
