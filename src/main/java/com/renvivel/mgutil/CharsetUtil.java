/*
 * Detects, converts and re-encodes text by handing file paths and encoding names to the native
 * bridge and returning its String results.
 */
package com.renvivel.mgutil;

import com.cyvenor.nativebridge.NativeBridge;

public class CharsetUtil {
  /**
   * These encoding constants are public and not final, so any caller can reassign them for the
   * whole process.
   */
  public static String ENCODING_UTF8 = "UTF-8";
  /**
   * A label for UTF-8 with a byte-order mark, kept separate from the plain UTF-8 name above.
   */
  public static String ENCODING_UTF8_BOM = "UTF-8_BOM";
  public static String ENCODING_GBK = "GBK";
  private static int BUFFER_SIZE = 8;

  public CharsetUtil() {
  }

  public static String detectEncoding(String path) {
    return (String) NativeBridge.mo(new Object[]{3048, path});
  }

  public static String convertEncoding(String path, String from) {
    return (String) NativeBridge.mo(new Object[]{3049, path, from});
  }

  private static byte[] xorBytes(byte[] a, byte[] b, int length) {
    return (byte[]) NativeBridge.mo(new Object[]{3050, a, b, length});
  }

  public static String convertTo(String fileName, String targetEncoding) {
    return (String) NativeBridge.mo(new Object[]{3051, fileName, targetEncoding});
  }
}
