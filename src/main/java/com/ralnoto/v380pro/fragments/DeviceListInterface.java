/*
 * Callbacks for opening an activity, adding a device and refreshing the shown view.
 */
package com.ralnoto.v380pro.fragments;

import android.app.Activity;

public interface DeviceListInterface {
    void gotoActivity(Class<? extends Activity> activity);
    void addDevice();

    void showAppropriateView();
}
