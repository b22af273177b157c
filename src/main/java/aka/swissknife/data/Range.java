package aka.swissknife.data;

import java.io.Serializable;

import org.eclipse.jdt.annotation.NonNull;

/**
 * This abstract class describes a data range (lower/upper bound) of generic type of Range item. For example, a Range of Integer will be defined as <Integer>. This class implements Comparable in order to be sort in a List.
 * 
 */
public abstract class Range<@NonNull T extends Comparable<T>> implements Comparable<Range<T>>, Serializable
{
	private static final long				serialVersionUID	= -1720898416873132726L;

	/** The default range lower bound */
	private final @NonNull T				lowerBound;

	/** The default range upper bound */
	private final @NonNull T				upperBound;

	/**
	 * Default constructor
	 * @param lower The default range lower bound
	 * @param upper The default range upper bound
	 */
	protected Range(@NonNull T lower, @NonNull T upper)
	{
		// Neither constructor nor subclasses shown here check lower <= upper; with lower above
		// upper, no item or range is contained.
		this.lowerBound = lower;
		this.upperBound = upper;
	}

	/**
	 * Get the lower bound of the current Range
	 *
	 * @return The lowerBound
	 **/
	public @NonNull T getLowerBound()
	{
		return this.lowerBound;
	}

	/**
	 * Get the upper bound of the current Range
	 *
	 * @return The upperBound
	 **/
	public @NonNull T getUpperBound()
	{
		return this.upperBound;
	}

	/**
	 * Compare Range in a natural order, by their lower bound Comparable value.
	 *
	 * @param otherRange the range to compare with
	 */
	@Override
	public int compareTo(Range<@NonNull T> otherRange)
	{
		// Only lower bounds are compared: (1,5) and (1,9) compare as 0 while equals returns false,
		// so a sorted set would keep just one of them.
		final T thisComparable = getLowerBound();
		final T otherComparable = otherRange.getLowerBound();

		return thisComparable.compareTo(otherComparable);
	}

	/**
	 * Verify if the range is contained in current range 
	 * 
	 * @param range Range to be verify
	 * @return {code true} if current range contains parameter range; Otherwise, {code false};
	 */
	public boolean contains(Range<@NonNull T> range)
	{
		// Both bounds are inclusive: (1,10) contains (1,10) and (3,10) but not (0,10) or (3,11).
		if (this.getLowerBound().compareTo(range.getLowerBound()) > 0)
			return false;

		if (this.getUpperBound().compareTo(range.getUpperBound()) < 0)
			return false;

		return true;
	}

	/**
	 * Verify if the item is contained in current Range
	 * 
	 * @param rangeItem Item to be verify
	 * @return <code>true</code> if current Range contains parameter item; Otherwise, <code>false</code>;
	 */
	public boolean contains(@NonNull T rangeItem)
	{
		// Both bounds are inclusive: for (1,10), items 1 and 10 are contained while 0 and 11 are
		// not.
		if (this.getLowerBound().compareTo(rangeItem) > 0)
			return false;

		if (this.getUpperBound().compareTo(rangeItem) < 0)
			return false;

		return true;
	}

	/**
	 * Return the minimum Range
	 * 
	 * @return the minimum Range
	 */
	public abstract Range<T> getMinimumRange();

	/**
	 * Return the maximum Range
	 * 
	 * @return the maximum Range
	 */
	public abstract Range<T> getMaximumRange();

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Both bounds are hashed in order, matching equals; (1,2) and (2,1) get different hashes.
		result = prime * result + this.lowerBound.hashCode();
		result = prime * result + this.upperBound.hashCode();
		return result;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match: subclasses with the same bounds are never equal, which keeps equals
		// symmetric.
		if (getClass() != obj.getClass())
			return false;

		final Range<T> other = (Range<T>) obj;
		if (!this.lowerBound.equals(other.lowerBound))
			return false;
		if (!this.upperBound.equals(other.upperBound))
			return false;
		return true;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder("Range=(");
		sb.append(this.lowerBound);
		sb.append(",");
		sb.append(this.upperBound);
		sb.append(")");
		return sb.toString();
	}
}
