/*
 * Holds three layout ints: main window channel, mode type and picture-in-picture position. clone,
 * equals and hashCode cover all three, so a clone is an independent snapshot that stays equal to
 * the original until either one changes.
 */
package com.ralnoto.v380pro.utils.playerState.realDoubleEye;

public class RealDoubleEyeContextInfo implements Cloneable {
    private int mDoubleChannelMainWindowChn = -1;
    private int mDoubleChannelModeType = 0;
    private int mPicInPicPos = 6;

    public int getDoubleChannelMainWindowChn() {
        return mDoubleChannelMainWindowChn;
    }

    public void setDoubleChannelMainWindowChn(int doubleChannelMainWindowChn) {
        mDoubleChannelMainWindowChn = doubleChannelMainWindowChn;
    }

    public int getDoubleChannelModeType() {
        return mDoubleChannelModeType;
    }

    public void setDoubleChannelModeType(int doubleChannelModeType) {
        mDoubleChannelModeType = doubleChannelModeType;
    }

    public int getPicInPicPos() {
        return mPicInPicPos;
    }

    public void setPicInPicPos(int picInPicPos) {
        mPicInPicPos = picInPicPos;
    }

    @Override
    public RealDoubleEyeContextInfo clone() {
        // super.clone copies the three ints field by field. The exception cannot occur because the
        // class implements Cloneable, but it is wrapped to satisfy the checked signature.
        try {
            return (RealDoubleEyeContextInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RealDoubleEyeContextInfo that = (RealDoubleEyeContextInfo) o;

        if (mDoubleChannelMainWindowChn != that.mDoubleChannelMainWindowChn) return false;
        if (mDoubleChannelModeType != that.mDoubleChannelModeType) return false;
        return mPicInPicPos == that.mPicInPicPos;

    }

    @Override
    public int hashCode() {
        // Example: channel 0, mode 3 and position 6 give (0*31+3)*31+6 = 99; the defaults (-1, 0,
        // 6) give -955.
        int result = mDoubleChannelMainWindowChn;
        result = 31 * result + mDoubleChannelModeType;
        result = 31 * result + mPicInPicPos;
        return result;
    }

    @Override
    public String toString() {
        return "[mDoubleChannelMainWindowChn=" + mDoubleChannelMainWindowChn +
                ", mDoubleChannelModeType=" + mDoubleChannelModeType +
                ", mPicInPicPos=" + mPicInPicPos + "]";
    }
}
