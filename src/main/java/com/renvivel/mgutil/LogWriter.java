/*
 * Reads, writes, appends, checks and deletes named text content through the native bridge, and
 * accepts either a single string or a raw list of lines.
 */
package com.renvivel.mgutil;

import java.util.List;

import com.cyvenor.nativebridge.NativeBridge;

public class LogWriter {
  private static String readFile(String name) {
    return (String) NativeBridge.mo(new Object[]{3393, name});
  }

  public static void writeFile(String name, String content) {
    NativeBridge.mv(new Object[]{3394, name, content});
  }

  /**
   * The list is raw, so the compiler does not enforce the element type.
   */
  public static void writeLines(String name, List content) {
    NativeBridge.mv(new Object[]{3395, name, content});
  }

  private static void flushAll(List content) {
    NativeBridge.mv(new Object[]{3396, content});
  }

  private static boolean exists(String name) {
    return NativeBridge.mz(new Object[]{3399, name});
  }

  private static void deleteFile(String name) {
    NativeBridge.mv(new Object[]{3400, name});
  }

  private static void appendFile(String name, String content) {
    NativeBridge.mv(new Object[]{3401, name, content});
  }

  private static void appendLines(String name, List content) {
    NativeBridge.mv(new Object[]{3402, name, content});
  }
}
