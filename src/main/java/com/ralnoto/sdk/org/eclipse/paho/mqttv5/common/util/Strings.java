/*
 * Static string helpers used by the topic checks: a search for any of several chars, a count of
 * non-overlapping substrings, equality against a list, and a null-or-empty test. Null or empty
 * input makes the search and count methods return false or 0 instead of throwing.
 */
package com.ralnoto.sdk.org.eclipse.paho.mqttv5.common.util;

public final class Strings {
	
	public static boolean containsAny(final CharSequence cs, final char[] searchChars) {
		if (isEmpty(cs) || searchChars == null || searchChars.length == 0) {
			return false;
		}
		final int csLength = cs.length();
		final int searchLength = searchChars.length;
		final int csLast = csLength - 1;
		final int searchLast = searchLength - 1;
		
		for (int i = 0; i < csLength; i += 1) {
			final char ch = cs.charAt(i);
			for (int j = 0; j < searchLength; ++j) {
				if (searchChars[j] == ch) {
					// A high surrogate only counts as a match when the next search char also
					// matches the next input char, so supplementary characters are matched as
					// whole pairs. The last search char has no partner, so it matches alone.
					if (!Character.isHighSurrogate(ch) || j == searchLast) {
						return true;
					}
					if (i < csLast && searchChars[j + 1] == cs.charAt(i + 1)) {
						return true;
					}   
				}
			}
		}
		return false;
	}
	
	public static int countMatches(final CharSequence str, final CharSequence sub) {
		if (isEmpty(str) || isEmpty(sub)) {
			return 0;
		}
		int count = 0;
		int idx = 0;
		while ((idx = str.toString().indexOf(sub.toString(), idx)) != -1) {
			count += 1;
			// Jumping past the whole match keeps the count non-overlapping: "aaaa" searched for
			// "aa" gives 2, not 3.
			idx += sub.length();
		}
		return count;
	}
	
	public static boolean equalsAny(final CharSequence str, final CharSequence[] values) {
		boolean value = false;
		// Both null counts as a match. A null str otherwise matches nothing, because equals is
		// called on each value.
		if (str == null && values == null) {
			value = true;
		}
		if (values != null) {
			for (final CharSequence givenValue : values) {
				value = (value || (givenValue.equals(str)));
			}
		}
		return value;
	}
	
	public static boolean isEmpty(final CharSequence seq) {
		return seq == null || seq.length() == 0;
	}   
	
	public static boolean containsAny(final CharSequence cs, final CharSequence searchChars) {
		if (searchChars == null) {
			return false;
		}
		
		final char[] chars;
		// A String is converted with toCharArray; any other sequence is copied char by char.
		if (searchChars instanceof String) {
			chars = ((String) searchChars).toCharArray();
		} else {
			final int charsLength = searchChars.length();
			chars = new char[searchChars.length()];
			for (int i = 0; i < charsLength; ++i) {
				chars[i] = searchChars.charAt(i);
			}
		}
		
		return containsAny(cs, chars);
	}
}
