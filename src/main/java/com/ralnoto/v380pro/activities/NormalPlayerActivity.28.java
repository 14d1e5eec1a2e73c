package com.ralnoto.v380pro.activities;

import android.os.Message;
import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.media.RecordFileHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.setting.DeviceVersionSetting;
import com.ralnoto.sdk.setting.VersionConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Response;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private DeviceInfo mDeviceInfo;
    private int mItemPosition;
    private int mGetDeviceConfigureManagerThreadID;
    private LoginHandle mLoginHandle;
    private int DEVICE_UPDATE;
    private int mVersionUpdateThreadID;

    private int mGetRecordFilesSegmentThreadID;
    private int HAS_NEW_VERSION;

    private class GetRecordFilesSegmentNewPlatformThread extends Thread {
        private int runCount = 3;
        private int mThreadID = 0;
        private WeakReference<NormalPlayerActivity> mWeakReference;
        private int mRecYear;
        private int mRecMonth;
        private int mRecDay;
        private final LockObj lockObj = new LockObj();

        public GetRecordFilesSegmentNewPlatformThread(int threadID, NormalPlayerActivity activity, int recYear, int recMonth, int recDay) {
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(activity);
            mRecYear = recYear;
            mRecMonth = recMonth;
            mRecDay = recDay;
        }

        @Override
        public void run() {
            NormalPlayerActivity normalPlayerActivity = mWeakReference.get();
            // Only the thread whose ID still matches mGetRecordFilesSegmentThreadID may report. A
            // thread replaced by a newer search exits without posting anything.
            if (mThreadID == mGetRecordFilesSegmentThreadID && !interrupted()) {
                if (mLoginHandle == null || mLoginHandle.getnResult() != 256) {
                    if (mThreadID == mGetRecordFilesSegmentThreadID && !interrupted()) {
                        Message msg = normalPlayerActivity.mBaseActivityHandler.obtainMessage();
                        msg.arg1 = 263;
                        // -257 is the code used when there is no login handle at all.
                        msg.arg2 = mLoginHandle != null ? mLoginHandle.getnResult() : -257;
                        normalPlayerActivity.mBaseActivityHandler.sendMessage(msg);
                    }
                } else {
                    int ncount = 0;
                    int searchResult = -257;
                    // At most runCount (3) searches run. A successful key exchange, a device-key
                    // refresh and a -257 result each use up one attempt before the search is
                    // repeated.
                    for (; ncount < runCount; ++ncount) {
                        // The month is sent zero-based, so a recMonth of 5 goes out as 4. The time
                        // range 00:00:00 to 23:59:59 covers the whole chosen day.
                        searchResult = RecordFileHelper.getRecordFilesSegmentNewPlatform(mLoginHandle, 2, 15,
                                (short) mRecYear, (short) (mRecMonth - 1), (short) mRecDay,
                                (short) 0, (short) 0, (short) 0, (short) 23, (short) 59, (short) 59,
                                normalPlayerActivity.mBaseActivityHandler);
                        LogUtil.d("NormalPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: searchResult=" + searchResult);
                        if (searchResult == 1104) {
                            // session key rejected: exchange a new one and retry
                            KeyExchangeHttpsResult keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, mLoginHandle.getnDeviceID(), 1, mDeviceInfo.getpKey(), 30000);
                            if (keyExchangeHttpsResult.getResult() == 256) {
                                if (mLoginHandle != null) {
                                    mLoginHandle.setSid(keyExchangeHttpsResult.getSid());
                                    mLoginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                                }
                                continue;
                            } else if (keyExchangeHttpsResult.getResult() == 1103 && mDeviceInfo != null) {
                                // device key is outdated: fetch it from the server, then exchange again
                                OkHttpUtils.getDevicePKey(mLoginHandle.getnDeviceID(), new okhttp3.Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        // Releases the waiting search thread at once instead of
                                        // leaving it blocked until the 30 s timeout.
                                        lockObj.notifyUnlock();
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        // This runs on the OkHttp callback thread, not on the
                                        // search thread.
                                        String key = OkHttpUtils.parseDevicePKeyResp(call, response);
                                        if (key != null) {
                                            LogUtil.d("NormalPlayerActivity", "getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(mLoginHandle.getnDeviceID(), key));
                                            if (mDeviceInfo != null) {
                                                mDeviceInfo.setpKey(key);
                                            }
                                            if(lockObj.isUnlock()) {
                                                return;
                                            }
                                            LogUtil.d("NormalPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: keyExchange start!");
                                            KeyExchangeHttpsResult keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, mLoginHandle.getnDeviceID(), 1, key, 30000);
                                            if(keyExchangeHttpsResult.getResult() == 256 && mLoginHandle != null) {
                                                mLoginHandle.setSid(keyExchangeHttpsResult.getSid());
                                                mLoginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                                            }
                                            LogUtil.d("NormalPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: keyExchange end!");
                                        }
                                        // Reached whether or not a key was parsed. The early
                                        // return above is the only path that skips it.
                                        lockObj.notifyUnlock();
                                    }
                                });
                                LogUtil.d("NormalPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: wait start!");
                                // Blocks for at most 30000 ms, then retries either way. The retry
                                // uses whatever sid and sKey the callback managed to set, or the
                                // old ones if it never finished.
                                lockObj.waitLock(30000L);
                                LogUtil.d("NormalPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: wait end!");
                                continue;
                            } else {
                                // Any other key-exchange result stops retrying. The search then
                                // reports 1104 as its failure code.
                                break;
                            }
                        } else if (searchResult != -257) {
                            break;
                        }
                    }
                    LogUtil.d("NormalPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: end searchResult=" + searchResult);
                    // Success (256) posts nothing. A failure posts arg1 273 with the last search
                    // code in arg2, for example -257 after three -257 results.
                    if (mThreadID != mGetRecordFilesSegmentThreadID || interrupted() || searchResult == 256) {
                        return;
                    }
                    Message msg = normalPlayerActivity.mBaseActivityHandler.obtainMessage();
                    msg.arg1 = 273;
                    msg.arg2 = searchResult;
                    normalPlayerActivity.mBaseActivityHandler.sendMessage(msg);
                }
            }
        }
    }

    private class DeviceConfigureManagerThread extends Thread {
        private final int runCount = 2;
        private final int mThreadID;
        private DeviceInfo info;

        public DeviceConfigureManagerThread(DeviceInfo info, int threadID) {
            mThreadID = threadID;
            this.info = info;
        }

        @Override
        public void run() {
            // Stale-thread guard. Only the most recently started configuration thread continues.
            if (mThreadID != mGetDeviceConfigureManagerThreadID || interrupted()) {
                return;
            }
            if (mLoginHandle == null || mLoginHandle.getnResult() != 256) {
                // An existing successful login is reused. A new login happens only when there is
                // no handle or it did not return 256.
                mLoginHandle = LoginHelper.login(NormalPlayerActivity.this, info, 2);
            }
            if (mLoginHandle == null || mLoginHandle.getnResult() != 256) {
                doOnFail(mLoginHandle != null ? mLoginHandle.getnResult() : -257);
                return;
            }

            // older devices: open the settings page without fetching the configuration
            if (mLoginHandle != null && mLoginHandle.getVersion() < 3) {
                // Checked again after the login, since a newer thread may have started or the
                // handler may be gone by now.
                if (mThreadID != mGetDeviceConfigureManagerThreadID || interrupted() || mLoginHandle == null || mBaseActivityHandler == null) {
                    return;
                }
                NormalPlayerActivity normalPlayerActivity = NormalPlayerActivity.this;
                normalPlayerActivity.mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        normalPlayerActivity.dismissLoadingDialog();
                        // Navigation depends on a configuration left by an earlier fetch. Without
                        // one, only the loading dialog is closed.
                        if (GlobalDefines.sDeviceConfigure != null) {
                            normalPlayerActivity.gotoDeviceSettingActivity(mDeviceInfo, mItemPosition, mLoginHandle);
                        }
                    }
                });
                return;
            }
            if (mThreadID != mGetDeviceConfigureManagerThreadID || interrupted()) {
                return;
            }
            if(GlobalDefines.sDeviceConfigure != null) {
                GlobalDefines.sDeviceConfigure.setAIHumanDetectConfigInfo(null);
            }
            DeviceConfigInfo deviceConfigInfo = null;
            // Platform types below DEVICE_PLATFORM_TYPE_NEW use the older call with re-login
            // retries. Newer platforms get one call with no retry.
            if (mLoginHandle == null || mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                if (mLoginHandle == null || mLoginHandle.getnResult() != 256) {
                    doOnFail(mLoginHandle != null ? mLoginHandle.getnResult() : -257);
                    return;
                }
                // Up to two attempts. A -276 result triggers SettingLogin and another try. If the
                // second attempt also returns -276, doOnFail receives -276.
                for (int i = 0; i < runCount; ++i) {
                    if (mThreadID != mGetDeviceConfigureManagerThreadID) {
                        break;
                    }
                    deviceConfigInfo = DeviceConfigSetting.getDeviceConfigure(info, mLoginHandle);
                    if (deviceConfigInfo != null && deviceConfigInfo.getnResult() == -276) {
                        if (mThreadID != mGetDeviceConfigureManagerThreadID) {
                            break;
                        }
                        try {
                            // Replaces the shared mLoginHandle. If SettingLogin throws, the next
                            // attempt reuses the old handle.
                            mLoginHandle = Functions.SettingLogin(info, NormalPlayerActivity.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    break;
                }
            } else {
                deviceConfigInfo = DeviceConfigSetting.getDeviceConfigureNewPlatform(info, mLoginHandle, NormalPlayerActivity.this);
            }
            if (deviceConfigInfo != null && deviceConfigInfo.getnResult() == 256) {
                if (mThreadID != mGetDeviceConfigureManagerThreadID || interrupted()) {
                    return;
                }
                // The flags and the shared configuration are set before posting, so the settings
                // screen reads the new configuration.
                GlobalDefines.sIsGetDeviceConfigureManager = false;
                GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = true;
                GlobalDefines.sDeviceConfigure = deviceConfigInfo;
                if (mBaseActivityHandler == null) {
                    return;
                }
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread, because a newer thread may have started
                        // between post and run.
                        if (mThreadID != mGetDeviceConfigureManagerThreadID) {
                            return;
                        }
                        NormalPlayerActivity.this.dismissLoadingDialog();
                        if (GlobalDefines.sDeviceConfigure != null) {
                            NormalPlayerActivity.this.gotoDeviceSettingActivity(NormalPlayerActivity.this.mDeviceInfo, NormalPlayerActivity.this.mItemPosition,
                                    NormalPlayerActivity.this.mLoginHandle);
                        }
                    }
                });
            } else {
                doOnFail(deviceConfigInfo != null ? deviceConfigInfo.getnResult() : -257);
            }
        }

        /**
         * Failure feedback is dropped for stale or interrupted threads, so an older request cannot
         * show a toast over a newer one.
         */
        private void doOnFail(int result) {
            if (mThreadID != mGetDeviceConfigureManagerThreadID || interrupted()) {
                return;
            }
            NormalPlayerActivity.this.dismissLoadingDialog();
            showToast(com.ralnoto.v380pro.R.string.str_operation_failed);
        }
    }

    private class VersionUpdateThread extends Thread {
        private int runCount = 2;
        private int mThreadID;

        public VersionUpdateThread(int mThreadID) {
            this.mThreadID = mThreadID;
        }

        @Override
        public void run() {
            super.run();
            // The login runs before the stale-thread check, so a replaced thread still performs
            // it.
            LoginHandle loginHandle = GlobalDefines.loginForSetting(NormalPlayerActivity.this, mDeviceInfo);
            // Continues only while DEVICE_UPDATE equals HAS_NEW_VERSION. Any other state ends the
            // thread without sending anything.
            if (mThreadID != mVersionUpdateThreadID || interrupted() || DEVICE_UPDATE != HAS_NEW_VERSION) {
                return;
            }
            LogUtil.i("NormalPlayerActivity", "run 100");
            if (loginHandle == null || loginHandle.getnResult() != 256) {
                return;
            }
            VersionConfigInfo deviceVersion = null;
            for (int i = 0; i < runCount; ++i) {
                // The time is sent in whole seconds. For example, 1700000000123 ms becomes
                // 1700000000.
                deviceVersion = DeviceVersionSetting.setVersionUpdate(mDeviceInfo, loginHandle, System.currentTimeMillis() / 1000);
                LogUtil.i("versionTest", "run: VersionUpdateThread -> deviceVersion = " + deviceVersion);
                // Only -276 leads to a re-login and a second attempt. A null result or any other
                // code ends the loop.
                if (deviceVersion == null || deviceVersion.getnResult() != -276) {
                    break;
                } else {
                    try {
                        loginHandle = Functions.SettingLogin(mDeviceInfo, NormalPlayerActivity.this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (deviceVersion != null && deviceVersion.getnResult() == 256) {
                // After a successful update the ability cache for this device is cleared, so
                // abilities cached before the update are not reused.
                DeviceManager.getInstance().clearDevAbilityCache(mDeviceInfo.getnDevID());
            }
        }
    }
}
