package aka.swissknife.time;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Timing utilities
 */
public final class TimeUtils
{
	/** Singleton instance */
	private static volatile TimeUtils	timeUtils;

	/** 1000 milliseconds (or 1 second) */
	private static final long			ONE_SECOND	= 1000;

	/** 60 seconds (or 1 minute) */
	private static final long			SECONDS		= 60;

	/** 60 minutes (or 1 hour) */
	private static final long			MINUTES		= 60;

	/**
	 * Private constructor for singleton.
	 **/
	private TimeUtils()
	{
	}

	/**
	 * Get this singleton
	 * 
	 * @return This singleton
	 */
	public static synchronized TimeUtils getTimeUtils()
	{
		// The method is synchronized, so only one instance is ever created.
		if (timeUtils == null)
		{
			timeUtils = new TimeUtils();
		}
		return timeUtils;
	}

	/**
	 * Get an array of all Object of the list
	 * 
	 * @param list A list
	 * @return An array of Object
	 */
	@SuppressWarnings("null")
	public static Object[] mkObjectsFromList(@Nullable List<@NonNull Object> list)
	{
		if (list == null)
			return new Object[0];

		// The pre-sized array is filled in place and returned by toArray.
		final Object[] objects = new Object[list.size()];

		return list.toArray(objects);
	}

	/**
	 * Get a <code>String</code> of time duration, in millisecond, replace by an human readable form (in minutes and seconds or hours and minutes)
	 * 
	 * @param duration A duration in millisecond
	 * @return A readable duration
	 */
	@SuppressWarnings("null")
	public static @NonNull String readableDuration(final Long duration)
	{
		// Null, zero and negative durations all give "0", with no unit.
		if (duration == null || duration <= 0)
			return "0";

		long durationTemp = duration;
		// Milliseconds below a second are dropped: 125,999 ms counts as 125 s, shown as "02m 05s".
		durationTemp /= ONE_SECOND;
		String res = "";

		final int seconds = (int) (durationTemp % SECONDS);
		durationTemp /= SECONDS;

		final int minutes = (int) (durationTemp % MINUTES);
		durationTemp /= MINUTES;

		// Days are counted as hours: 90,000,000 ms (25 h) shows as "25h 00m".
		final long hours = durationTemp;

		// Seconds appear only under an hour; 3,723,000 ms (1 h 2 m 3 s) shows as "01h 02m".
		if (hours == 0)
			res = String.format("%02dm %02ds", minutes, seconds);
		else
			res = String.format("%02dh %02dm", hours, minutes);

		assert res != null;
		return res;
	}
}
