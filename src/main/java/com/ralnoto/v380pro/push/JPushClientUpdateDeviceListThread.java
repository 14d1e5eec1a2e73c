/*
 * Submits a device list, together with a client ID, account token and user ID, to the push server
 * on a background thread through PushMessageUtils.setClientWithDeviceParamForJPushV2, then logs
 * the result code. The call is made only when the constructor's ID matches
 * PushManager.nJPushClientUpdateDeviceListThreadID at run time; otherwise run() returns silently.
 */
package com.ralnoto.v380pro.push;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.push.PushMessageUtils;
import com.ralnoto.v380pro.sdk.manager.PushManager;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;

public class JPushClientUpdateDeviceListThread extends Thread {
    private final static String TAG = "PushTest";
    private int mThreadID, mUid;
    private String mClientID, mAccountToken;
    private ArrayList<DeviceInfo> mDeviceList;

    public JPushClientUpdateDeviceListThread(int nThreadID, ArrayList<DeviceInfo> mDeviceInfoLis, String sClientID, String sAccountToken, int nUid) {
        this.mThreadID = nThreadID;
        // The list reference is stored as given, so run() submits the list's contents as they are
        // when the thread executes.
        this.mDeviceList = mDeviceInfoLis;
        this.mClientID = sClientID;
        this.mAccountToken = sAccountToken;
        this.mUid = nUid;
    }

    @Override
    public void run() {
        super.run();
        if (mThreadID == PushManager.nJPushClientUpdateDeviceListThreadID) {
            final int result;
            result = PushMessageUtils.setClientWithDeviceParamForJPushV2(mClientID, mAccountToken, mUid, mDeviceList);
            LogUtil.i(TAG, "极光提交设备列表 result = " + result);
        }
    }
}
