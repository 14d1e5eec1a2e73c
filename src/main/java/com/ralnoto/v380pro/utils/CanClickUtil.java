/*
 * Debounces clicks with one shared timestamp: a call returns true and records the current time
 * only when at least the delay (2000 ms by default) has passed since the last accepted call. Both
 * overloads share lastClickTime, so a click accepted by one blocks the other; the first call
 * always passes because the timestamp starts at 0.
 */
package com.ralnoto.v380pro.utils;

public class CanClickUtil {

    private static final int MIN_CLICK_DELAY_TIME = 2000;
    private static long lastClickTime;


    public static boolean isCanClick(){

        long currentTime = System.currentTimeMillis();
        boolean isClick= false;

        // Math.abs also lets a call through once the clock has moved back by at least the delay.
        long delay = Math.abs(currentTime - lastClickTime);

        if (delay >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            isClick = true;
        }

        return isClick;

    }
    public static boolean isCanClick(int delayTime){

        long currentTime = System.currentTimeMillis();
        boolean isClick= false;

        long delay = Math.abs(currentTime - lastClickTime);

        if (delay >= delayTime) {
            lastClickTime = currentTime;
            isClick = true;
        }

        return isClick;

    }
}
