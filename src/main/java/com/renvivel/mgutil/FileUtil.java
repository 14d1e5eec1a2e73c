/*
 * Measures folders, reads files, sets timestamps, checks existence and deletes files or
 * directories by handing File objects or path strings to the native bridge.
 */
package com.renvivel.mgutil;

import java.io.File;

import com.cyvenor.nativebridge.NativeBridge;

public class FileUtil {
  /**
   * Sixteen upper-case hex digits at indexes 0 to 15, where index 10 holds 'A' and index 15 holds
   * 'F'.
   */
  private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

  public FileUtil() {
  }

  /**
   * The size comes back as a primitive long, so it is never null.
   */
  public static long getFolderSize(File _folder) {
    return NativeBridge.mj(new Object[]{2980, _folder});
  }

  public static String readFile(File _file, String charset) {
    return (String) NativeBridge.mo(new Object[]{2981, _file, charset});
  }

  private static String bytesToHex(byte[] bytes) {
    return (String) NativeBridge.mo(new Object[]{2982, bytes});
  }

  public static void setLastModified(String path, long time) {
    NativeBridge.mv(new Object[]{2983, path, time});
  }

  public static boolean exists(String path) {
    return NativeBridge.mz(new Object[]{2984, path});
  }

  /**
   * Deletion has two entry points, one taking a File and one taking a path string, each with its
   * own selector and a boolean result.
   */
  public static boolean deleteFile(File _path) {
    return NativeBridge.mz(new Object[]{2985, _path});
  }

  public static boolean deletePath(String _path) {
    return NativeBridge.mz(new Object[]{2986, _path});
  }

  private static String md5Of(File _file) {
    return (String) NativeBridge.mo(new Object[]{2987, _file});
  }

  public static void clearDirectory(String dirname) {
    NativeBridge.mv(new Object[]{2988, dirname});
  }
}
