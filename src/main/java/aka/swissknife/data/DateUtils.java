package aka.swissknife.data;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * <b>DateUtils</b> provides a collection of useful methods for date manipulations
 *
 * Please note that we need to include only justified useful methods here (= No single-use methods)
 *
 */
public final class DateUtils {
	private DateUtils(){
	}
	
	private static String START_OF_TIME_STRING = "0001-01-01";
	
	/**
	 * The 31st of December of year 9999
	 */
	private static String END_OF_TIME_STRING = "9999-12-31";

	private static Date START_OF_TIME;
	private static Date END_OF_TIME;
	static {
		try {
			// A parse failure is only logged and leaves the field null.
			START_OF_TIME = parseISODate(START_OF_TIME_STRING);
		} catch (final ParseException e) {
			final Logger logger = Logger.getLogger(DateUtils.class.getPackage().getName());
			logger.logp(Level.INFO, "DateUtils", "Initialize Static START_DATE", e.getMessage(), e);
		}
		
		try {
			END_OF_TIME = parseISODate(END_OF_TIME_STRING);
		} catch (final ParseException e) {
			final Logger logger = Logger.getLogger(DateUtils.class.getPackage().getName());
			logger.logp(Level.INFO, "DateUtils", "Initialize Static END_DATE", e.getMessage(), e);
		}
	}
	public final static String formatISODate(@Nullable Date date) {
		if (date == null) {
			return null;
		}
		// A new SimpleDateFormat is made per call because instances are not thread-safe;
		// formatting uses the JVM default time zone.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(date);
	}
	
	public final static @Nullable String formatISODateTime(@Nullable Date date) {
		if (date == null) {
			return null;
		}
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		final@NonNull String result = df.format(date);
		assert result != null;
		return result;
	}
	
	public static @NonNull Date parseISODate(@Nullable String value) throws ParseException {
		// The parser is lenient by default, so an out-of-range day rolls over instead of failing,
		// e.g. "2021-02-30" parses as 2021-03-02.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date date = value == null ? null : df.parse(value);
		if (date == null) {
			throw new ParseException("Failed to parse date : [" + value + "]", 0);
		}
		return date;
	}

	/**
	 * Calendar months are zero-based, hence the +1; there is no zero padding, so March 2021 gives
	 * "2021 3".
	 */
	public static@NonNull String formatDateYearMonth(@NonNull final Date date) {
		final@NonNull Calendar gc = new GregorianCalendar();
		gc.setTime(date);
		int year = gc.get(Calendar.YEAR);
		int month = gc.get(Calendar.MONTH) + 1;
		StringBuilder sb = new StringBuilder();
		sb.append(year);
		sb.append(" ");
		sb.append(month);
		return sb.toString();
	}
	
	/**
	 * A null argument counts as absent and the other one is returned, giving null only when both
	 * are null. On equal dates date1 is returned.
	 */
	public static@Nullable Date getMaxDate(@Nullable final Date date1, @Nullable final Date date2) {
		final@Nullable Date result;
		if (date1 == null) {
			result = date2;
		} else {
			if (date2 == null) {
				result = date1;
			} else {
				if (date1.before(date2)) {
					result = date2;
				} else {
					result = date1;
				}
			}
		}
		return result;
	}

	/**
	 * Same null handling as getMaxDate, but on equal dates date2 is returned.
	 */
	public static@Nullable Date getMinDate(@Nullable final Date date1,@Nullable final Date date2) {
		final Date result;

		if (date1 == null) {
			result = date2;
		} else { 
			if (date2 == null) {
				result = date1;
			} else {
				if (date1.before(date2)) {
					result = date1;
				} else {
					result = date2;
				}
			}
		}
		return result;
	 
	}
	
