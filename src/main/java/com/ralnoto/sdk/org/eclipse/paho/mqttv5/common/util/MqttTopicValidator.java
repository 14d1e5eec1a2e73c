package com.ralnoto.sdk.org.eclipse.paho.mqttv5.common.util;

import java.io.UnsupportedEncodingException;

public class MqttTopicValidator {

	public static final String TOPIC_WILDCARDS = "#+";

	public static final String SINGLE_LEVEL_WILDCARD = "+";

	public static final String MULTI_LEVEL_WILDCARD = "#";

	public static final String TOPIC_LEVEL_SEPARATOR = "/";

	public static final String MULTI_LEVEL_WILDCARD_PATTERN = TOPIC_LEVEL_SEPARATOR + MULTI_LEVEL_WILDCARD;

	/**
	 * Validate a topic filter or a topic name.
	 *
	 * <p> A topic filter may contain the multi-level wildcard only once, as its last level
	 * (following a topic level separator), and the single-level wildcard only as a whole level.
	 * A topic name must not contain any wildcard.
	 *
	 * @param topicString              the topic string.
	 * @param containsSubscribes       set true to validate a topic filter, else a topic name is validated.
	 * @param allowSharedSubscriptions set false to reject topic names starting with "$share/".
	 * @throws IllegalArgumentException If the topic is invalid.
	 */
	public static void validate(final String topicString, final boolean containsSubscribes, final boolean allowSharedSubscriptions) throws IllegalArgumentException {
		final int topicBytesLength;
		try {
			// The limit counts UTF-8 bytes, not chars: three 3-byte characters are 9 bytes. MQTT
			// prefixes strings with a two-byte length, hence 65535.
			topicBytesLength = topicString.getBytes("UTF-8").length;
		} catch (final UnsupportedEncodingException e) {
			// The JVM always supports UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e.getMessage());
		}
		if (topicBytesLength < 1 || topicBytesLength > 65535) {
			throw new IllegalArgumentException(String.format("Invalid topic length, should be in range[%d, %d]!", 1, 65535));
		}

		if (containsSubscribes) {
			// A filter that is exactly "#" or "+" is valid and skips the checks below. "#" alone
			// would otherwise fail the "/#" suffix test.
			if (Strings.equalsAny(topicString, new String[]{MULTI_LEVEL_WILDCARD, SINGLE_LEVEL_WILDCARD})) {
				return;
			}
			// At most one '#', and only as the final level: "a/#" passes, while "a#" and "#/a"
			// fail.
			if (Strings.countMatches(topicString, MULTI_LEVEL_WILDCARD) > 1 ||
				(topicString.contains(MULTI_LEVEL_WILDCARD) && !topicString.endsWith(MULTI_LEVEL_WILDCARD_PATTERN))) {
				throw new IllegalArgumentException("Invalid usage of multi-level wildcard in topic string: " + topicString);
			}

			final char singleWildcard = SINGLE_LEVEL_WILDCARD.charAt(0);
			final char topicSeparator = TOPIC_LEVEL_SEPARATOR.charAt(0);
			final char[] chars = topicString.toCharArray();
			int i = 0;
			// Each '+' must be bounded on both sides by '/' or the string edge, which 0 stands
			// for. "a/+/b" and "+/a" pass; "a+" fails.
			for (final int length = chars.length; i < length; i++) {
				final char last, next;
				if (i - 1 >= 0) {
					last = chars[i - 1];
				} else {
					last = 0;
				}
				if (i + 1 < length) {
					next = chars[i + 1];
				} else {
					next = 0;
				}
				if (chars[i] == singleWildcard &&
					((last != topicSeparator && last != 0) || (next != topicSeparator && next != 0))) {
					throw new IllegalArgumentException("Invalid usage of single-level wildcard in topic string '" + topicString + "'!");
				}
			}
		} else {
			if (!allowSharedSubscriptions && topicString.startsWith("$share/")) {
				throw new IllegalArgumentException("Shared Subscriptions are not allowed.");
			}
			// Topic names may contain neither '#' nor '+'.
			if (Strings.containsAny(topicString, TOPIC_WILDCARDS)) {
				throw new IllegalArgumentException("The topic name MUST NOT contain any wildcard characters (#+)");
			}
		}
	}

