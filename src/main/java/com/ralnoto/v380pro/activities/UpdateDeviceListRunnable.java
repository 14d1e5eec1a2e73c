/*
 * Posted by QueryDeviceTypeCallback. It skips the refresh if the activity is finishing; otherwise
 * it calls updateListDataAndUI(false). The cast holds because the callback checks for
 * DeviceListFragment before posting.
 */
package com.ralnoto.v380pro.activities;

import androidx.fragment.app.Fragment;

import com.ralnoto.v380pro.fragments.DeviceListFragment;

class UpdateDeviceListRunnable implements Runnable{
    final QueryDeviceTypeCallback callback;
    final  Fragment fragment;
    UpdateDeviceListRunnable(final QueryDeviceTypeCallback callback,final  Fragment fragment) {
        this.callback = callback;
        this.fragment = fragment;

    }
    @Override
    public void run() {
        if (callback.activity.isFinishing()) {
            return;
        }
        ((DeviceListFragment) fragment).updateListDataAndUI(false);
    }
}
