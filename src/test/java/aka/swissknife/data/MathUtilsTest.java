/*
 * Checks MathUtils rounding, locale formatting, tolerant comparison, null- and NaN-skipping
 * arithmetic, and number parsing. The assertions use a delta of 0 or BigDecimal.compareTo, so
 * rounded results must equal the exact decimal with no binary remainder. compareTo ignores scale
 * where a method may return a different scale than expected.
 */
package aka.swissknife.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Locale;

import org.junit.Test;

public class MathUtilsTest {
	@Test
	public void roundsHalfUp() {
		// As a double, 2.675 is a little below 2.675, so expecting 2.68 means round works from the
		// decimal value. The negative case rounds its half away from zero.
		assertEquals(2.68, MathUtils.round(2.675, 2), 0);
		assertEquals(-16456.45, MathUtils.round(-16456.445, 2), 0);
		assertEquals(new BigDecimal("1.01"), MathUtils.round(new BigDecimal("1.005"), 2));
	}

	@Test
	public void roundsToUnit() {
		// 0.6 / 0.25 = 2.4 rounds to 2, and 2 * 0.25 = 0.5. In 241, 0.7 / 0.3 = 2.33 gives 2 * 0.3
		// = 0.6.
		assertEquals(0, new BigDecimal("0.5").compareTo(MathUtils.round(new BigDecimal("0.6"), 0.25)));
		assertEquals(0, new BigDecimal("0.5").compareTo(MathUtils.round(new BigDecimal("0.6"), Double.valueOf(0.25))));
		assertEquals(0.5, MathUtils.round(0.6, 0.25), 0);
		assertEquals(0, new BigDecimal("0.6").compareTo(MathUtils.round(new BigDecimal("0.7"), 0.3)));
		// 1.0 / 0.3 = 3.33 gives 3 units, and 3 * 0.3 as doubles is 0.8999999999999999, so an
		// exact 0.9 requires decimal arithmetic.
		assertEquals(0.9, MathUtils.round(1.0, 0.3), 0);
		// 30 / 60 = 0.5 is expected to round up to one unit, 60, and 1.5 / 3 in 244 likewise gives
		// 3, so halves round up.
		assertEquals(0, new BigDecimal("60").compareTo(MathUtils.round(new BigDecimal("30"), 60.0)));
		assertEquals(3, MathUtils.round(1.5, 3.0), 0);
	}

	@Test
	public void formatsByLocale() {
		assertEquals("1,234.50", MathUtils.format(Locale.US, 1234.5, 2));
		assertEquals("1.234,50", MathUtils.format(Locale.GERMANY, 1234.5, 2));
	}

	@Test
	public void tolerantComparison() {
		// A difference of 5e-7 counts as equal and 1e-5 does not, so the default tolerance lies
		// between them.
		assertTrue(MathUtils.isEquals(1.0, 1.0000005));
		assertFalse(MathUtils.isEquals(1.0, 1.00001));
		assertTrue(MathUtils.isEquals(1.0, 1.05, 0.1));
		// A null Double is treated as 0, while NaN is not zero.
		assertTrue(MathUtils.isEquals((Double) null, Double.valueOf(0)));
		assertFalse(MathUtils.isEquals(Double.valueOf(1), Double.valueOf(1.2), 0.1));
		assertTrue(MathUtils.isZero(5e-7));
		assertFalse(MathUtils.isZero(0.2, 0.1));
		assertTrue(MathUtils.isZero((Double) null));
		assertFalse(MathUtils.isZero(Double.valueOf(Double.NaN)));
		assertTrue(MathUtils.isZero((Number) null));
		assertFalse(MathUtils.isZero((Number) Integer.valueOf(1)));
	}

	@Test
	public void arithmeticSkipsNullAndNaN() {
		// Through the Object overloads only Double values are added or subtracted, so an Integer 5
		// leaves 1 unchanged, and NaN is skipped like null.
		assertEquals(3.5, MathUtils.add(1, Double.valueOf(2.5)), 0);
		assertEquals(1, MathUtils.add(1, (Double) null), 0);
		assertEquals(1, MathUtils.add(1, (Object) Double.valueOf(Double.NaN)), 0);
		assertEquals(1, MathUtils.add(1, (Object) Integer.valueOf(5)), 0);
		assertEquals(-1.5, MathUtils.subtract(1, Double.valueOf(2.5)), 0);
		assertEquals(1, MathUtils.subtract(1, (Object) Integer.valueOf(5)), 0);
		assertEquals(-1.5, MathUtils.subtract(1, (Object) Double.valueOf(2.5)), 0);
		assertEquals(3L, MathUtils.add(1L, Long.valueOf(2)));
		assertEquals(1L, MathUtils.subtract(1L, (Long) null));
		// sum skips null and NaN, giving 1 + 2 = 3.
		assertEquals(Double.valueOf(3), MathUtils.sum(Double.valueOf(1), null, Double.valueOf(Double.NaN), Double.valueOf(2)));
		assertEquals(0, MathUtils.doubleValue(Double.valueOf(Double.NaN)), 0);
		assertEquals(2.5, MathUtils.doubleValue(Double.valueOf(2.5)), 0);
	}

	@Test
	public void parsesNumbers() {
		assertNotNull(MathUtils.getMathHelper());
		// Unparsable text and null both return the given default.
		assertEquals(12, MathUtils.parseInt("12", -1));
		assertEquals(-1, MathUtils.parseInt("x", -1));
		assertEquals(-1, MathUtils.parseInt(null, -1));
		assertEquals(Double.valueOf(2.5), MathUtils.getDouble(Double.valueOf(2.5)));
		assertEquals(Double.valueOf(5), MathUtils.getDouble(Integer.valueOf(5)));
		assertNull(MathUtils.getDouble("abc"));
		assertEquals(BigDecimal.ZERO, MathUtils.newBigDecimal(null));
		// Expecting "0.1" rules out the long exact binary expansion that the BigDecimal double
		// constructor would give.
		assertEquals("0.1", MathUtils.newBigDecimal(Double.valueOf(0.1)).toString());
	}
}
