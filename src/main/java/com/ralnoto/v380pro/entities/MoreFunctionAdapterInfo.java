/*
 * Pairs a view type with a view status as two plain ints. Both are set by the constructor and can
 * be replaced by setters; no values are checked or derived here.
 */
package com.ralnoto.v380pro.entities;

/**
 * @desc   更多功能列表适配器的修改数据
 */
public class MoreFunctionAdapterInfo {

    private int viewType;
    private int viewStatus;

    public MoreFunctionAdapterInfo(int viewType, int viewStatus) {
        this.viewType = viewType;
        this.viewStatus = viewStatus;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(int viewStatus) {
        this.viewStatus = viewStatus;
    }
}
