/*
 * Immutable pair of an integer and the number of bytes its encoding took; the one-argument
 * constructor leaves encodedLength at -1.
 */
package com.ralnoto.sdk.org.eclipse.paho.mqttv5.common.packet.util;

public class VariableByteInteger {
	
	public final int value;
	
	public final int encodedLength;
	
	public VariableByteInteger(final int value) {
		this(value, -1);
	}
	
	public VariableByteInteger(final int value, final int encodedLength) {
		this.value = value;
		this.encodedLength = encodedLength;
	}
	
	public int getEncodedLength() {
		return encodedLength;
	}
	
	public int getValue() {
		return value;
	}
}
