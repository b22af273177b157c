package aka.swissknife.os;

/**
 * Enum for OS with 32-bit or 64-bit registry
 * 
 */
public enum OS_ARCH
{
	/** 32-bit architecture */
	BITS_32, 
	
	/** 64-bit architecture */
	BITS_64
}
