/*
 * Carries a device's platform settings as four integer codes and a list of PtzPresetInfo records.
 * They are set and read through plain accessors with no checks, and fields stay zero or null until
 * set.
 */
package com.ralnoto.sdk.setting;

import java.util.List;

public class PlatformInfo {
    private int ptzType;
    private int flipMode;
    private int ispStatus;
    private int motionTracking;
    private List<PtzPresetInfo> ptzPresetInfoList;

    public int getFlipMode() {
        return flipMode;
    }

    public int getIspStatus() {
        return ispStatus;
    }

    public int getMotionTracking() {
        return motionTracking;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this object; null until
     * setPtzPresetInfoList is called.
     */
    public List<PtzPresetInfo> getPtzPresetInfoList() {
        return ptzPresetInfoList;
    }

    public int getPtzType() {
        return ptzType;
    }

    public void setFlipMode(int flipMode) {
        this.flipMode = flipMode;
    }

    public void setIspStatus(int ispStatus) {
        this.ispStatus = ispStatus;
    }

    public void setMotionTracking(int motionTracking) {
        this.motionTracking = motionTracking;
    }

    public void setPtzPresetInfoList(List<PtzPresetInfo> ptzPresetInfoList) {
        this.ptzPresetInfoList = ptzPresetInfoList;
    }

    public void setPtzType(int ptzType) {
        this.ptzType = ptzType;
    }

    @Override
    public String toString() {
        // Prints only the four integer fields; the preset list is left out of the text.
        return "PlatformInfo{"
                + "ptzType=" + ptzType
                + ", flipMode=" + flipMode
                + ", ispStatus=" + ispStatus
                + ", motionTracking=" + motionTracking
                + '}';
    }
}
