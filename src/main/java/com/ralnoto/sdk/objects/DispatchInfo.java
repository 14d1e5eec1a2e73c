/*
 * Holds the dispatch entries for one device, together with its model and a last-update time.
 * deepCopy builds an independent clone of the whole structure by calling Dispatch.deepCopy for
 * each entry.
 */
package com.ralnoto.sdk.objects;

import java.util.ArrayList;
import java.util.List;

public class DispatchInfo {
    private int deviceId;
    private String model;
    private long lastUpdateTime; // 最后一次更新时间
    private List<DispatchHttpResult.Dispatch> dispatchList;

    /**
     * Each non-null entry is cloned into a new list, and null entries are dropped, so the copy can
     * be shorter than the source. A null list stays null in the copy.
     */
    public DispatchInfo deepCopy() {
        DispatchInfo dispatchInfo = new DispatchInfo();
        dispatchInfo.setDeviceId(deviceId);
        dispatchInfo.setModel(model);
        dispatchInfo.setLastUpdateTime(lastUpdateTime);
        if (dispatchList != null) {
            List<DispatchHttpResult.Dispatch> tempDispatchList = new ArrayList<>();
            for (DispatchHttpResult.Dispatch item : dispatchList) {
                if (item != null) {
                    tempDispatchList.add(item.deepCopy());
                }
            }
            dispatchInfo.setDispatchList(tempDispatchList);
        }
        return dispatchInfo;
    }

    public int getDeviceId() {
        return deviceId;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this object.
     */
    public List<DispatchHttpResult.Dispatch> getDispatchList() {
        return dispatchList;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getModel() {
        return model;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDispatchList(List<DispatchHttpResult.Dispatch> dispatchList) {
        this.dispatchList = dispatchList;
    }

    /**
     * Only this setter and deepCopy write the value; nothing here reads the clock.
     */
    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @Override
    public String toString() {
        return "DispatchInfo{" +
                "deviceId=" + deviceId +
                ", model='" + model + '\'' +
                ", lastUpdateTime=" + lastUpdateTime +
                ", dispatchList=" + dispatchList +
                '}';
    }
}
