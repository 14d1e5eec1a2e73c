package com.ralnoto.sdk.format;

import com.ralnoto.sdk.tools.Functions;

public abstract class ByteHexAppender {

    /**
     * Appends the Functions.byte2hex text of bArr and returns the whole builder.
     */
    public static String appendHex(byte[] bArr, StringBuilder sb) {
        sb.append(Functions.byte2hex(bArr));
        return sb.toString();
    }
}
