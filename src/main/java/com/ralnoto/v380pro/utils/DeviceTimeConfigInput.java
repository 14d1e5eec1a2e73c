/*
 * Checks timezone offsets given as separate hours and minutes, and a DST mode number, and renders
 * an offset as a "(UTC±HH:MM)" label.
 */
package com.ralnoto.v380pro.utils;

/**
 * Validation and display helpers for device timezone and DST input.
 */
public final class DeviceTimeConfigInput {
    private DeviceTimeConfigInput() {
    }

    public static boolean isValidTimezone(int hours, int minutes) {
        if (hours < -12 || hours > 14 || minutes < -59 || minutes > 59) {
            return false;
        }
        // Both parts must share a sign, so -5 hours with 30 minutes is rejected while -5 with -30
        // passes.
        if ((hours < 0 && minutes > 0) || (hours > 0 && minutes < 0)) {
            return false;
        }
        // The combined bound caps offsets at -12:00 and +14:00, so 14 hours 30 minutes (870) fails
        // despite passing the part checks.
        int totalMinutes = hours * 60 + minutes;
        return totalMinutes >= -720 && totalMinutes <= 840;
    }

    public static boolean isValidDst(int dst) {
        return dst >= 0 && dst <= 2;
    }

    public static String formatTimeZoneLabel(int hours, int minutes) {
        // The sign comes from the total, so 0 hours and -30 minutes gives "(UTC-00:30)".
        String sign = hours * 60 + minutes < 0 ? "-" : "+";
        int absoluteHours = Math.abs(hours);
        int absoluteMinutes = Math.abs(minutes);
        return "(UTC" + sign
                + (absoluteHours < 10 ? "0" + absoluteHours : String.valueOf(absoluteHours))
                + ":"
                + (absoluteMinutes < 10 ? "0" + absoluteMinutes : String.valueOf(absoluteMinutes))
                + ")";
    }
}
