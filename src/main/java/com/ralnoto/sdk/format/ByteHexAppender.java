package com.ralnoto.sdk.format;

import com.ralnoto.sdk.tools.Functions;

public abstract class ByteHexAppender {

    /**
     * Appends the Functions.byte2hex text of bytes and returns the whole builder.
     */
    public static String appendHex(byte[] bytes, StringBuilder sb) {
        sb.append(Functions.byte2hex(bytes));
        return sb.toString();
    }
}
