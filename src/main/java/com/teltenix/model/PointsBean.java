/*
 * Three primitive values with plain getters and setters and no checks on range or sign.
 */
package com.teltenix.model;

import com.renvivel.netlib.json.JsonModel;
import java.io.Serializable;

/**
 * 广告打点数据
 */
public class PointsBean implements JsonModel, Serializable {

    private float confVal;// 广告点的置信度
    private int playTime; // 出点的播放时间
    private int time;     // 广告位时长

    /**
     * All three fields are primitive, so an unset bean reports 0 for each, the same as an explicit
     * zero.
     */
    public float getConfVal() {
        return confVal;
    }

    public void setConfVal(float confVal) {
        this.confVal = confVal;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
