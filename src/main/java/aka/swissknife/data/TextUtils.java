package aka.swissknife.data;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jdt.annotation.Nullable;

/**
 * <b>TextUtils</b> converts a text to and from its UTF-16 form, where each char is written as a
 * backslash, 'u' and four hex digits, the notation of Java literals.
 *
 */
public final class TextUtils {
	private TextUtils() {
	}

	/**
	 * Writes each UTF-16 char of the given text as a backslash, 'u' and four lowercase hex digits,
	 * e.g. "a&#233;" gives the 12 characters &#92;u0061&#92;u00e9.
	 * 
	 * @param value the text to encode
	 * @return the encoded text, null for null
	 */
	public static @Nullable String encode_utf16F4(@Nullable final String value) {
		if (value == null) {
			return null;
		}
		final StringBuilder sb = new StringBuilder(value.length() * 6);
		for (int i = 0; i < value.length(); i++) {
			sb.append(String.format("\\u%04x", Integer.valueOf(value.charAt(i))));
		}
		return sb.toString();
	}

	/**
	 * Turns each escape of a backslash, 'u' and four hex digits back into its char and keeps any
	 * other text as it is, so that decode_utf16F4(encode_utf16F4(s)) equals s.
	 * 
	 * @param value the text to decode
	 * @return the decoded text, null for null
	 */
	public static @Nullable String decode_utf16F4(@Nullable final String value) {
		if (value == null) {
			return null;
		}
		final Matcher matcher = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(value);
		final StringBuilder sb = new StringBuilder(value.length());
		int last = 0;
		while (matcher.find()) {
			sb.append(value, last, matcher.start());
			sb.append((char) Integer.parseInt(matcher.group(1), 16));
			last = matcher.end();
		}
		sb.append(value, last, value.length());
		return sb.toString();
	}
}
