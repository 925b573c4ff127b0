package com.ai.ipu.basic.string;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in written for this project: undoes JavaScript's escape(). */
public class EscapeUnescape {

	private static final Pattern ESCAPE = Pattern.compile("%u([0-9a-fA-F]{4})|%([0-9a-fA-F]{2})");

	/** %XX and %uXXXX become their characters; anything else is kept as it is. */
	public static String unescape(String src) {
		Matcher m = ESCAPE.matcher(src);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			String hex = m.group(1) != null ? m.group(1) : m.group(2);
			m.appendReplacement(out, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(hex, 16))));
		}
		m.appendTail(out);
		return out.toString();
	}
}
