package com.ralnoto.v380pro.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.InfoCollectManager;
import com.ralnoto.v380pro.V380ProApplication;
import com.ralnoto.v380pro.databinding.ActivityMediaPlayerBinding;
import com.ralnoto.v380pro.defines.HttpUrlDefines;
import com.ralnoto.v380pro.fragments.LivePlayerFragment;
import com.ralnoto.v380pro.fragments.ReplayCloudFragment;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaPlayerActivity extends BaseActivity<ActivityMediaPlayerBinding> {
    private DeviceInfo mBindDeviceInfo;
    private int mDeviceID;
    private int mUserID;
    private int mDiskServiceID;
    private int mBindDeviceThreadID;
    private int mGetTokenThreadID;
    private boolean mIsLoginHandleError;

    private LivePlayerFragment mLivePlayerFragment;
    private ReplayCloudFragment mReplayCloudFragment;

    public void startQueryUnlockDuration(final int deviceID, final long localUnlockEndTimestamp) {
        LogUtil.d("TAG_REWARD_VIDEO_AD", "MediaPlayerActivity startQueryUnlockDuration deviceId = " + deviceID + ", localUnlockEndTimestamp = " + localUnlockEndTimestamp);
        OkHttpUtil.queryUnlockDuration(deviceID, 1, 1, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("TAG_REWARD_VIDEO_AD", "MediaPlayerActivity 查询录像解锁时长失败: " + e.toString());
                if (!call.isCanceled() && !isFinishing()) {
                    handleQueryUnlockEndTimestampFailure(deviceID, localUnlockEndTimestamp);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("TAG_REWARD_VIDEO_AD", "MediaPlayerActivity 查询录像解锁时长onResponse: " + response.code());
                if (response.isSuccessful()) {
                    final String responseData = response.body() != null ? response.body().string() : null;
                    if (!TextUtils.isEmpty(responseData)) {
                        if (!call.isCanceled() && !isFinishing()) {
                            LogUtil.i("TAG_REWARD_VIDEO_AD", "MediaPlayerActivity 查询录像解锁时长成功 responseData= " + responseData);
                            try {
                                long serverUnlockEndTimestamp = new JSONObject(responseData).optInt("duration");
                                mBaseActivityHandler.post(() -> {
                                    LogUtil.i("TAG_REWARD_VIDEO_AD", "getReallyUnlockEndTimestamp 00");
                                    final long reallyUnlockEndTimestamp = getReallyUnlockEndTimestamp(deviceID, localUnlockEndTimestamp, serverUnlockEndTimestamp);
                                    updateUnlockEndTimestampMap(deviceID, reallyUnlockEndTimestamp);
                                    if (isLiveTabSelected()) {
                                        if (mLivePlayerFragment != null) {
                                            mLivePlayerFragment.doOnGetDevUnlockEndTimestampFinish(deviceID, reallyUnlockEndTimestamp);
                                        }
                                    } else {
                                        if (mReplayCloudFragment != null) {
                                            mReplayCloudFragment.doOnGetDevUnlockEndTimestampFinish(deviceID, reallyUnlockEndTimestamp);
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                LogUtil.e("TAG_REWARD_VIDEO_AD", "MediaPlayerActivity 查询录像解锁时长 catch exception: " + e.toString());
                                handleQueryUnlockEndTimestampFailure(deviceID, localUnlockEndTimestamp);
                            }
                        }
                    } else {
                        if (!call.isCanceled() && !isFinishing()) {
                            handleQueryUnlockEndTimestampFailure(deviceID, localUnlockEndTimestamp);
                        }
                    }
                } else {
                    if (!call.isCanceled() && !isFinishing()) {
                        handleQueryUnlockEndTimestampFailure(deviceID, localUnlockEndTimestamp);
                    }
                }
            }
        });
    }

    public void startUploadUnlockEndTimestamp(final int deviceID, final long unlockEndTimestamp) {
        LogUtil.d("TAG_REWARD_VIDEO_AD", "startUploadUnlockEndTimestamp unlockEndTimestamp: " + unlockEndTimestamp);
        OkHttpUtil.uploadUnlockEndTimestamp(deviceID, 1, 1, unlockEndTimestamp, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("TAG_REWARD_VIDEO_AD", "上传录像解锁时长失败: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("TAG_REWARD_VIDEO_AD", "上传录像解锁时长onResponse: " + response.code());
                if (response.isSuccessful()) {
                    final String responseData = response.body() != null ? response.body().string() : null;
                    if (!TextUtils.isEmpty(responseData)) {
                        LogUtil.i("TAG_REWARD_VIDEO_AD", "上传录像解锁时长成功 responseData= " + responseData);
                    }
                }
            }
        });
    }

    // Compares the local end time (milliseconds) with the server's (seconds): a later local time is uploaded,
    // a later server time is saved locally and returned in milliseconds.
    public long getReallyUnlockEndTimestamp(int deviceID, long localUnlockEndTimestamp, long serverUnlockEndTimestamp) {
        long localSecondsUnlockTimestamp = GlobalDefines.convertToSecondsUnlockTimestamp(localUnlockEndTimestamp);
        LogUtil.i("TAG_REWARD_VIDEO_AD", new Object[]{"getReallyUnlockEndTimestamp " +
                "localUnlockEndTimestamp（毫秒级） = " + localUnlockEndTimestamp +
                ", localSecondsUnlockTimestamp（秒级） = " + localSecondsUnlockTimestamp +
                ", serverUnlockEndTimestamp（秒级） = " + serverUnlockEndTimestamp});
        if (localSecondsUnlockTimestamp > serverUnlockEndTimestamp) {
            LogUtil.i("TAG_REWARD_VIDEO_AD", "getReallyUnlockEndTimestamp 本地记录的解锁结束时间大于服务器返回的解锁结束时间，需将解锁结束时间上传更新到服务器 localSecondsUnlockTimestamp = " + localSecondsUnlockTimestamp);
            startUploadUnlockEndTimestamp(deviceID, localSecondsUnlockTimestamp);
        } else if (localSecondsUnlockTimestamp < serverUnlockEndTimestamp) {
            localUnlockEndTimestamp = serverUnlockEndTimestamp * 1000;
            LogUtil.i("TAG_REWARD_VIDEO_AD", new Object[]{"getReallyUnlockEndTimestamp 本地记录的解锁结束时间小于服务器返回的解锁结束时间，以服务器为准，并保存到本地数据库 reallyUnlockEndTimestamp（解锁结束时间）= " + localUnlockEndTimestamp});
            final long unlockEndTimestampToSave = localUnlockEndTimestamp;
            V380ProApplication.singleThreadExecutor.execute(() -> DatabaseManager.updateUnlockTime(deviceID, GlobalDefines.UnlockType.Replay_Cloud_Record, unlockEndTimestampToSave));
        } else {
            LogUtil.d("TAG_REWARD_VIDEO_AD", "getReallyUnlockEndTimestamp 本地记录的解锁结束时间等于服务器返回的解锁结束时间，无需处理");
        }
        return localUnlockEndTimestamp;
    }

    private void handleQueryUnlockEndTimestampFailure(int deviceID, long unlockEndTimestamp) {
        LogUtil.e("TAG_REWARD_VIDEO_AD", "handleQueryUnlockEndTimestampFailure deviceId = " + deviceID + ", unlockEndTimestamp = " + unlockEndTimestamp);
        if (mBaseActivityHandler != null) {
            mBaseActivityHandler.post(() -> {
                if (isLiveTabSelected()) {
                    if (mLivePlayerFragment != null) {
                        mLivePlayerFragment.doOnGetDevUnlockEndTimestampFinish(deviceID, unlockEndTimestamp);
                    }
                } else {
                    if (mReplayCloudFragment != null) {
                        mReplayCloudFragment.doOnGetDevUnlockEndTimestampFinish(deviceID, unlockEndTimestamp);
                    }
                }
            });
        }
    }

    private class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isLiveTabSelected()) {
                if (mLivePlayerFragment != null) {
                    mLivePlayerFragment.onNetworkChangeReceiver(context, intent);
                }
            }
        }
    }

    private class GetTokenThread extends Thread {
        private int mThreadID;
        private int mDiskServiceID;
        private WeakReference<MediaPlayerActivity> mWeakReference;

        public GetTokenThread(int threadID, int diskServiceID, MediaPlayerActivity activity) {
            this.mThreadID = threadID;
            this.mDiskServiceID = diskServiceID;
            this.mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            MediaPlayerActivity activity = mWeakReference.get();
            if (activity == null || mThreadID != mGetTokenThreadID) {
                LogUtil.e("MediaPlayerActivity", "run: GetTokenThread -> activity == null || mThreadID != mGetTokenThreadID");
                return;
            }
            if (mBindDeviceInfo != null) {
                LogUtil.i("MediaPlayerActivity", "run: gettoken -> deviceID: " + mBindDeviceInfo.getnDevID());
            }
            LoginHandle loginHandle;
            if (mIsLoginHandleError) {
                loginHandle = GlobalDefines.getNewLoginHandle(MediaPlayerActivity.this, mBindDeviceInfo);
                mIsLoginHandleError = false;
            } else {
                loginHandle = GlobalDefines.loginForSetting(MediaPlayerActivity.this, mBindDeviceInfo);
            }
            if (loginHandle != null && loginHandle.getnResult() == 256) {
                int result = CloudServiceHelper.getDeviceToken_V60(0, mBindDeviceInfo.getnDevID(), mBindDeviceInfo.getStrUsername(), mBindDeviceInfo.getStrPassword(), GlobalDefines.sAccessToken, GlobalDefines.sLoginUserId, mDiskServiceID, mBaseActivityHandler, mBindDeviceInfo, loginHandle, HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX);
                LogUtil.i("MediaPlayerActivity", new Object[]{"run: getToken -> result = " + result});
                if (result != 256) {
                    MediaPlayerActivity.this.sendMsg(77, -1, -1);
                }
            } else {
                int cloudType;
                if (mDiskServiceID == 99999) {
                    cloudType = 2;
                } else {
                    cloudType = 4;
                }
                if (loginHandle == null) {
                    InfoCollectManager.saveCloudServiceInfo(cloudType, 104, -1, 0);
                    LogCollectManager.submitCloudServiceLogInfo();
                    MediaPlayerActivity.this.sendMsg(10101, -1, cloudType);
                } else {
                    InfoCollectManager.saveCloudServiceInfo(cloudType, 104, -1, loginHandle.getnResult());
                    LogCollectManager.submitCloudServiceLogInfo();
                    MediaPlayerActivity.this.sendMsg(10101, loginHandle.getnResult(), cloudType);
                }
            }
        }
    }

    private class BindDeviceThread extends Thread {
        private int mThreadID;
        private int mDeviceID;
        private int mDiskServiceID;
        private int mUserID;
        private String mAccessToken;
        private WeakReference<MediaPlayerActivity> mWeakReference;

        public BindDeviceThread(int threadID, int deviceID, int diskServiceID, int userID, String accessToken, MediaPlayerActivity activity) {
            this.mThreadID = threadID;
            this.mDeviceID = deviceID;
            this.mDiskServiceID = diskServiceID;
            this.mUserID = userID;
            this.mAccessToken = accessToken;
            this.mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            LoginHandle loginHandle;
            if (mIsLoginHandleError) {
                loginHandle = GlobalDefines.getNewLoginHandle(MediaPlayerActivity.this, mBindDeviceInfo);
                mIsLoginHandleError = false;
            } else {
                loginHandle = GlobalDefines.loginForSetting(MediaPlayerActivity.this, mBindDeviceInfo);
            }
            MediaPlayerActivity activity = mWeakReference.get();
            if (activity == null || mThreadID != mBindDeviceThreadID) {
                LogUtil.e("MediaPlayerActivity", "run: BindDeviceThread -> activity == null || mThreadID != mBindDeviceThreadID");
                return;
            }
            if (loginHandle != null && loginHandle.getnResult() == 256) {
                int result = CloudServiceHelper.activateService(0, mDeviceID, mBindDeviceInfo.getStrUsername(), mBindDeviceInfo.getStrPassword(), mAccessToken, mUserID, mDiskServiceID, mBaseActivityHandler, mBindDeviceInfo, loginHandle);
                LogUtil.i("MediaPlayerActivity", new Object[]{"run: 绑定激活 -> result = " + result});
                if (result != 256) {
                    MediaPlayerActivity.this.sendMsg(78, result, result);
                }
            } else {
                if (loginHandle == null) {
                    InfoCollectManager.saveCloudServiceInfo(5, 104, -1, 0);
                    LogCollectManager.submitCloudServiceLogInfo();
                    MediaPlayerActivity.this.sendMsg(10101, -1, 5);
                } else {
                    InfoCollectManager.saveCloudServiceInfo(5, 104, -1, loginHandle.getnResult());
                    LogCollectManager.submitCloudServiceLogInfo();
                    MediaPlayerActivity.this.sendMsg(10101, loginHandle.getnResult(), 5);
                }
            }
        }
    }
}
