/*
 * Checks TimeUtils duration text for null, zero and two sizes, and the array built from a list.
 */
package aka.swissknife.time;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Arrays;

import org.junit.Test;

public class TimeUtilsTest {
	@Test
	public void readableDuration() {
		assertEquals("0", TimeUtils.readableDuration(null));
		assertEquals("0", TimeUtils.readableDuration(Long.valueOf(0)));
		// 125999 ms is 2 minutes 5.999 seconds, so the fraction is dropped. 3723000 ms is 1h 2m
		// 3s, shown as the two largest units.
		assertEquals("02m 05s", TimeUtils.readableDuration(Long.valueOf(125999)));
		assertEquals("01h 02m", TimeUtils.readableDuration(Long.valueOf(3723000)));
	}

	@Test
	public void mkObjectsFromList() {
		assertNotNull(TimeUtils.getTimeUtils());
		// A null list yields an empty array.
		assertEquals(0, TimeUtils.mkObjectsFromList(null).length);
		assertArrayEquals(new Object[] { "a", "b" }, TimeUtils.mkObjectsFromList(Arrays.<Object> asList("a", "b")));
	}
}
