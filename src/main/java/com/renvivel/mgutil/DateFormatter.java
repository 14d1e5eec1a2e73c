/*
 * Holds a shared timestamp pattern and formats the current time through the native bridge with
 * whichever format the caller passes.
 */
package com.renvivel.mgutil;

import java.text.SimpleDateFormat;

import com.cyvenor.nativebridge.NativeBridge;

public class DateFormatter {
  /**
   * The pattern yields 14 digits: four for the year, then two each for month, day, 24-hour hour,
   * minute and second.
   */
  public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");

  public DateFormatter() {
  }

  public static String formatNow(SimpleDateFormat format) {
    return (String) NativeBridge.mo(new Object[]{3448, format});
  }
}
