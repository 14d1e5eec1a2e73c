/*
 * Mutable holder for a time label, a price string and a first-entry flag, with a getter and setter
 * for each; fields stay null or false until set.
 */
package com.ralnoto.v380pro.utils;

public class DecorationTitle {
    String timeText;
    boolean first;
    String price;

    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