	/**
	 * Check a topic name matches the given topic filter or not.
	 *
	 * @param topicFilter    the topic filter, it may contain wildcards.
	 * @param topicName      the topic name, it doesn't contain any wildcards.
	 * @return true if the topic filter matches the topic name, else false.
	 * @throws IllegalArgumentException if the topic filter or topic name is invalid.
	 */
	public static boolean isMatched(final String topicFilter, final String topicName) throws IllegalArgumentException {
		final int m = topicName.length();
		final int n = topicFilter.length();

		// check topic filter and topic name is valid
		MqttTopicValidator.validate(topicFilter, true, true);
		MqttTopicValidator.validate(topicName, false, true);

		if (topicFilter.equals(topicName)) {
			return true;
		}

		int i = 0;
		int j = 0;

		while (i < n && j < m) {

			// '#' consumes the rest of the name. Both indexes jump to their ends, so "a/#" matches
			// "a/b/c" below.
			if (topicFilter.charAt(i) == '#') {
				j = m;
				i = n;
				break;
			}

			// A level boundary in the name must meet one in the filter, or the levels differ in
			// length.
			if (topicName.charAt(j) == '/' && topicFilter.charAt(i) != '/') {
				break;
			}
			if (topicFilter.charAt(i) != '+' && topicFilter.charAt(i) != '#' &&
				topicFilter.charAt(i) != topicName.charAt(j)) {
				break;
			}
			// '+' moves j to the last char of the current name level, and the j += 1 below lands
			// on the '/' or the end. For filter "a/+/c" and name "a/xyz/c", j moves from 'x' to
			// 'z'.
			if (topicFilter.charAt(i) == '+') {
				// skip until the next '/' or the end of the topic name
				while (j + 1 < m && topicName.charAt(j + 1) != '/') {
					j += 1;
				}
			} else if (topicFilter.charAt(i) == '#') {
				j = m - 1;
			}
			i += 1;
			j += 1;
		}

		if (j == m && i == n) {
			return true;
		} else {
			// The name is exhausted but filter chars remain. Filter "a/#" matches name "a/"
			// because the name ends in '/' and the filter resumes at '#'.
			if ((topicFilter.length() - i > 0) && (j == m)) {
				if ((topicName.charAt(j - 1) == '/') && (topicFilter.charAt(i) == '#')) {
					return true;
				} else if (topicFilter.length() - i > 1) {
					// For filter "a/#" and name "a", the remaining filter is "/#", two chars
					// longer than the name, so the parent level matches.
					String m1 = topicFilter.substring(i, i + 2);
					if (m1.equals(MULTI_LEVEL_WILDCARD_PATTERN) && (topicFilter.length() - topicName.length() == 2)) {
						m1 = topicFilter.substring(topicFilter.length() - 2, topicFilter.length());
						if (m1.equals(MULTI_LEVEL_WILDCARD_PATTERN)) {
							return true;
						}
					}
				}

			}
		}

		// a filter ending in "/#" also matches the topic name made of its other levels
		String[] filterLevels = topicFilter.split(TOPIC_LEVEL_SEPARATOR);
		String[] nameLevels = topicName.split(TOPIC_LEVEL_SEPARATOR);
		// Filter "a/+/#" splits to [a, +, #] and name "a/b" to [a, b]. The level counts differ by
		// one, and '+' accepts any level.
		if (filterLevels.length - 1 == nameLevels.length && filterLevels[filterLevels.length - 1].equals(MULTI_LEVEL_WILDCARD)) {
			for (int k = 0; k < nameLevels.length; k++) {
				if (!nameLevels[k].equals(filterLevels[k]) && !filterLevels[k].equals(SINGLE_LEVEL_WILDCARD)) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
}
