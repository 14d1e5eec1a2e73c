/*
 * Holds one layout configuration: a main window channel, a mode type and a thumbnail-window flag,
 * defaulting to -1, 0 and false. The play states copy it with clone to keep snapshots, and equals
 * and hashCode compare all three fields so two snapshots can be compared by value. Because every
 * field is a primitive, a clone shares no state with its source.
 */
package com.ralnoto.v380pro.utils.playerState.realFourEye;

public class RealFourEyeContextInfo implements Cloneable {
    private int mDoubleChannelMainWindowChn; // 双通道主窗口通道。
    private int mDoubleChannelModeType; // 双通道模式时的模式类型。
    private boolean mWithThumbWin; // 是否带小窗口的模式

    public RealFourEyeContextInfo() {
        // -1 lies outside the channels 0 to 3 that the play states in this package assign.
        mDoubleChannelMainWindowChn = -1;
        mDoubleChannelModeType = 0;
        mWithThumbWin = false;
    }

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

    public boolean isWithThumbWin() {
        return mWithThumbWin;
    }

    public void setWithThumbWin(boolean withThumbWin) {
        mWithThumbWin = withThumbWin;
    }

    @Override
    public RealFourEyeContextInfo clone() {
        try {
            return (RealFourEyeContextInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        RealFourEyeContextInfo that = (RealFourEyeContextInfo) object;
        return mDoubleChannelMainWindowChn == that.mDoubleChannelMainWindowChn &&
                mDoubleChannelModeType == that.mDoubleChannelModeType &&
                mWithThumbWin == that.mWithThumbWin;
    }

    @Override
    public int hashCode() {
        // For the defaults the result is -1*31 + 0 = -31, then 31*(-31) + Boolean.hashCode(false)
        // = -961 + 1237 = 276.
        int result = mDoubleChannelMainWindowChn;
        result = 31 * result + mDoubleChannelModeType;
        result = 31 * result + Boolean.hashCode(mWithThumbWin);
        return result;
    }

    @Override
    public String toString() {
        return "[" + "mDoubleChannelMainWindowChn=" + mDoubleChannelMainWindowChn +
                ", mDoubleChannelModeType=" + mDoubleChannelModeType +
                ", mWithThumbWin=" + mWithThumbWin +
                ']';
    }
}
