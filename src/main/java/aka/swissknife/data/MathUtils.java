package aka.swissknife.data;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * 
 * Use of singleton pattern to offer the MathHelper
 * functions through a synchronized instance creation.
 * 
 */
public final class MathUtils {
	private static volatile MathUtils mathUtils = null;
	private final static double EPSILON =  1e-6;
	/**
	 * private empty constructor for unique instance creation
	 */
	private MathUtils() {
		// protects instance creation.
	}

	/**
	 * returns a new instance of the MathHelper if there were no instance
	 * previously created otherwise will return the previous instance of
	 * MathHelper
	 */
	public static MathUtils getMathHelper() {
		// The lock is taken on every call, so at most one instance is ever created.
		synchronized (MathUtils.class) {
			if (mathUtils == null) {
				mathUtils = new MathUtils();
			}
		}

		return mathUtils;
	}

	/**
	 * rounds a double number to a given decimal position by using the half up.
	 * E.g.: double result=MathHelper.round(16456.44,2); result will be equal to
	 * 16456.44 double result=MathHelper.round(-16456.445,2); result will be
	 * equal to -16456.45 double result=MathHelper.round(16456.45,2); result will
	 * be equal to 16456.45
	 * 
	 * @param val
	 *            the double number
	 * @param places
	 *            rounds at the specified decimal place (>=0)
	 * @return the double with the specified decimal places as round up rounding
	 *         method
	 */
	public static double round(double val, int places) {
		BigDecimal bd;
		try {
			// Going through Double.toString makes HALF_UP act on the shortest decimal form: 2.675
			// rounds to 2.68, whereas new BigDecimal(2.675) lies slightly below and would give
			// 2.67. NaN and infinities throw NumberFormatException, which is logged and rethrown.
			bd = new BigDecimal(Double.toString(val));
		} catch (NumberFormatException e) {
			final Logger logger = Logger.getLogger(MathUtils.class.getPackage()
					.getName());
			logger.logp(Level.SEVERE, "MathUtils", "round",
					"Failed to round value [" + val + "]", e);
			throw e;
		}
		bd = bd.setScale(places, RoundingMode.HALF_UP);
		return bd.doubleValue();
	}

	/**
	 * rounds a BigDecimal value to the specified decimal place. E.g. BigDecimal
	 * result=MathUtils.round(new BigDecimal(16456.44),2); result will be equal
	 * to 16456.44
	 * 
	 * BigDecimal result=MathUtils.round(new BigDecimal(16456.45),2); result will
	 * be equal to 16456.45
	 * 
	 * 
	 * @param val
	 *            the BigDecimal original value
	 * @param places
	 *            the decimal place
	 */

	public static @NonNull BigDecimal round(@NonNull BigDecimal val,
			final int places) {
		final@NonNull BigDecimal bd = val.setScale(places, RoundingMode.HALF_UP);
		assert bd != null;
		return bd;
	}
	
	/**
	 * Rounds the given value to the given unit e.g., round 0.6 to unit of 0.25 returns 0.5
	 * 
	 * @param val
	 * @param unit
	 * @return
	 */
	public static@NonNull BigDecimal round(@NonNull BigDecimal val, double unit){
		// With assertions enabled, any unit whose magnitude is at most 1e-6 is rejected.
		assert ( ! isZero(unit));
		BigDecimal factor;
		final BigDecimal valueToRound;
		final BigDecimal result;
		// Rounds to a multiple of unit by dividing by it: 0.6 / 0.25 = 2.4 rounds to 2, and
		// 2 * 0.25 = 0.50. The quotient is kept to 34 digits, so a unit such as 0.3 or 60 gives
		// no ArithmeticException and an exact half such as 30 / 60 = 0.5 rounds up. A zero unit
		// throws ArithmeticException.
		factor = BigDecimal.valueOf(unit);
		valueToRound = val.divide(factor, MathContext.DECIMAL128).setScale(0, RoundingMode.HALF_UP);
		result = valueToRound.multiply(factor);
		return result;
	}

	public static@NonNull BigDecimal round(@NonNull BigDecimal val, @NonNull final Double unit){
		return round(val, unit.doubleValue());
	}

	public static double round(double val, double unit){
		assert ( ! isZero(unit));
		BigDecimal factor;
		final BigDecimal bd    = BigDecimal.valueOf(val);
		final BigDecimal valueToRound;
		// Same scaling as the BigDecimal overload, starting from the shortest decimal form of val.
		factor = BigDecimal.valueOf(unit);
		valueToRound = bd.divide(factor, MathContext.DECIMAL128).setScale(0, RoundingMode.HALF_UP);
		return valueToRound.multiply(factor).doubleValue();
	}
	/**
	 * Formats the given value with the given number of decimal places
	 * 
	 * @param locale defines the formatting
	 * @param val
	 * @param places The number of decimal places
	 * @return
	 */
	public static String format(@NonNull Locale locale, double val, int places){
		final NumberFormat df    = NumberFormat.getNumberInstance(locale);
		df.setMaximumFractionDigits(places);
		df.setMinimumFractionDigits(places);
		df.setRoundingMode(RoundingMode.HALF_UP);
		// BigDecimal.valueOf keeps the shortest decimal form, so HALF_UP applies to the digits as
		// printed; grouping separators follow the locale.
		return df.format(BigDecimal.valueOf(val));
	}
//----- Double comparison
	
	public static boolean isEquals(@Nullable Double val1, @Nullable Double val2){
		return isEquals(val1, val2, EPSILON);
	}
	