	/**
	 * Only years are shown: "2019" when both bounds fall in the same year, otherwise "2019 -
	 * 2021".
	 */
	public static@NonNull String getRangeShortDescription(@NonNull DateRange dateRange) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(dateRange.getLowerBound());
		int lowerYear = gc.get(Calendar.YEAR);
		gc.setTime(dateRange.getUpperBound());
		int upperYear = gc.get(Calendar.YEAR);
		StringBuilder sb = new StringBuilder();
		sb.append(lowerYear);
		if(lowerYear != upperYear) {
			sb.append(" - ");
			sb.append(upperYear);
		}
		return sb.toString();
	}

	
	
	/**
	 * Splits the given date range into sub-ranges whose parts correspond to monthsPerSplit. It is assumed that:
	 * 1) the rangeToSplit is a valid range. 2) monthsPerSplit is a valid month range like 1, 3 ,6 or 9. 3) The given range is
	 * a multiple of the monthsPerSplit range or it covers the entire given range in case of forward month.
	 * 
	 * @param rangeToSplit
	 * 
	 * @param monthsPerSplit the number of months per sub-range.
	 * 
	 * @return
	 */
	private static@NonNull List<@NonNull DateRange> splitDateRangeMid(@NonNull DateRange rangeToSplit, int monthsPerSplit) {
		
		final List<@NonNull DateRange> result = new ArrayList<>();
		// The sign of monthsPerSplit is ignored; the walk always goes backwards from the upper
		// bound.
		int months = -Math.abs(monthsPerSplit);
		// A zero split count returns the whole range as one chunk.
		if (months == 0) {
			result.add(rangeToSplit);
			return result;
		}
		
		Date startDate = rangeToSplit.getLowerBound();
		Date currentToDate = rangeToSplit.getUpperBound();
		GregorianCalendar gregorianCalendar = new GregorianCalendar();
		gregorianCalendar.setTime(currentToDate);

		// Each chunk ends the day before the previous one began, e.g. upper bound 2021-03-15 with
		// 1 month gives 2021-02-16..2021-03-15, and the next chunk ends 2021-02-15. Equal bounds
		// yield a single one-day range.
		while (!currentToDate.before(startDate)) {
			// Adding months clamps the day to the target month's length, so one month back from
			// 2021-03-31 is 2021-02-28 and that chunk starts 2021-03-01.
			gregorianCalendar.add(Calendar.MONTH, months);
			gregorianCalendar.add(Calendar.DAY_OF_YEAR, 1);
			Date currentFromDate = gregorianCalendar.getTime();
			if (currentFromDate.before(startDate)) {
				currentFromDate = startDate;
				assert currentFromDate != null;
			}

			final DateRange range = new DateRange(currentFromDate, currentToDate);
			// Inserting at the front keeps the list ascending although chunks are built from the
			// end.
			result.add(0, range);
			// Undoes the extra day so the next chunk ends the day before this one starts.
			gregorianCalendar.add(Calendar.DAY_OF_YEAR, -1);
			currentToDate = gregorianCalendar.getTime();
		}
		return result;
	}

	/**
	 * Splits the given date range into sub-ranges whose parts correspond to monthsPerSplit. starting from range end.
	 * 
	 * @param rangeToSplit
	 * @param monthsPerSplit the number of months per sub-range.
	 * @return
	 */
	@SuppressWarnings("null")
	private static@NonNull List<@NonNull DateRange> splitDateRangeEnd(@NonNull DateRange rangeToSplit, int monthsPerSplit) {

		final List<@NonNull DateRange> result = new ArrayList<>();
		// A zero split count returns the whole range as one chunk.
		final int count = Math.abs(monthsPerSplit);
		if (count == 0) {
			result.add(rangeToSplit);
			return result;
		}
		final Date startDate = rangeToSplit.getLowerBound();
		Date currentToDate = rangeToSplit.getUpperBound();
		GregorianCalendar gregorianCalendar = new GregorianCalendar();
		gregorianCalendar.setTime(currentToDate);

		// This initial value only satisfies definite assignment; with count above zero the inner
		// loop always overwrites it.
		Date currentFromDate = currentToDate;
		while (currentToDate.after(startDate)) {

			// Each pass moves to the first of the month, records it, then steps to the last day of
			// the previous month. From 2021-06-30 with count 3 the chunk starts 2021-04-01 and the
			// calendar ends on 2021-03-31.
			for (int i = 0; i < count; i++) {
				gregorianCalendar.set(Calendar.DAY_OF_MONTH, 1);
				currentFromDate = gregorianCalendar.getTime();
				gregorianCalendar.add(Calendar.DAY_OF_YEAR, -1);
			}

			if (currentFromDate.before(startDate)) {
				currentFromDate = startDate;
				assert currentFromDate != null;
			}

			DateRange split = new DateRange(currentFromDate, currentToDate);
			result.add(0, split);
			// The calendar already stands on the day before this chunk's start, which becomes the
			// next chunk's end.
			currentToDate = gregorianCalendar.getTime();

		}
		return result;
	}

	public static@NonNull List<@NonNull DateRange> splitDateRange(@NonNull DateRange rangeToSplit, int monthsPerSplit) {
		final Date startDate = rangeToSplit.getLowerBound();
		Date currentToDate = rangeToSplit.getUpperBound();
		 
		final GregorianCalendar gregorianCalendar = new GregorianCalendar();
		gregorianCalendar.setTime(startDate);
		int startDay = gregorianCalendar.get(Calendar.DAY_OF_MONTH);
		gregorianCalendar.setTime(currentToDate);
		int endDay = gregorianCalendar.get(Calendar.DAY_OF_MONTH);
		// The calendar was last set to the upper bound, so this is the length of that month.
		int daysInMonth = gregorianCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		 final List<@NonNull DateRange> result;
		 // whole months are split on month boundaries, otherwise backwards from the upper bound
		 if(startDay <= 1 && endDay >= daysInMonth) {
			 result = splitDateRangeEnd(rangeToSplit, monthsPerSplit);
		 } else {
			 result = splitDateRangeMid(rangeToSplit, monthsPerSplit);
		 }
		 return result;
	}
	
	/***
	 * Returns the month end dates of the given number of months, ending with the end of the current month.
	 * 
	 * @param months
	 * @return
	 */
	public static@NonNull List<@NonNull Date> getMonthEndDates(int months) {
		// Times are zeroed so every returned date is midnight in the JVM default time zone.
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, daysInMonth);
		final Date endDate = calendar.getTime();
		assert endDate != null;

		// Stepping back can clamp the day (2024-05-31 minus 3 months is 2024-02-29), so the month
		// end is recomputed before moving to the first of the next month. In May 2024 with months
		// 3 the range is 2024-03-01..2024-05-31 and the result is the ends of March, April and
		// May.
		calendar.add(Calendar.MONTH, -months);
		daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, daysInMonth);
		calendar.add(Calendar.DAY_OF_YEAR, 1);
		final Date startDate = calendar.getTime();
		assert startDate != null;

		// With months 0 the start lies after the end and the list comes back empty.
		final DateRange range = new DateRange(startDate, endDate);

		final List<@NonNull DateRange> splitRange = DateUtils.splitDateRange(range, 1);

		final List<@NonNull Date> dates = new ArrayList<>();

		for (DateRange dateRange : splitRange) {
			dates.add(dateRange.getUpperBound());
		}

		return dates;

	}

	/**
	 * Returns true if at least one of the sub-ranges is not contained in the full range.
	 * 
	 * @param fullRange
	 * @param subRanges
	 * @return
	 */
	public static boolean checkRangeOverCovered(@NonNull DateRange fullRange, @NonNull final List<@NonNull DateRange> subRanges) {

		boolean errorMessage = false;
		// An empty list gives false.
		for (DateRange range : subRanges) {
			if (!fullRange.contains(range)) {
				errorMessage = true;
				break;
			}
		}
		return errorMessage;
	}

	/**
	 * Returns true if a bound of one of the sub-ranges lies within another sub-range.
	 * 
	 * @param subRanges
	 * @return
	 */
	public static boolean checkOverlaps(@NonNull final List<DateRange> subRanges) {
		boolean errorMessage = false;
		for (DateRange range : subRanges) {
			for (DateRange otherRange : subRanges) {
				// Identity, not equality, is compared, so equal but distinct ranges still count as
				// overlapping.
				if (range == otherRange) {
					continue;
				}
				Date fromDateItem = otherRange.getLowerBound();
				Date toDateItem = otherRange.getUpperBound();
				if ((range.contains(fromDateItem) || (range.contains(toDateItem)))) {
					errorMessage = true;
					break;
				}
			}
			if (errorMessage == true) {
				return errorMessage;
			}
		}
		return errorMessage;
	}

	/**
	 * Returns true if at least one of the given ranges is not fully contained in the given range
	 * 
	 * @param range
	 * @param ranges
	 * @return
	 */
	public static boolean checkRangeOverlaps(@NonNull final DateRange range, final List<DateRange> ranges) {
		
		boolean result = false;
		for(DateRange dateRange : ranges) {
			
			// Once a range falls outside, the result stays true, though the remaining entries are
			// still visited.
			if(range.contains(dateRange.getLowerBound()) && range.contains(dateRange.getUpperBound())) {
				continue;
			} 
			result = true;
		}
		return result;
	}
	
	/**
	 * Checks whether the given period is fully covered in days with the given set of periods
	 * 
	 * @param fullRange
	 * @param subRanges
	 * @return
	 */
	public static boolean checkRangeCovered(@NonNull final DateRange fullRange, final List<DateRange> subRanges) {

		// True means covered. An empty subRanges list gives false, unless the lower bound is after
		// the upper bound, where the loop never runs and true is returned.
		boolean errorMessage = true;

		GregorianCalendar calendar = new GregorianCalendar();
		Date fromDateExercise = fullRange.getLowerBound();
		Date toDateExercise = fullRange.getUpperBound();

		Date date = fromDateExercise;
		// Steps one day at a time from the lower bound, keeping its time of day, so cost grows
		// with days times sub-ranges.
		while (!date.after(toDateExercise)) {
			boolean dateInPeriod = false;
			for (DateRange range : subRanges) {
				dateInPeriod = range.contains(date);
				if (dateInPeriod) {
					break;
				}
			}
			if (!dateInPeriod) {
				errorMessage = false;
				break;
			}
			calendar.setTime(date);
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			date = calendar.getTime();
		}

		return errorMessage;
	}

	public static@NonNull List<@NonNull DateRange> splitDateRangeInDays(@NonNull final DateRange rangeToSplit, int daysPerSplit) {
		final List<@NonNull DateRange> result = new ArrayList<>();
		final int days = Math.abs(daysPerSplit);
		final Date startDate = rangeToSplit.getLowerBound();
		final Date endDate = rangeToSplit.getUpperBound();
		Date currentStartDate = startDate;
		final GregorianCalendar gregorianCalendar = new GregorianCalendar();
		gregorianCalendar.setTime(startDate);
		// Each chunk spans daysPerSplit + 1 days inclusive: 2021-01-01..2021-01-10 with 3 gives
		// 01-01..01-04, 01-05..01-08 and 01-09..01-10. The sign is ignored; equal bounds give a
		// single one-day range.
		while (!currentStartDate.after(endDate)) {
			Date rangeStart = currentStartDate;
			gregorianCalendar.add(Calendar.DAY_OF_YEAR, days);
			Date rangeEnd = gregorianCalendar.getTime();
			if (rangeEnd.after(endDate)) {
				rangeEnd = endDate;
				assert rangeEnd != null;
			}
			final DateRange range = new DateRange(rangeStart, rangeEnd);
			result.add(range);
			gregorianCalendar.add(Calendar.DAY_OF_YEAR, 1);
			currentStartDate = gregorianCalendar.getTime();
		}
		return result;
	}
 
	public static@Nullable Date clone(@Nullable Date date) {
		if (date == null) {
			return date;
		}
		// Date is mutable, so callers get a copy; getStartOfTime and getEndOfTime rely on this to
		// keep the shared values unchanged.
		return (Date) date.clone();
	}
	public static@NonNull Date getStartOfTime() {
		final Date result = clone(START_OF_TIME);
		assert result != null;
		return result;
	}
	public static@NonNull Date getEndOfTime() {
		final Date result = clone(END_OF_TIME);
		assert result != null;
		return result;
	}
	public static@NonNull Date newServerDate() {
		Calendar calendar = newServerCalendar();
		final Date result = calendar.getTime();
		assert result != null;
		return result;
	}
	/**
	 * Uses the JVM default time zone and locale.
	 */
	public static@NonNull Calendar newServerCalendar() {
		final Calendar calendar = new GregorianCalendar();
		return calendar;
	}
	public static@NonNull Date localDateToDate(@NonNull LocalDate localDate) {
		TimeZone timeZone = TimeZone.getDefault();
		// Midnight of that day in the JVM default time zone.
		final Instant instant = localDate.atStartOfDay().atZone(timeZone.toZoneId()).toInstant();
		final Date result = Date.from(instant);
		assert result != null;
		return result;
	}
	public static@NonNull Date localDateTimeToDate(@NonNull LocalDateTime localDateTime) {
		TimeZone timeZone = TimeZone.getDefault();
		final Instant instant = localDateTime.atZone(timeZone.toZoneId()).toInstant();
		final Date result = Date.from(instant);
		assert result != null;
		return result;
	}
	public static@NonNull LocalDate dateToLocalDate(@NonNull Date date) {
		TimeZone timeZone = TimeZone.getDefault();
		final Instant instant = Instant.ofEpochMilli(date.getTime());
		
		LocalDate result = LocalDateTime.ofInstant(instant, timeZone.toZoneId()).toLocalDate();
		assert result != null;
		return result;
	}
	public static@NonNull LocalDateTime dateToLocalDateTime(@NonNull Date date) {
		TimeZone timeZone = TimeZone.getDefault();
		final Instant instant = Instant.ofEpochMilli(date.getTime());
		LocalDateTime result = LocalDateTime.ofInstant(instant, timeZone.toZoneId());
		assert result != null;
		return result;
	}
	public static void truncateCalendar(@NonNull Calendar calendar) {
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
	}
	public static@NonNull Date truncateDate(@NonNull Date date) {
		Calendar calendar = newServerCalendar();
		calendar.setTime(date);
		truncateCalendar(calendar);
		Date result = calendar.getTime();
		assert result != null;
		return result;
	}
	/**
	 * Get the last day of month in a year e.g., month = 0 and year 2020 return 31
	 * 
	 * @param month
	 * @param year
	 * @return int
	 */
	public static int getLastDayOfMonth(int month, int year) {
		Calendar calendar = newServerCalendar();
		// Day 1 is set first so the month change cannot overflow: on the 31st, setting February
		// would otherwise resolve into March. Months are zero-based, so month 1 of 2024 gives 29.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.YEAR, year);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * Returns the current offset of the given time zone in the form UTC+hh:mm
	 * 
	 * @param tz
	 * @return
	 */
	public static@NonNull String getTimezoneOffset(@NonNull final TimeZone tz) {
		Calendar cal = GregorianCalendar.getInstance(tz);
		// The offset at the current instant, so daylight saving in effect now is included.
		int offsetInMillis = tz.getOffset(cal.getTimeInMillis());

		// Both parts use absolute values and the sign is added separately: -5400000 ms gives hours
		// 1 and minutes 30, so "UTC-01:30".
		String offset = String.format("%02d:%02d", Math.abs(offsetInMillis / 3600000), Math.abs((offsetInMillis / 60000) % 60));
		StringBuilder sb = new StringBuilder("UTC");
		if (offsetInMillis >= 0) {
			sb.append("+");
		} else {
			sb.append("-");
		}
		sb.append(offset);

		return sb.toString();
	}

	/**
	 * Calculate and return the AGE of the given date of birth
	 * 
	 * @param birthday
	 * @return
	 */
	public final static int getAge(final @NonNull Date birthday) {
		Calendar dateOfBirth = new GregorianCalendar();
		dateOfBirth.setTime(birthday);
		int age = getAge(dateOfBirth);
		return age;
	}
	/**
	 * Calculate and return the age in full years of the given date of birth. The given calendar is modified.
	 * @param dateOfBirth
	 * @return
	 */
	private static int getAge(final @NonNull Calendar dateOfBirth) {
		Calendar today = Calendar.getInstance();
		int age = today.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR);

		// The birth date is moved to its anniversary in the current year; if that is still ahead
		// of now, time of day included, one year is taken off. Adding years to February 29 lands
		// on February 28 in common years.
		dateOfBirth.add(Calendar.YEAR, age);

		if (today.before(dateOfBirth)) {
			age--;
		}
		return age;

	}

	/**
	 * Calculate and return the AGE of the given year of birth
	 * 
	 * @param birthyear
	 * @return
	 */ 
	public final static int getAge(final int birthyear) {
		// Birth is taken as January 1 at midnight, so the anniversary is never ahead and the
		// result is the current year minus birthyear.
		Calendar dateOfBirth = new GregorianCalendar(birthyear, Calendar.JANUARY, 1);
		int age = getAge(dateOfBirth);
		return age;
	}


	
	

}
