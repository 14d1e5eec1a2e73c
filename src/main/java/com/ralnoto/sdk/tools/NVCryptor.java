/*
 * Wraps Android Base64 to encode a string's default-charset bytes and to decode back to a string.
 * Encode uses flags 0, the default, which wraps long output with line breaks; Encode2 uses NO_WRAP
 * to give one line. Decode prints the exception and returns null on malformed input.
 */
package com.ralnoto.sdk.tools;

import android.util.Base64;

/*
* Base64编解码工具类
* */
public class NVCryptor {
    public static String Encode(String s) {
        String buf = Base64.encodeToString(s.getBytes(), 0);
        return buf;
    }

    public static String Encode2(String s) {
        String buf = Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
        return buf;
    }

    public static String Decode(String s) {
        String buf = null;
        try {
            buf = new String(Base64.decode(s, Base64.DEFAULT));
        } catch (IllegalArgumentException e) {
            System.out.println("IllegalArgumentException = " + e.toString());
        }
        return buf;
    }
}
