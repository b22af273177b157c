package aka.swissknife.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OSHelperTest {
	@Test
	public void knowsThisLinuxMachine() {
		assertTrue(OSHelper.isUnix());
		assertFalse(OSHelper.isWindows());
		assertFalse(OSHelper.isMac());
	}

	/** PROCESSOR_ARCHITECTURE=x86 and PROCESSOR_ARCHITEW6432=AMD64 are set in the pom, as the Windows host's stand-in */
	@Test
	public void wow64ProcessIs64Bits() {
		assertEquals(OS_ARCH.BITS_64, OSHelper.getOSArch());
	}
}
