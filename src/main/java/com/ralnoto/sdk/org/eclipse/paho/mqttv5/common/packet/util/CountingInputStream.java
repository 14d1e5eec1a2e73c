/*
 * Counts the bytes read from a wrapped stream, ignoring end of stream. InputStream's default bulk
 * reads call read(), so they are counted too. resetCounter starts the count again from zero.
 */
package com.ralnoto.sdk.org.eclipse.paho.mqttv5.common.packet.util;

import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream extends InputStream {

	public final InputStream inputStream;
	public int counter;

	public CountingInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
		this.counter = 0;
	}

	public int getCounter() {
		return counter;
	}

	@Override
	public int read() throws IOException {
		int input = this.inputStream.read();
		if (input != -1) {
			counter++;
		}
		return input;
	}

	public void resetCounter() {
		this.counter = 0;
	}
}
