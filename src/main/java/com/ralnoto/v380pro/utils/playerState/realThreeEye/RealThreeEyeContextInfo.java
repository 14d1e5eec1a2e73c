/*
 * Value holder for one orientation's layout settings: main window channel, mode type and thumbnail
 * flag. The play states copy it with clone to take snapshots, and equals and hashCode compare all
 * three fields.
 */
package com.ralnoto.v380pro.utils.playerState.realThreeEye;

public class RealThreeEyeContextInfo implements Cloneable {
    /**
     * Starts at -1 rather than 0, so an info that was never given a channel does not equal one set
     * to channel 0.
     */
    private int mDoubleChannelMainWindowChn = -1;
    private int mDoubleChannelModeType;
    private boolean mWithThumbWin;
    public RealThreeEyeContextInfo() {

    }

    public int getDoubleChannelMainWindowChn() {
        return mDoubleChannelMainWindowChn;
    }

    public void setDoubleChannelMainWindowChn(int mDoubleChannelMainWindowChn) {
        this.mDoubleChannelMainWindowChn = mDoubleChannelMainWindowChn;
    }

    public int getDoubleChannelModeType() {
        return mDoubleChannelModeType;
    }

    public void setDoubleChannelModeType(int mDoubleChannelModeType) {
        this.mDoubleChannelModeType = mDoubleChannelModeType;
    }

    public boolean isWithThumbWin() {
        return mWithThumbWin;
    }

    public void setWithThumbWin(boolean withThumbWin) {
        mWithThumbWin = withThumbWin;
    }

    /**
     * Object.clone makes a field-by-field copy, and every field is a primitive, so changing the
     * copy never changes the original.
     */
    @Override
    public RealThreeEyeContextInfo clone() {
        try {
            return (RealThreeEyeContextInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this exception cannot be thrown here; it is only
            // wrapped to satisfy the checked signature.
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RealThreeEyeContextInfo that = (RealThreeEyeContextInfo) o;

        if (mDoubleChannelMainWindowChn != that.mDoubleChannelMainWindowChn) return false;
        if (mDoubleChannelModeType != that.mDoubleChannelModeType) return false;
        return mWithThumbWin == that.mWithThumbWin;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals checks, so equal infos always hash alike.
        int result = mDoubleChannelMainWindowChn;
        result = 31 * result + mDoubleChannelModeType;
        result = 31 * result + Boolean.hashCode(mWithThumbWin);
        return result;
    }

    @Override
    public String toString() {
        return "[" +
                "mDoubleChannelMainWindowChn=" + mDoubleChannelMainWindowChn +
                ", mDoubleChannelModeType=" + mDoubleChannelModeType +
                ", mWithThumbWin=" + mWithThumbWin +
                ']';
    }
}
