package aka.swissknife.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import aka.swissknife.test.MainTest;

public class TextUtilsTest {
	/** The literal that MainTest encodes and decodes */
	private static final String LITERAL = "\u00e3\ufffd\u00ae\u00e3\ufffd\u00a0\u00e3\u201a\ufffd\u00e3\u201a\u00ab\u00e3\u0192\u00b3\u00e3\u201a\u00bf\u00e3\u0192\u00bc\u00e3\u0192\u201c\u00e3\u0192\u00ac\u00e6\u0153\u20ac\u00e7\u00b5\u201a\u00e6\u00a5\u00bd\u00e7\u00ab\u00a0 \u00e5\u2030\ufffd\u00e7\u00b7\u00a8";

	@Test
	public void encodesAndDecodesEachChar() {
		assertEquals("\\u0061\\u00e9", TextUtils.encode_utf16F4("a\u00e9"));
		assertEquals(LITERAL, TextUtils.decode_utf16F4(TextUtils.encode_utf16F4(LITERAL)));
		assertNull(TextUtils.encode_utf16F4(null));
		assertNull(TextUtils.decode_utf16F4(null));
	}

	@Test
	public void mainPrintsItsLiteralBack() throws Exception {
		// The real stream is restored in finally, so later tests print normally even if main
		// throws.
		final PrintStream err = System.err;
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush and UTF-8 keep every non-ASCII char intact when the bytes are read back in
		// 392.
		System.setErr(new PrintStream(out, true, "UTF-8"));
		try {
			MainTest.main(new String[0]);
		} finally {
			System.setErr(err);
		}
		// \R splits on any line break, so the result does not depend on the platform's line
		// separator.
		final List<String> lines = Arrays.asList(out.toString("UTF-8").split("\\R"));
		final int begin = lines.indexOf("[MainTest] main - BEGIN TEST");
		assertEquals(begin + 2, lines.indexOf("[MainTest] main - END TEST"));
		assertEquals("[MainTest] main - " + LITERAL, lines.get(begin + 1));
	}
}
