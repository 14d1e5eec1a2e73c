package com.ralnoto.v380pro.activities;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.media.RecordFileHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.setting.DeviceVersionSetting;
import com.ralnoto.sdk.setting.VersionConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Panorama player. Its worker threads post results to mBaseActivityHandler, and each thread checks
 * its own ID against the matching ID field so that only the most recently started thread of each
 * kind delivers.
 */
public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener
{

    private DeviceInfo mDeviceInfo;
    private int mDeviceID;

    public class SearchCloudRecThread extends Thread
    {
        private int mDeviceID;
        private int mThreadID;
        private String mAccessToken;
        private WeakReference<PanoPlayerActivity> mWeakReference;
        private int mRecYear;
        private int mRecMonth;
        private int mRecDay;

        public SearchCloudRecThread(int threadID, int deviceID, String token, PanoPlayerActivity panoPlayerActivity,
                                    int recYear, int recMonth, int recDay)
        {
            this.mDeviceID = deviceID;
            this.mAccessToken = token;
            this.mThreadID = threadID;
            this.mWeakReference = new WeakReference<PanoPlayerActivity>(panoPlayerActivity);
            this.mRecYear = recYear;
            this.mRecMonth = recMonth;
            this.mRecDay = recDay;
        }

        @Override
        public void run()
        {
            super.run();
            LogUtil.i("CloudRec", "run ");
            PanoPlayerActivity panoPlayerActivity = mWeakReference.get();
            // Starts at -257 so that, if the search is skipped, the value already falls in the
            // branch that reports a failure.
            int nSearchResult = -257;

            // The activity is held weakly so this thread does not keep it alive; once it has been
            // collected, nothing is searched or sent.
            if (panoPlayerActivity != null && mThreadID == mSearchCloudRecThreadID)
            {
                LogUtil.i("CloudRec", "test 2");
                    LogUtil.i("CloudRec", "test 3");
                    LogUtil.i("CloudRec",
                            " CloudRec search data Year = " + this.mRecYear + " Month = " + this.mRecMonth +
                                    " Day = " + this.mRecDay);
                    LogUtil.i("CloudRec", " CloudRec search IP = " + GlobalDefines.sEcsIP + " Port = " + GlobalDefines.sEcsPort);
                    // The month is sent one lower than mRecMonth, so a caller giving 12 sends 11.
                    // The window from 00:00:00 to 23:59:59 covers the whole chosen day.
                    nSearchResult = CloudServiceHelper.Cloud_getRecordFileServer(0, mAccessToken,
                            GlobalDefines.sLoginUserId, panoPlayerActivity.mBaseActivityHandler,
                            mDeviceInfo.getnDevID(), GlobalDefines.sEcsIP, GlobalDefines.sEcsPort, 0, 0,
                            (short) this.mRecYear, (short) (this.mRecMonth - 1), (short) this.mRecDay, (short) 0, (short) 0, (short) 0, (short) 23,
                            (short) 59, (short) 59);
                    LogUtil.i("CloudRec", " CloudRec search result " + nSearchResult);
            }

            if ((panoPlayerActivity != null) && (mThreadID == mSearchCloudRecThreadID))
            {
                // Only -257 and 259 raise message 10601 (arg1 262, arg2 -257); other results send
                // nothing from this thread.
                if (-257 == nSearchResult ||
                        259 == nSearchResult)
                {
                    Message msg = panoPlayerActivity.mBaseActivityHandler.obtainMessage();
                    msg.what = 10601;
                    msg.arg1 = 262;
                    msg.arg2 = -257;
                    panoPlayerActivity.mBaseActivityHandler.sendMessage(msg);
                }
            }

        }
    }

    private class checkDeviceVersionThread extends Thread
    {
        private int runCount = 2;
        private int mThreadID;

        public checkDeviceVersionThread(int id)
        {
            this.mThreadID = id;
        }

        @Override
        public void run()
        {
            super.run();
            LoginHandle loginHandle = GlobalDefines.loginForSetting(PanoPlayerActivity.this,
                    mDeviceInfo);
            // Checked again after loginForSetting because the login blocks, and a newer check may
            // have been started meanwhile.
            if (mThreadID != mCheckDeviceVersionThreadID)
            {
                return;
            }
            if (Thread.interrupted())
            {
                return;
            }
            LogUtil.i("PanoPlayerActivity", "run 200");
            VersionConfigInfo versionUpdate = null;
            if (loginHandle != null && loginHandle.getnResult() == 256)
            {
                LogUtil.i("UPDATETEST", "login RESULT_CODE_SUCCESS");
                LogUtil.i("UPDATETEST", "version update loginHandle " + loginHandle.getnResult());
                // At most runCount (2) version queries. On -276 the thread logs in again; if that
                // login throws, the old handle is reused. A second -276 ends the loop and sends
                // nothing.
                for (int i = 0; i < runCount; i++)
                {
                    versionUpdate = DeviceVersionSetting.getVersionUpdate(mDeviceInfo, loginHandle);
                    // On -276 log in again and retry
                    if (versionUpdate != null && versionUpdate.getnResult() == -276)
                    {
                        LogUtil.i("UPDATETEST", "getVersionUpdate" + versionUpdate.getnResult());
                        try
                        {
                            loginHandle = Functions.SettingLogin(mDeviceInfo, PanoPlayerActivity.this);
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        break;
                    }
                }
            }
            else
            {
                // Login failed: report 257 with arg2 1001, the same code that a null query result
                // gets below.
                if (mThreadID == mCheckDeviceVersionThreadID && !Thread.interrupted())
                {
                    LogUtil.i("UPDATETEST", "run: Pano -> \u767b\u5f55\u5931\u8d25");
                    Message msg = mBaseActivityHandler.obtainMessage();
                    msg.what = 257;
                    msg.arg2 = 1001;
                    mBaseActivityHandler.sendMessage(msg);
                    return;
                }
            }

            if (versionUpdate == null)
            {
                if (mThreadID != mCheckDeviceVersionThreadID || Thread.interrupted())
                {
                    return;
                }
                LogUtil.i("UPDATETEST", "HANDLE_UPDATE_CHECK_RESPONSE2");
                sendMsg(257, 0, 1001);
            }
            else if (mThreadID == mCheckDeviceVersionThreadID && !Thread.interrupted())
            {
                final int result = versionUpdate.getnResult();
                LogUtil.i("UPDATETEST", "HANDLE_UPDATE_CHECK_RESPONSE1 -> result = " + result);
                // Only 256 is reported, with arg2 1000; any other non-null result is dropped
                // silently.
                if (result == 256)
                {
                    sendMsg(257, result, 1000);
                }
            }
        }
    }

    /**
     * The current IDs that the matching version threads are checked against.
     */
    private int mCheckDeviceVersionThreadID;
    private int mVersionInfoThreadID;
    private int mVersionUpdateThreadID;
    private int HAS_NEW_VERSION;
    private int DEVICE_UPDATE;
    private class VersionInfoThread extends Thread
    {
        private int runCount = 2;
        private int mThreadID;

        public VersionInfoThread(int threadID)
        {
            this.mThreadID = threadID;
        }

        @Override
        public void run()
        {
            LoginHandle cloudloginHandle = GlobalDefines.getNewLoginHandle(PanoPlayerActivity.this, mDeviceInfo);
            int runCount1 = 0;
            // Up to runCount more attempts while the handle is null or -257, so getNewLoginHandle
            // runs at most three times. After that, loginForSetting is the fallback for any result
            // other than 256.
            while (runCount1 < this.runCount && (cloudloginHandle == null || cloudloginHandle.getnResult() == -257))
            {
                cloudloginHandle = GlobalDefines.getNewLoginHandle(PanoPlayerActivity.this, mDeviceInfo);
                runCount1++;
            }
            if (cloudloginHandle == null || cloudloginHandle.getnResult() != 256)
            {
                cloudloginHandle = GlobalDefines.loginForSetting(PanoPlayerActivity.this, mDeviceInfo);
            }
            VersionConfigInfo versionInfo = null;
            if (mThreadID == mVersionInfoThreadID && !Thread.interrupted() && cloudloginHandle != null && cloudloginHandle.getnResult() == 256)
            {
                LogUtil.i("UPDATETEST", "run: pano -> \u6210\u529f");
                for (int j = 0; j < this.runCount; j++)
                {
                    versionInfo = DeviceVersionSetting.getVersionInfo(mDeviceInfo, cloudloginHandle);
                    // Results other than -276 and 256, including null, fall through and use up one
                    // of the two query attempts.
                    if (versionInfo == null || versionInfo.getnResult() != -276)
                    {
                        if (versionInfo != null && versionInfo.getnResult() == 256)
                        {
                            break;
                        }
                    }
                    else
                    {// -276: log in again before retrying
                        try
                        {
                            cloudloginHandle = Functions.SettingLogin(mDeviceInfo, PanoPlayerActivity.this);
                            int index = 0;
                            // The re-login is retried up to runCount more times while it gives
                            // null or -257. Any final result other than 256 stops the queries,
                            // leaving versionInfo at -276, which is not reported.
                            while (index < this.runCount && (cloudloginHandle == null || cloudloginHandle.getnResult() == -257))
                            {
                                cloudloginHandle = Functions.SettingLogin(mDeviceInfo, PanoPlayerActivity.this);
                                index++;
                            }
                            if (cloudloginHandle == null)
                            {
                                break;
                            }
                            if (cloudloginHandle.getnResult() != 256)
                            {
                                break;
                            }
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (versionInfo != null && mThreadID == mVersionInfoThreadID && !Thread.interrupted())
            {
                int result1 = versionInfo.getnResult();
                // Only 256 is reported; arg2 carries the device's getnDeviceVersionUpdate value.
                if (result1 == 256)
                {
                    sendMsg(257,
                            result1, versionInfo.getnDeviceVersionUpdate());
                }
            }
        }
    }

    private class VersionUpdateThread extends Thread
    {
        private int runCount = 2;
        private int mThreadID;

        public VersionUpdateThread(int threadID)
        {
            this.mThreadID = threadID;
        }

        @Override
        public void run()
        {
            super.run();
            LoginHandle loginHandle = GlobalDefines.loginForSetting(PanoPlayerActivity.this,
                    mDeviceInfo);
            if (mThreadID != mVersionUpdateThreadID)
            {
                return;
            }
            if (Thread.interrupted())
            {
                return;
            }
            // The update is requested only when DEVICE_UPDATE equals HAS_NEW_VERSION; otherwise
            // the thread exits before any request.
            if (DEVICE_UPDATE != HAS_NEW_VERSION)
            {
                return;
            }
            LogUtil.i("PanoPlayerActivity", "run 100");
            if (loginHandle != null && loginHandle.getnResult() == 256)
            {
                VersionConfigInfo deviceVersion = null;
                for (int j = 0; j < runCount; j++)
                {
                    // setVersionUpdate is given the time in whole seconds, not milliseconds.
                    long nSystemTime = System.currentTimeMillis() / 1000;
                    deviceVersion = DeviceVersionSetting.setVersionUpdate(mDeviceInfo, loginHandle, nSystemTime);
                    LogUtil.i("versionTest", "run: VersionUpdateThread -> deviceVersion = " + deviceVersion);
                    // On -276 log in again and retry
                    if (deviceVersion == null || deviceVersion.getnResult() != -276) {
                        break;
                    }
                    try
                    {
                        loginHandle = Functions.SettingLogin(mDeviceInfo, PanoPlayerActivity.this);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                // After an accepted update request, the cached abilities for this device ID are
                // cleared.
                if (deviceVersion != null && deviceVersion.getnResult() == 256) {
                    DeviceManager.getInstance().clearDevAbilityCache(mDeviceInfo.getnDevID());
                }
            }
        }
    }

    private class GetRecordFilesSegmentNewPlatformThread extends Thread
    {
        private int runCount = 2;
        private int mThreadID = 0;
        private final LockObj lockObj = new LockObj();
        private WeakReference<PanoPlayerActivity> mWeakReference;
        private int mRecYear;
        private int mRecMonth;
        private int mRecDay;

        public GetRecordFilesSegmentNewPlatformThread(int threadID, PanoPlayerActivity activity,
                int recYear, int recMonth, int recDay)
        {
            this.mThreadID = threadID;
            this.mWeakReference = new WeakReference<>(activity);
            this.mRecYear = recYear;
            this.mRecMonth = recMonth;
            this.mRecDay = recDay;
        }

        @Override
        public void run()
        {
            PanoPlayerActivity activity = mWeakReference.get();
            // Each worker keeps the ID it was built with and compares it to the activity's current
            // ID field; once a newer thread of the same kind is started, results from the older
            // one are dropped.
            if (mThreadID != mGetRecordFilesSegmentThreadID || Thread.interrupted())
            {
                return;
            }
            // The thread reuses the activity's mLoginHandle and never logs in itself. The failure
            // message carries 263 with the login result, or -257 when there is no handle.
            if (mLoginHandle == null || mLoginHandle.getnResult() != 256)
            {
                if (mThreadID == mGetRecordFilesSegmentThreadID)
                {
                    if (!Thread.interrupted())
                    {
                        Message msg = activity.mBaseActivityHandler.obtainMessage();
                        msg.arg1 = 263;
                        msg.arg2 = (mLoginHandle != null) ? mLoginHandle.getnResult() : -257;
                        activity.mBaseActivityHandler.sendMessage(msg);
                    }
                }
            }
            else
            {
                int getSegmentResult = -257;
                for (int i = 0; i < runCount; i++)
                {
                    // The same one-lower month and full-day window as the cloud search are used
                    // here.
                    getSegmentResult = RecordFileHelper.getRecordFilesSegmentNewPlatform(
                            mLoginHandle, 2, 15,
                            (short) this.mRecYear, (short) (this.mRecMonth - 1), (short) this.mRecDay,
                            (short) 0, (short) 0, (short) 0,
                            (short) 23, (short) 59, (short) 59, activity.mBaseActivityHandler);
                    LogUtil.d("PanoPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: searchResult=" + getSegmentResult);
                    // On 1104 renew the session keys, fetching a fresh device key first if needed
                    if (getSegmentResult == 1104)
                    {
                        KeyExchangeHttpsResult exchangeResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken,
                                mLoginHandle.getnDeviceID(), 1, mDeviceInfo.getpKey(), 30000);
                        if (exchangeResult.getResult() == 256)
                        {
                            if (mLoginHandle != null)
                            {
                                mLoginHandle.setSid(exchangeResult.getSid());
                                mLoginHandle.setsKey(exchangeResult.getsKey());
                            }
                        }
                        else if (exchangeResult.getResult() == 1103 && mDeviceInfo != null)
                        {
                            OkHttpUtils.getDevicePKey(mLoginHandle.getnDeviceID(),
                                    new okhttp3.Callback()
                                    {
                                        @Override
                                        public void onFailure(Call call, IOException e)
                                        {
                                            lockObj.notifyUnlock();
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException
                                        {
                                            final String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                            if (pKey != null)
                                            {
                                                int ret = DatabaseManager.updateDevicePKey(
                                                        mLoginHandle.getnDeviceID(), pKey);
                                                LogUtil.d("PanoPlayerActivity",
                                                        "getDevicePKey onResponse:" + " updateDevicePKey=" + ret);
                                                if (mDeviceInfo != null)
                                                {
                                                    mDeviceInfo.setpKey(pKey);
                                                }

                                                // If the lock already reports unlocked, the new pKey
                                                // is still saved to the database and to mDeviceInfo,
                                                // but no key exchange is run from this callback.
                                                if (lockObj.isUnlock())
                                                {
                                                    return;
                                                }

                                                LogUtil.d("PanoPlayerActivity",
                                                        "GetRecordFilesSegmentNewPlatformThread run: keyExchange start!");
                                                KeyExchangeHttpsResult exchangeResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken,
                                                        mLoginHandle.getnDeviceID(), 1, pKey, 30000);
                                                if (exchangeResult.getResult() == 256)
                                                {
                                                    if (mLoginHandle != null)
                                                    {
                                                        mLoginHandle.setSid(exchangeResult.getSid());
                                                        mLoginHandle.setsKey(exchangeResult.getsKey());
                                                    }
                                                }
                                                LogUtil.d("PanoPlayerActivity",
                                                        "GetRecordFilesSegmentNewPlatformThread run: keyExchange end!");
                                            }

                                            lockObj.notifyUnlock();
                                        }
                                    });
                            LogUtil.d("PanoPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: wait start!");
                            // Waits at most 30000 ms for the pKey request; both callbacks call
                            // notifyUnlock, so a failure or a finished response ends the wait
                            // early. Either way the loop then moves on, and if this was the last
                            // of the two attempts, 1104 is what gets reported.
                            lockObj.waitLock(30000L);
                            LogUtil.d("PanoPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: wait end!");
                        }
                        else
                        {
                            break;
                        }
                    }
                    else if (getSegmentResult != -257)
                    {
                        break;
                    }
                }

                LogUtil.d("PanoPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: end searchResult=" + getSegmentResult);
                if (mThreadID == mGetRecordFilesSegmentThreadID)
                {
                    if (!Thread.interrupted())
                    {
                        // Only failures are reported from here; on 256 nothing is sent by this
                        // thread, and the activity handler passed to the SDK call is the only
                        // other route for results.
                        if (getSegmentResult != 256)
                        {
                            Message msg = activity.mBaseActivityHandler.obtainMessage();
                            msg.arg1 = 273;
                            msg.arg2 = getSegmentResult;
                            activity.mBaseActivityHandler.sendMessage(msg);
                        }
                    }
                }
            }
        }
    }

    /**
     * The current IDs that the record-segment and cloud-search threads are checked against.
     */
    private int mGetRecordFilesSegmentThreadID;
    private int mSearchCloudRecThreadID;
    private LoginHandle mLoginHandle;


}
