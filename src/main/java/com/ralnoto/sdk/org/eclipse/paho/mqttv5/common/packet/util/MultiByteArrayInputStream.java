/*
 * Reads a slice of one byte array followed by a slice of another as a single stream, without
 * copying either. position runs from 0 to firstLength + secondLength, after which read returns -1.
 */
package com.ralnoto.sdk.org.eclipse.paho.mqttv5.common.packet.util;

import java.io.IOException;
import java.io.InputStream;

// An InputStream reading from two byte arrays one after the other
public class MultiByteArrayInputStream extends InputStream {
	public final byte[] firstArray;
	public final byte[] secondArray;

	public final int firstOffset;
	public final int secondOffset;

	public final int firstLength;
	public final int secondLength;

	public int position = 0;

	public MultiByteArrayInputStream(
		byte[] firstArray, int firstOffset, int firstLength,
		byte[] secondArray, int secondOffset, int secondLength
	) {
		this.firstArray = firstArray;
		this.secondArray = secondArray;
		this.firstOffset = firstOffset;
		this.secondOffset = secondOffset;
		this.firstLength = firstLength;
		this.secondLength = secondLength;
	}

	@Override
	public int read() throws IOException {
		int result;
		if (position < firstLength) {
			result = firstArray[firstOffset + position];
		} else if (position < firstLength + secondLength) {
			// Subtracting firstLength maps the overall position onto the second slice: with
			// firstLength 3 and position 4, this reads secondArray[secondOffset + 1].
			result = secondArray[secondOffset + position - firstLength];
		} else {
			return -1;
		}

		// Java bytes are signed, so adding 256 puts the result in read's 0-255 range: -1 becomes
		// 255.
		if (result < 0) {
			result += 256;
		}

		position++;
		return result;
	}
}
