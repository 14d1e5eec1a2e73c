/*
 * Holds multi-lens zoom calibration settings: an enable flag, a reference magnification scale and
 * a list of per-lens X/Y items. toString prints scale before lenCtr, unlike the field order.
 */
package com.ralnoto.sdk.setting;

import java.util.List;

public class MultiZoomCalibrateInfo {
    private boolean enable;
    //config
    private List<LenCtrItem> lenCtr;
    //基准放大倍数
    private int scale;

    public List<LenCtrItem> getLenCtr() {
        return lenCtr;
    }

    public int getScale() {
        return scale;
    }


    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setLenCtr(List<LenCtrItem> lenCtr) {
        this.lenCtr = lenCtr;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MultiZoomCalibrateInfo{");
        sb.append("enable=").append(enable);
        sb.append(", scale=").append(scale);
        sb.append(", lenCtr=").append(lenCtr);
        sb.append('}');
        return sb.toString();
    }

    /**
     * x and y are public and also have accessors, so they can be changed either way without any
     * check.
     */
    public static class LenCtrItem {
        public int x;
        public int y;

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("LenCtrItem{");
            sb.append("x=").append(x);
            sb.append(", y=").append(y);
            sb.append('}');
            return sb.toString();
        }
    }

}
