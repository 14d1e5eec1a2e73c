/*
 * Event that carries either an update flag or a layout case. Each constructor sets only one of
 * them, leaving the other at false or 0, and both can be changed through setters.
 */
package com.ralnoto.v380pro.entities;

public class MessageEevent {
    private boolean mToUpdate;
    private int mLayoutCase;

    public MessageEevent(boolean toUpdate) {
        mToUpdate = toUpdate;
    }

    public MessageEevent(int layoutCase) {
        mLayoutCase = layoutCase;
    }

    public boolean isToUpdate() {
        return mToUpdate;
    }

    public void setToUpdate(boolean toUpdate) {
        mToUpdate = toUpdate;
    }

    public int getmLayoutCase() {
        return mLayoutCase;
    }

    public void setmLayoutCase(int layoutCase) {
        mLayoutCase = layoutCase;
    }
}
