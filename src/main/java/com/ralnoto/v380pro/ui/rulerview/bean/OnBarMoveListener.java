/*
 * Seven callbacks a ruler sends while it is dragged or zoomed: position updates, drag direction,
 * running past either end of the time range, and reaching a zoom limit.
 */
package com.ralnoto.v380pro.ui.rulerview.bean;

/**
 * 刻度尺拖动、缩放的回调；时间均为中心线处的毫秒时间
 */
public interface OnBarMoveListener {

    void onBarMoving(long currentTime);

    void onBarMoveFinish(long currentTime);

    /**
     * @param isLeftDrag 内容向右移动（时间往前）
     */
    void onDragBar(boolean isLeftDrag, long currentTime);

    void onMoveExceedStartTime();

    void onMoveExceedEndTime();

    void onMaxScale();

    void onMinScale();
}