	public static boolean isEquals(@Nullable Double val1, @Nullable Double val2, double epsilon){
		
		// Nulls and NaN both become 0, so null equals 0.0 and two nulls are equal.
		final double v1 = add(0, val1);
		final double v2 = add(0, val2);
		return isEquals(v1, v2, epsilon);
	}
	public static boolean isEquals(double val1, double val2){
		return isEquals(val1, val2, EPSILON);
	}
	/**
	 * Checks that val1 and val2 has the same value with the precision given by epsilon.
	 * 
	 * @param val1
	 * @param val2
	 * @param epsilon
	 * @return
	 */
	public static boolean isEquals(double val1, double val2, double epsilon){
		
		
		// The tolerance is absolute, not relative; a NaN difference, including infinity minus
		// infinity, is never equal.
		double diff = val1-val2;
		return isZero(diff, epsilon);
		 
	}

	public static boolean isZero(double value){
		return isZero(value, EPSILON);
		 
	}
	/**
	 * Checks that the abs(value) is less or equal to the given tolerance
	 * 
	 * @param value
	 * @param epsilon
	 * @return
	 */
	public static boolean isZero(double value, double epsilon){
		// NaN fails this comparison, so NaN is never zero.
		if (Math.abs(value) <= epsilon) {
			return true;
		}
		return false;
		 
	}
	
	/**
	 * A null value is considered to be zero.
	 * @param value
	 * @return
	 */
	public static boolean isZero(@Nullable Double value){
		boolean result = false;
		// Null counts as zero; NaN does not.
		if ((value == null) ) {
			result = true;
		} else {
			result = isZero(value.doubleValue());
		}
		return result ;
		 
	}

	/**
	 * A null number is considered to be zero. 
	 * @param value
	 * @return
	 */
	public static boolean isZero(@Nullable Number value){
		boolean result = false;
		if (value == null ) {
			result = true;
		} else {
			result = isZero(value.doubleValue());
		}
		return result;
		
	}
	
	public static double add(double number, @Nullable Double value){
		double result = number;
		if((value != null) && (! value.isNaN())) {
				result +=  value;
		} 
		return result;
	}
	
	public static double add(double number, @Nullable Object value){
		double result = number;
		// Only Double instances are added; any other type, including Integer or BigDecimal, leaves
		// number unchanged.
		if(value instanceof Double) {
			final Double doubleValue = (Double)value;
			result = add(number, doubleValue);
		} 
		
		return result;
	}

public static double subtract(double number, @Nullable Double value){
		
		double result = number;
		if((value != null) && (! value.isNaN())){
				result -=  value;
		}
		return result;
	}
public static double subtract(double number, @Nullable Object value){
	
	double result = number;
	if(value instanceof Double){
			final Double doubleValue = (Double)value;
			result = subtract(number, doubleValue);
	}
	return result;
}
	public static long add(long number, @Nullable Long value){
		long result = number;
		if(value != null){
				// Overflow wraps around as in plain long arithmetic.
				result +=  value;
		}
		
		return result;
	}
	
	public static long subtract(long number, @Nullable Long value){
		
		long result = number;
		if(value != null){
				result -=  value;
		}
		
		return result;
	}
	/**
	 * Parse a String into an int 
	 * @param value
	 * @param defValue the value returned in case NumberFormatException.
	 * @return
	 */
	public static int parseInt(@Nullable final String value, int defValue){
		int result = defValue;
		if(value != null){
			try {
				// Input is not trimmed, so " 5" yields defValue; values outside the int range also
				// yield defValue.
				result = Integer.parseInt(value);
			} catch (NumberFormatException e) {
			}
		}
		return result;
	}
	/**
	 * null values are ignored in this addition.
	 * @param addends
	 * @return
	 */
	public static@Nullable Double sum(@Nullable Double... addends){
		final@Nullable Double result;
		// A null array gives null; null and NaN entries are skipped, so a call with no arguments
		// gives 0.0.
		if(addends != null){
			double sum = 0;
			for(final@Nullable Double addend : addends) {
				 sum = add(sum, addend);
			}
			result = Double.valueOf(sum) ;
		} else {
			result = null;
		}
		
		return result;
	}
	
	public static double doubleValue(@Nullable Double val) {
		double result = 0;
		if(val != null &&  (!val.isNaN())) {
			result = val.doubleValue();
		}
		return result;
	}
	
	
	/**
	 * Parses the given object's string value and maps it to Double.
	 * 
	 * @param object
	 * @return a Double if mapping succeed null otherwise.
	 */
	public static@Nullable Double getDouble(@Nullable final Object object) {
		@Nullable Double result = null;
		if (object instanceof Double) {
			result = (Double) object;
		} else if (object != null) {
			final String objValue = object.toString();
			try {
				// Other objects are parsed from toString, so an Integer 5 gives 5.0; unparsable
				// text is logged and gives null.
				result = Double.valueOf(objValue);
			} catch (NumberFormatException e) {
				final Logger logger = Logger.getLogger(MathUtils.class.getPackage().getName());
				logger.logp(Level.SEVERE, "MathHelper", "getDouble", "Error parsing value to Double" + " [" + object + "]", e);
			}
		}
		 return result;
	}
	/**
	 * Create a new big decimal from the double string representation, while constructor from double does weird rounding.
	 * 
	 * @param val
	 * @return
	 */
	public static @NonNull BigDecimal newBigDecimal(@Nullable Double val) {
		if(val == null) {
			final BigDecimal res = BigDecimal.ZERO;
			assert res != null;
			return res;
		} else {
			// toString keeps the shortest decimal form, so 0.1 gives 0.1 with scale 1 rather than
			// the long binary expansion; NaN and infinities throw NumberFormatException.
			return new BigDecimal(val.toString());	
		}	
	}

}
