/*
 * Specializes Range for Date bounds and adds fixed minimum and maximum ranges, built once by a
 * static initializer from one calendar. Each has equal lower and upper bounds, and both getters
 * hand out the same shared instances.
 */
package aka.swissknife.data;

import java.io.Serializable;
import java.util.Date;
import java.util.GregorianCalendar;

import org.eclipse.jdt.annotation.NonNull;

public class DateRange extends Range<@NonNull Date> implements Serializable {
	private static final long serialVersionUID = 5869694157707767199L;

	private static final@NonNull DateRange minimumRange;
	private static final@NonNull DateRange maximumRange;
	
	static {
		final@NonNull GregorianCalendar gc = new GregorianCalendar();
		// Months are zero-based, so this sets 1 January. MILLISECOND is not reset, so both dates
		// keep the millisecond of class loading.
		gc.set(0, 0, 1, 0, 0, 0);
		final Date minimumValue = gc.getTime();
		assert minimumValue != null;
		minimumRange = new DateRange(minimumValue, minimumValue);
		// The same calendar is reused; month 11 is December.
		gc.set(4000, 11, 31, 0, 0, 0);
		final Date maximumValue = gc.getTime();
		assert maximumValue != null;
		maximumRange = new DateRange(maximumValue, maximumValue);
	}
	public DateRange(@NonNull final Date lowerBound, @NonNull final Date upperBound) {
		super(lowerBound, upperBound);
	}
	@Override
	public@NonNull DateRange getMaximumRange() {
		return maximumRange;
	}
	@Override
	public@NonNull DateRange getMinimumRange() {
		return minimumRange;
	}
	
}
