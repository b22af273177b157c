package aka.swissknife.os;

import org.apache.commons.lang3.SystemUtils;

/**
 * Library to get information about OS <br>
 *
 */
public final class OSHelper
{
	/**
	 * Private constructor
	 */
	private OSHelper()
	{
	}

	/**
	 * indicate if the OS is Windows
	 *
	 * @return True if OS is Windows, else False
	 **/
	public static boolean isWindows()
	{
		return SystemUtils.IS_OS_WINDOWS;
	}

	/**
	 * indicate if the OS is MAC
	 *
	 * @return True if OS is MAC, else False
	 **/
	public static boolean isMac()
	{
		return (SystemUtils.IS_OS_MAC || SystemUtils.IS_OS_MAC_OSX);
	}

	/**
	 * indicate if the OS is UNIX
	 *
	 * @return True if OS is UNIX, else False
	 **/
	public static boolean isUnix()
	{
		// Only Linux counts as Unix here; macOS, BSD and Solaris return false.
		return SystemUtils.IS_OS_LINUX;
	}

	/**
	 * Get the processor architecture (32/64 bits)
	 *
	 * @return The processor architecture (32/64 bits)
	 **/
	public static OS_ARCH getOSArch()
	{
		// Windows variables: where PROCESSOR_ARCHITECTURE is absent, arch is null and endsWith
		// throws NullPointerException.
		final String arch = System.getenv("PROCESSOR_ARCHITECTURE");
		final String wow64Arch = System.getenv("PROCESSOR_ARCHITEW6432");

		// A 32-bit process on 64-bit Windows sees x86 in PROCESSOR_ARCHITECTURE and the real
		// architecture in PROCESSOR_ARCHITEW6432, so either ending in 64 means BITS_64.
		final OS_ARCH realArch = arch.endsWith("64") || wow64Arch != null && wow64Arch.endsWith("64") ? OS_ARCH.BITS_64 : OS_ARCH.BITS_32;
		return realArch;
	}
}
