/*
 * Holder for a PTZ timer check: an enable flag and a timespot string kept as given, with no format
 * check. toString wraps the string in single quotes, so null shows as timespot='null'.
 */
package com.ralnoto.sdk.json;

public class PtzTimerCheckJsonParse {
    @Override
    public String toString() {
        return "PtzTimerCheckJsonParse{" +
                "enable=" + enable +
                ", timespot='" + timespot + '\'' +
                '}';
    }

    private boolean enable;
    private String timespot;

    public boolean isEnable() {
        return enable;
    }

    public String getTimespot() {
        return timespot;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setTimespot(String timespot) {
        this.timespot = timespot;
    }
}
