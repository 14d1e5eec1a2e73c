package com.ralnoto.v380pro.interfaces;

import com.ralnoto.v380pro.widgets.RefreshLayout;

/**
 * Header callbacks, one per refresh stage. Position updates arrive separately through
 * onPositionChange, together with the current RefreshLayout.State.
 */
public interface RefreshHeader {

    void pull();

    void refreshing();

    void complete();

    void reset();

    /**
     * @param offset 超过初始可下拉阀值的距离
     * @param percent  超出可下拉阀值 此次超过的百分比, 最高为1.0
     * @param increment "增长量" 下拉时为正下拉释放时为负
     * @param down 是否拖动下拉
     * @param currentState
     */
    void onPositionChange(float offset, float percent, float increment, boolean down,
                          RefreshLayout.State currentState);
}
