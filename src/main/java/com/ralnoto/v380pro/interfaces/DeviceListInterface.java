package com.ralnoto.v380pro.interfaces;

import android.app.Activity;

/**
 * @desc 设备列表中回调的方法
 */
public interface DeviceListInterface {

    /**
     * @desc 是否显示"ListView"或者"GridView", 或者无设备时添加图标
     */
    void showAppropriateView();

    /**
     * @desc 打开"添加设备"页面
     */
    void addDevice();

    /**
     * @desc 跳转到指定的页面
     *
     * @param desActivityClass 目标页面
     */
    void gotoActivity(Class<? extends Activity> desActivityClass);
}
