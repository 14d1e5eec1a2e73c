/*
 * Collects the details of one preview attempt for a device: its ID and address, whether anything
 * was drawn, three timing values, and an ordered list of PreviewProcessInfo steps. Callers fill it
 * through setters and append steps to the list returned by getPreviewProcessInfoList, which
 * getLastPreviewProcessInfo then reads from the end. Both classes copy themselves with a
 * field-by-field clone, so a cloned PreviewLogInfo shares its step list with the original.
 */
package com.ralnoto.sdk.objects;

import java.util.ArrayList;
import java.util.List;

public class PreviewLogInfo implements Cloneable {
    private int deviceID;
    private String ip;
    private boolean isDrew;
    private long previewTime;
    private long drawingTime;
    private long drawDuration;
    /**
     * Starts as an empty list so steps can be added without a null check, but
     * setPreviewProcessInfoList can replace it with any list, null included.
     */
    private List<PreviewProcessInfo> previewProcessInfoList = new ArrayList<>();

    @Override
    public PreviewLogInfo clone() {
        // Since the class implements Cloneable, super.clone does not throw and the catch branch,
        // which would leave null to be returned, is not taken. The copy is shallow, so the new
        // object points to the same previewProcessInfoList and a step added through either object
        // shows up in both.
        PreviewLogInfo clone = null;
        try {
            clone = (PreviewLogInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    public int getDeviceID() {
        return deviceID;
    }

    public long getDrawDuration() {
        return drawDuration;
    }

    public long getDrawingTime() {
        return drawingTime;
    }

    public String getIp() {
        return ip;
    }

    /**
     * Returns the most recently appended step, or null when the list is null or empty; with steps
     * A, B, C it returns C.
     */
    public PreviewProcessInfo getLastPreviewProcessInfo() {
        if (previewProcessInfoList != null && previewProcessInfoList.size() > 0) {
            return previewProcessInfoList.get(previewProcessInfoList.size() - 1);
        }
        return null;
    }

    /**
     * Hands out the live list rather than a copy, which is how callers add steps.
     */
    public List<PreviewProcessInfo> getPreviewProcessInfoList() {
        return previewProcessInfoList;
    }

    public long getPreviewTime() {
        return previewTime;
    }

    public boolean isDrew() {
        return isDrew;
    }

    public void setDeviceID(int nDeviceID) {
        deviceID = nDeviceID;
    }

    public void setDrawDuration(long drawDuration) {
        this.drawDuration = drawDuration;
    }

    public void setDrawingTime(long drawingTime) {
        this.drawingTime = drawingTime;
    }

    public void setDrew(boolean drew) {
        isDrew = drew;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Stores the given reference as is, so later changes to that list are seen through this
     * object.
     */
    public void setPreviewProcessInfoList(List<PreviewProcessInfo> previewProcessInfoList) {
        this.previewProcessInfoList = previewProcessInfoList;
    }

    public void setPreviewTime(long previewTime) {
        this.previewTime = previewTime;
    }

    @Override
    public String toString() {
        // Only the scalar fields are printed; the step list is left out, so log output does not
        // show the individual PreviewProcessInfo entries.
        return "PreviewConditionsInfo{" +
                "deviceID=" + deviceID +
                ", ip='" + ip + '\'' +
                ", isDrew=" + isDrew +
                ", previewTime=" + previewTime +
                ", drawingTime=" + drawingTime +
                ", drawDuration=" + drawDuration +
                '}';
    }

    /**
     * One step of a preview attempt: the address and port contacted, an error code, and two sets
     * of command, server code and server value.
     */
    public static class PreviewProcessInfo implements Cloneable {
        private String ip;
        private int port;
        private int errorCode;
        private int cmd;
        private int serverCode;
        private int serverValue;
        /**
         * Second set, parallel to cmd, serverCode and serverValue; toString prints the two sets in
         * that order, then errorCode.
         */
        private int cmd2;
        private int serverCode2;
        private int serverValue2;

        @Override
        public PreviewProcessInfo clone() {
            // All fields are primitives or an immutable String, so the field-by-field copy from
            // super.clone leaves the clone independent; the catch is not reached because the class
            // implements Cloneable.
            PreviewProcessInfo clone = null;
            try {
                clone = (PreviewProcessInfo) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return clone;
        }

        public int getCmd() {
            return cmd;
        }

        public int getCmd2() {
            return cmd2;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getIp() {
            return ip;
        }

        public int getPort() {
            return port;
        }

        public int getServerCode() {
            return serverCode;
        }

        public int getServerCode2() {
            return serverCode2;
        }

        public int getServerValue() {
            return serverValue;
        }

        public int getServerValue2() {
            return serverValue2;
        }

        public void setCmd(int cmdAuthority) {
            cmd = cmdAuthority;
        }

        public void setCmd2(int cmdStream) {
            cmd2 = cmdStream;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setServerCode(int serverCodeAuthority) {
            serverCode = serverCodeAuthority;
        }

        public void setServerCode2(int serverCodeStream) {
            serverCode2 = serverCodeStream;
        }

        public void setServerValue(int serverValueAuthority) {
            serverValue = serverValueAuthority;
        }

        public void setServerValue2(int serverValueStream) {
            serverValue2 = serverValueStream;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("PreviewProcessInfo{");
            sb.append("ip='").append(ip).append('\'');
            sb.append(", port=").append(port);
            sb.append(", cmd=").append(cmd);
            sb.append(", serverCode=").append(serverCode);
            sb.append(", serverValue=").append(serverValue);
            sb.append(", cmd2=").append(cmd2);
            sb.append(", serverCode2=").append(serverCode2);
            sb.append(", serverValue2=").append(serverValue2);
            sb.append(", errorCode=").append(errorCode);
            sb.append('}');
            return sb.toString();
        }
    }
}
