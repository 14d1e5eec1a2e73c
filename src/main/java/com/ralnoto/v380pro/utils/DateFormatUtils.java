/*
 * Turns a count of seconds into zero-padded clock text for playback, either hours:minutes:seconds
 * or minutes:seconds.
 */
package com.ralnoto.v380pro.utils;

public class DateFormatUtils {
    public static String formatPlayBackVideoTime(int time){
        int minute = time / 60;
        int hour = minute / 60;
        int second = time % 60;
        minute %= 60;
        return String.format("%02d:%02d:%02d",hour,minute,second);
    }

    /**
     * Minutes are not wrapped at 60, so 3725 seconds gives "62:05".
     */
    public static String formatPlayBackVideoTime2(int time){
        int minute = time / 60;
        int second = time % 60;
        return String.format("%02d:%02d",minute,second);
    }
}
