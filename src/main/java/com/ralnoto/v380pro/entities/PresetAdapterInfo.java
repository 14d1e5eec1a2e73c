/*
 * Wraps a PTZXPoint together with its numeric ID and a selection flag, and orders entries by that
 * ID.
 */
package com.ralnoto.v380pro.entities;

import com.ralnoto.sdk.objects.PTZXPoint;

public class PresetAdapterInfo implements Comparable<PresetAdapterInfo>{

    private int ptzxID;
    private PTZXPoint ptzxPoint;
    private boolean isSelect;

    public PresetAdapterInfo() {
    }

    public PresetAdapterInfo(int ptzxID, PTZXPoint ptzxPoint) {
        this.ptzxID = ptzxID;
        this.ptzxPoint = ptzxPoint;
    }

    public int getPtzxID() {
        return ptzxID;
    }

    public void setPtzxID(int ptzxID) {
        this.ptzxID = ptzxID;
    }

    public PTZXPoint getPtzxPoint() {
        return ptzxPoint;
    }

    public void setPtzxPoint(PTZXPoint ptzxPoint) {
        this.ptzxPoint = ptzxPoint;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Sorts in ascending order of ptzxID by subtracting the IDs: IDs 3 and 7 give -4, so 3 comes
     * first. Neither isSelect nor the point affects the order.
     */
    @Override
    public int compareTo(PresetAdapterInfo presetAdapterInfo) {
        return ptzxID - presetAdapterInfo.getPtzxID();
    }
}
