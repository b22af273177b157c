/*
 * Runs a manual round trip of a fixed non-ASCII string through TextUtils, first encode_utf16F4 and
 * then decode_utf16F4, and prints the result to standard error between begin and end markers.
 */
package aka.swissknife.test;

import aka.swissknife.data.TextUtils;

public class MainTest {

	public static void main(String[] args) {
		System.err.println("[MainTest] main - BEGIN TEST");
		String expected = "\u00e3\ufffd\u00ae\u00e3\ufffd\u00a0\u00e3\u201a\ufffd\u00e3\u201a\u00ab\u00e3\u0192\u00b3\u00e3\u201a\u00bf\u00e3\u0192\u00bc\u00e3\u0192\u201c\u00e3\u0192\u00ac\u00e6\u0153\u20ac\u00e7\u00b5\u201a\u00e6\u00a5\u00bd\u00e7\u00ab\u00a0 \u00e5\u2030\ufffd\u00e7\u00b7\u00a8";
		// The decoded text is only printed, so any difference from the input must be spotted by
		// reading the output.
		String test = TextUtils.decode_utf16F4(TextUtils.encode_utf16F4("\u00e3\ufffd\u00ae\u00e3\ufffd\u00a0\u00e3\u201a\ufffd\u00e3\u201a\u00ab\u00e3\u0192\u00b3\u00e3\u201a\u00bf\u00e3\u0192\u00bc\u00e3\u0192\u201c\u00e3\u0192\u00ac\u00e6\u0153\u20ac\u00e7\u00b5\u201a\u00e6\u00a5\u00bd\u00e7\u00ab\u00a0 \u00e5\u2030\ufffd\u00e7\u00b7\u00a8"));
		System.err.println("[MainTest] main - " + test);
		System.err.println("[MainTest] main - END TEST");
	}

}
