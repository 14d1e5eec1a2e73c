/*
 * Mutable log record tying an operation type and device ID to a timestamp and an ordered list of
 * step results. The list is created with the object and no shown code replaces it. getDataBeanList
 * hands out that same list, so callers append steps to it directly. clone gives a new record whose
 * type, device ID and timestamp can change on their own, while the step list stays shared with the
 * source.
 */
package com.ralnoto.sdk.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Record of one cloud service operation for a device. Step results are kept in insertion order,
 * and the last one is the current step.
 */
public class CloudServiceLogInfo implements Cloneable {
    private int type;
    private int deviceID;
    private long timestamp;
    /**
     * Created with the object, so an empty list rather than null means that no step has been
     * recorded yet.
     */
    private List<CloudServiceResultInfo> dataBeanList = new ArrayList<>();

    /**
     * Shallow copy: the clone shares dataBeanList and its entries with this object.
     */
    @Override
    public CloudServiceLogInfo clone() {
        CloudServiceLogInfo clone = null;
        try {
            // Object.clone copies the three scalar fields and the list reference. Because the
            // class implements Cloneable, the catch branch, which would leave the result null, is
            // not taken.
            clone = (CloudServiceLogInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the live list, not a copy: adding or removing entries changes this record and every
     * clone made from it.
     */
    public List<CloudServiceResultInfo> getDataBeanList() {
        return dataBeanList;
    }

    @Override
    public String toString() {
        // Each step is printed through CloudServiceResultInfo.toString, in list order.
        return "CloudServiceLogInfo{" +
                "type=" + type +
                ", deviceID=" + deviceID +
                ", timestamp=" + timestamp +
                ", dataBeanList=" + dataBeanList +
                '}';
    }

    /**
     * One step of the operation and how it ended.
     */
    public static class CloudServiceResultInfo {
        private int step;
        private int errorType;
        private int result;
        private int errorCode;

        public int getStep() {
            return step;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public int getErrorType() {
            return errorType;
        }

        public void setErrorType(int errorType) {
            this.errorType = errorType;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        @Override
        public String toString() {
            return "CloudServiceResultInfo{" +
                    "step=" + step +
                    ", errorType=" + errorType +
                    ", result=" + result +
                    ", errorCode=" + errorCode +
                    '}';
        }
    }
}
