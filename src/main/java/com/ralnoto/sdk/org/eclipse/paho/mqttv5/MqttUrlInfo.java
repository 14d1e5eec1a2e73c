/*
 * Collects what an MQTT connection needs: a URL, a list of device id strings, and a map from a
 * device's integer id to its pver, randKey and masterId. Lookups by scid return a fixed fallback
 * when no entry exists: 0 for master id, -1 for pver and an empty string for randKey. The list and
 * map are returned and replaced by reference, so callers share them with this object.
 */
package com.ralnoto.sdk.org.eclipse.paho.mqttv5;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public  class MqttUrlInfo {
    public static int ACCOUNT_IS_MASTER;
    private List<String> deviceIdList = new ArrayList<>();
    private String url;
    private Map<Integer, DeviceMqInfo> deviceMqInfoMap = new HashMap<>();

    public void addAllDeviceIdList(List<String> deviceIdList) {
        this.deviceIdList.addAll(deviceIdList);
    }

    /**
     * Adds the id with a "CID" prefix, so 42 becomes "CID42". Nothing checks for duplicates;
     * adding the same id twice stores it twice.
     */
    public void addDeviceIdList(int deviceId) {
        this.deviceIdList.add("CID" + deviceId);
    }

    public void addDeviceIdListItem(List<String> subList) {
        deviceIdList.addAll(subList);
    }

    public void addDeviceMqInfoMap(Map<Integer, DeviceMqInfo> subList) {
        deviceMqInfoMap.putAll(subList);
    }

    /**
     * Returns the live list, so changes by the caller show up here.
     */
    public List<String> getDeviceIdList() {
        return deviceIdList;
    }

    /**
     * Returns 0 when no DeviceMqInfo exists for scid. A stored masterId of 0 looks the same.
     */
    public int getDeviceMasterId(int scid) {

        return deviceMqInfoMap.get(scid) == null ? 0 : deviceMqInfoMap.get(scid).getMasterId();
    }

    public Map<Integer, DeviceMqInfo> getDeviceMqInfoMap() {
        return deviceMqInfoMap;
    }

    /**
     * Returns -1 when scid has no entry, which lets callers tell a missing device apart from a
     * stored pver of 0.
     */
    public int getDevicePver(int scid) {

        return deviceMqInfoMap.get(scid) == null ? -1 : deviceMqInfoMap.get(scid).getPver();
    }

    /**
     * Returns an empty string when scid has no entry.
     */
    public String getDeviceRandKey(int scid) {

        return deviceMqInfoMap.get(scid) == null ? "" : deviceMqInfoMap.get(scid).getRandKey();
    }

    public String getUrl() {
        return url;
    }

    /**
     * Stores the caller's list itself, so later add calls change that list too.
     */
    public void setDeviceIdList(List<String> deviceIdList) {
        this.deviceIdList = deviceIdList;
    }

    /**
     * Creates a new DeviceMqInfo and replaces any entry already under the same key.
     */
    public void setDeviceMqInfoMap(int key, int pver, String randKey, int masterId) {

        this.deviceMqInfoMap.put(key, new DeviceMqInfo(pver, randKey, masterId));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "MqttUrlInfo{" +
                "deviceIdList=" + deviceIdList +
                ", url='" + url + '\'' +
                ", deviceMqInfoMap=" + deviceMqInfoMap +
                '}';
    }

    /**
     * Replaces the whole map with the caller's map, dropping entries added before.
     */
    public void setDeviceMqInfoMap(Map<Integer, DeviceMqInfo> deviceMqInfoMap) {
        this.deviceMqInfoMap = deviceMqInfoMap;
    }

    /**
     * Per-device values kept in the map: a pver, a randKey string and a master id. The fields are
     * public as well as having accessors.
     */
    public static class DeviceMqInfo {
        public int pver;
        public String randKey;
        public int masterId;

        public DeviceMqInfo(int pver, String randKey, int masterId) {
            this.pver = pver;
            this.randKey = randKey;
            this.masterId = masterId;
        }

        public int getMasterId() {
            return masterId;
        }

        public int getPver() {
            return pver;
        }

        public String getRandKey() {
            return randKey;
        }

        public void setMasterId(int masterId) {
            this.masterId = masterId;
        }

        public void setPver(int pver) {
            this.pver = pver;
        }

        public void setRandKey(String randKey) {
            this.randKey = randKey;
        }

        @Override
        public String toString() {
            return "DeviceMqInfo{" +
                    "masterId=" + masterId +
                    ", pver=" + pver +
                    ", randKey='" + randKey + '\'' +
                    '}';
        }
    }
}
