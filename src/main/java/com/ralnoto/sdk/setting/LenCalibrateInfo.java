/*
 * Describes a lens calibration request: an offset switch, an action code, a count, a scale, and a
 * list of per-camera X/Y offsets. The ACTION_TYPE constants are the named values for the action
 * field. Nothing here checks that action holds one of them, or that count matches the list size.
 */
package com.ralnoto.sdk.setting;

import java.util.List;

public class LenCalibrateInfo {
    /**
     * Action codes 1 to 4; setAction accepts any int, so callers must pick one of these
     * themselves.
     */
    public static final int ACTION_TYPE_SET = 1;
    public static final int ACTION_TYPE_CANCEL = 2;
    public static final int ACTION_TYPE_CANCEL_ALL = 3;
    public static final int ACTION_TYPE_CTRL_SWITCH = 4;

    private boolean offsetSwitch;
    /*
    * 动作
    * */
    private int action;
    /**
     * count is set on its own and is not derived from calibrateInfoList, so the two can differ.
     */
    private int count;
    private int scale;
    /**
     * May be null until set; toString then prints "null" for it.
     */
    private List<CalibrateInfo> calibrateInfoList;

    public int getAction() {
        return action;
    }

    public List<CalibrateInfo> getCalibrateInfoList() {
        return calibrateInfoList;
    }

    public int getCount() {
        return count;
    }

    public int getScale() {
        return scale;
    }

    public boolean isOffsetSwitch() {
        return offsetSwitch;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setCalibrateInfoList(List<CalibrateInfo> calibrateInfoList) {
        this.calibrateInfoList = calibrateInfoList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOffsetSwitch(boolean offsetSwitch) {
        this.offsetSwitch = offsetSwitch;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LenCalibrateInfo{");
        sb.append("offsetSwitch=").append(offsetSwitch);
        sb.append(", action=").append(action);
        sb.append(", count=").append(count);
        sb.append(", scale=").append(scale);
        sb.append(", calibrateInfoList=").append(calibrateInfoList);
        sb.append('}');
        return sb.toString();
    }

    /**
     * One entry per camera: the camera id with its X and Y offsets as plain ints, with no range
     * check.
     */
    public static class CalibrateInfo {
        private int cameraId;
        private int offsetX;
        private int offsetY;

        public int getCameraId() {
            return cameraId;
        }

        public int getOffsetX() {
            return offsetX;
        }

        public int getOffsetY() {
            return offsetY;
        }

        public void setCameraId(int cameraId) {
            this.cameraId = cameraId;
        }

        public void setOffsetX(int offsetX) {
            this.offsetX = offsetX;
        }

        public void setOffsetY(int offsetY) {
            this.offsetY = offsetY;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("CalibrateInfo{");
            sb.append("cameraId=").append(cameraId);
            sb.append(", offsetX=").append(offsetX);
            sb.append(", offsetY=").append(offsetY);
            sb.append('}');
            return sb.toString();
        }
    }
}
