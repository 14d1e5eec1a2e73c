package com.ralnoto.v380pro.activities;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DeviceVersionSetting;
import com.ralnoto.sdk.setting.VersionConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {

    /**
     * Setting a new value here stops any ZoomScaleThread started with the old one.
     */
    private int mZoomScaleThreadID;


    private static class ZoomScaleThread extends Thread {

        private int mThreadID;
        private boolean isZoomScaleIn;
        private WeakReference<MultiPlayActivity> mWeakReference;

        public ZoomScaleThread(int threadID, boolean isZoomScaleIn, MultiPlayActivity activity) {
            this.mThreadID = threadID;
            this.isZoomScaleIn = isZoomScaleIn;
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // The weak reference is read once, so the activity stays strongly reachable until this
            // loop exits.
            MultiPlayActivity mMultiPlayActivity = mWeakReference.get();
            if (mMultiPlayActivity == null) return;
            // keep zooming every 100 ms until another thread ID is set
            while (mThreadID == mMultiPlayActivity.mZoomScaleThreadID) {
                mMultiPlayActivity.zoomScale(isZoomScaleIn);
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    LogUtil.e("MultiPlayActivity", "ZoomScaleThread exception: " + e.toString());
                }
            }

        }
    }

    private class DeviceUpdateThread extends Thread {

        /**
         * Two attempts means at most one fresh login after a -276 result.
         */
        private int runCount = 2;
        private int threadID = 0;
        private int windowIndex = -1;
        private DeviceInfo deviceInfo = null;
        private LoginHandle loginHandle = null;

        public DeviceUpdateThread(int threadID, int windowIndex, LoginHandle loginHandle, DeviceInfo deviceInfo) {
            this.threadID = threadID;
            this.windowIndex = windowIndex;
            this.loginHandle = loginHandle;
            this.deviceInfo = deviceInfo;
        }

        @Override
        public void run() {
            super.run();
            if (loginHandle == null) {
                loginHandle = GlobalDefines.loginForSetting(MultiPlayActivity.this, deviceInfo);
            }

            // A newer thread ID registered for this window, or an interrupt, abandons this check.
            if (threadID != getCheckDeviceUpdateThreadID(windowIndex, false) || interrupted()) {
                // Low-power devices still get the failure message so the caller is not left
                // waiting.
                if (GlobalDefines.is4GLowPowerDevice(loginHandle.getNewDeviceType()) || GlobalDefines.isWiFiLowPowerDevice(loginHandle.getNewDeviceType())) {
                    sendMsg(10505, 10001, -1);
                }
                return;
            }
            // Only a login result of 256 lets the version request go ahead.
            if (loginHandle == null || loginHandle.getnResult() != 256) {
                if (GlobalDefines.is4GLowPowerDevice(loginHandle.getNewDeviceType()) || GlobalDefines.isWiFiLowPowerDevice(loginHandle.getNewDeviceType())) {
                    sendMsg(10505, 10001, -1);
                }
                return;
            }

            VersionConfigInfo versionConfigInfo = null;
            // retry with a fresh login while the session ID is rejected
            for (int i = 0; i < runCount; i++) {
                // The timestamp is in seconds, e.g. 1700000000123 ms becomes 1700000000.
                versionConfigInfo = DeviceVersionSetting.setVersionUpdate(deviceInfo, loginHandle, System.currentTimeMillis() / 1000L);
                LogUtil.i("MultiPlayActivity", "run: DeviceUpdateThread -> result = " + (versionConfigInfo != null ? versionConfigInfo.getnResult() : null));
                if (versionConfigInfo == null || versionConfigInfo.getnResult() != -276) {
                    break;
                }
                try {
                    // If this throws, the old handle is reused on the next attempt.
                    loginHandle = Functions.SettingLogin(deviceInfo, MultiPlayActivity.this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Low-power devices always get a message: the result code, or -1 when no result came
            // back.
            if (GlobalDefines.is4GLowPowerDevice(loginHandle.getNewDeviceType()) || GlobalDefines.isWiFiLowPowerDevice(loginHandle.getNewDeviceType())) {
                if (versionConfigInfo != null) {
                    sendMsg(10505, 10000, versionConfigInfo.getnResult());
                } else {
                    sendMsg(10505, 10001, -1);
                }
            }

            // After a result of 256 the cached abilities for this device are cleared.
            if (versionConfigInfo != null && versionConfigInfo.getnResult() == 256) {
                DeviceManager.getInstance().clearDevAbilityCache(deviceInfo.getnDevID());
            }

        }
    }

}
