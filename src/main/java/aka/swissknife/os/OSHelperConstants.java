/*
 * Holds shared OS constants; the private constructor blocks instantiation.
 */
package aka.swissknife.os;

public final class OSHelperConstants {
	
	// Operating systems bit 
	public enum OS_ARCH { BITS_32, BITS_64 }
	
	private OSHelperConstants() {
		
	}
}
