/*
 * Wraps one PTZXCruiseConfigInfo.AutoCruiseInfo for list display. It turns the start and end hours
 * and minutes into a zero-padded time range, and turns the first entry's stay duration into whole
 * minutes. Each derived method treats a null wrapped object as empty: an empty title, isZero true,
 * and a 0 or empty interval.
 */
package com.ralnoto.v380pro.entities;

import com.ralnoto.sdk.setting.PTZXCruiseConfigInfo;

public class AutoCruiseAdapterInfo {

    private PTZXCruiseConfigInfo.AutoCruiseInfo autoCruiseInfo;

    public AutoCruiseAdapterInfo() {
    }

    public AutoCruiseAdapterInfo(PTZXCruiseConfigInfo.AutoCruiseInfo autoCruiseInfo) {
        this.autoCruiseInfo = autoCruiseInfo;
    }

    public PTZXCruiseConfigInfo.AutoCruiseInfo getAutoCruiseInfo() {
        return autoCruiseInfo;
    }

    public void setAutoCruiseInfo(PTZXCruiseConfigInfo.AutoCruiseInfo autoCruiseInfo) {
        this.autoCruiseInfo = autoCruiseInfo;
    }

    /**----------------------------------------------其他方法-----------------------------------------------...*/

    public String getTitle() {
        // Returns empty when the info is null or isZero reports true; otherwise it builds
        // "HH:MM-HH:MM", so start 8:5 with end 17:30 gives "08:05-17:30".
        String regionStart = "";
        if (autoCruiseInfo != null) {
            if (autoCruiseInfo.isZero()) {
                return regionStart;
            } else {
                // Values below 10 get a leading "0"; both branches end up appended as text by
                // string concatenation.
                regionStart += autoCruiseInfo.getStartH() < 10 ? "0" + autoCruiseInfo.getStartH() : autoCruiseInfo.getStartH() ;
                regionStart += ":";
                regionStart += autoCruiseInfo.getStartM() < 10 ? "0" + autoCruiseInfo.getStartM() : autoCruiseInfo.getStartM();
                regionStart += "-";
                regionStart += autoCruiseInfo.getEndH() < 10 ? "0" + autoCruiseInfo.getEndH() : autoCruiseInfo.getEndH();
                regionStart += ":";
                regionStart += autoCruiseInfo.getEndM() < 10 ? "0" + autoCruiseInfo.getEndM() : autoCruiseInfo.getEndM();
            }
        }

        return regionStart;
    }

    public boolean isZero() {
        if (autoCruiseInfo != null) {
            return autoCruiseInfo.isZero();
        }

        // A missing cruise info counts as zero, which matches getTitle returning an empty string
        // in that case.
        return true;
    }

    public int getFirstTimeInterval() {

        if (autoCruiseInfo != null) {
            if (autoCruiseInfo.getDataBeanList() != null && autoCruiseInfo.getDataBeanList().size() >0) {
                // Only the first list entry is used, and integer division by 60 truncates, so a
                // stay duration of 150 gives 2.
                return autoCruiseInfo.getDataBeanList().get(0).getStayDuration() / 60;
            }
        }

        return 0;
    }

    public String getFirstStrTimeInterval() {

        if (autoCruiseInfo != null) {
            if (autoCruiseInfo.getDataBeanList() != null && autoCruiseInfo.getDataBeanList().size() >0) {
                // Gives the same number as getFirstTimeInterval but as text, returning "" rather
                // than 0 when there is no entry.
                return "" + autoCruiseInfo.getDataBeanList().get(0).getStayDuration() / 60;
            }
        }

        return "";
    }

    @Override
    public String toString() {
        return "AutoCruiseAdapterInfo{" +
                "autoCruiseInfo=" + autoCruiseInfo +
                '}';
    }
}
