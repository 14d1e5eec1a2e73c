/*
 * Runs JPush device registration for a PhoneClient on a background thread and logs the integer
 * result from PushMessageUtils. The work happens only if the constructor's ID still equals
 * PushManager.nJPushClientRegistThreadID when run() executes; otherwise the thread ends without
 * registering.
 */
package com.ralnoto.v380pro.push;

import com.ralnoto.sdk.push.PhoneClient;
import com.ralnoto.sdk.push.PushMessageUtils;
import com.ralnoto.v380pro.sdk.manager.PushManager;
import com.ralnoto.v380pro.utils.LogUtil;

public class JPushClientRegisterThread extends Thread {
    private final static String TAG = "PushTest";
    private int mThreadID;
    private PhoneClient mPhoneClient;

    public JPushClientRegisterThread(PhoneClient client, int ID) {
        this.mPhoneClient = client;
        this.mThreadID = ID;
    }

    @Override
    public void run() {
        super.run();
        if (mThreadID == PushManager.nJPushClientRegistThreadID) {
            int result;
            result = PushMessageUtils.registerDeviceToServerForJPushV2(mPhoneClient);
            LogUtil.i(TAG, "极光注册 result = " + result);
        }
    }
}
