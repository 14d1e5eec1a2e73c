package com.ralnoto.v380pro.fragments;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.IRecFileCallback;
import com.ralnoto.sdk.media.KeyExchangeHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.media.RecordFileHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.RecordFileParam;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.ObserverHelper;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 监控录像（SD卡）
 */
public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {
    private MediaPlayerActivity mActivity;
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private ReplayTimeContext mReplayTimeContext;

    private boolean mIsSearchingRecData = false;// 是否正在搜索录像文件

    /**
     * Each search thread keeps the ID it was started with. Starting a newer search changes this
     * field, so older threads stop at their next check and their posted results are dropped. It is
     * volatile because worker threads read it while the UI side writes it.
     */
    private volatile int mGetRecFileThreadID;

    /**
     * Searches one day of recordings on the device's TF card. It makes at most SEARCH_MAX_COUNT
     * attempts, changing path or refreshing keys between them, and reports once through sendMsg on
     * the fragment handler.
     */
    private class GetRecFileThread extends Thread {
        private final int SEARCH_MAX_COUNT = 3;
        private final LockObj lockObj = new LockObj();
        private final DeviceInfo mDeviceInfo;
        private final ReplayTimeContext mReplayTimeContext;
        private int mThreadID;
        /**
         * The fragment is held weakly so a running search does not keep a closed fragment alive.
         */
        private WeakReference<ReplaySDCardFragment> mWeakReference;
        private int mRecYear;
        private int mRecMonth;
        private int mRecDay;

        private LoginHandle mLoginHandle;

        public GetRecFileThread(int nThreadID, ReplaySDCardFragment SDCardFragment, int nRecYear, int nRecMonth, int mRecDay) {
            mThreadID = nThreadID;
            mWeakReference = new WeakReference<>(SDCardFragment);
            mRecYear = nRecYear;
            mRecMonth = nRecMonth;
            this.mRecDay = mRecDay;
            mDeviceInfo = SDCardFragment.mDeviceInfo.copyDeviceInfoWithoutImage();
            mLoginHandle = SDCardFragment.mLoginHandle;
            mReplayTimeContext = SDCardFragment.mReplayTimeContext;
        }

        @Override
        public void run() {
            LogUtil.v("AI_REPLAY", "StartSearchRecord Time:" + System.currentTimeMillis());
            if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsOpenSearchPlaybackTime) {
                GlobalDefines.sStartSearchTFRecTimestamp = System.currentTimeMillis();
                LogUtil.d("ReplaySDCardFragment", "开始搜索录像");
            }

            final ReplaySDCardFragment fragment = mWeakReference.get();
            // The P2P path is only tried for devices with pver of at least 5. This flag may flip
            // between attempts as the loop falls back or switches.
            boolean isP2PStart = mDeviceInfo != null && mDeviceInfo.getPver() >= 5 && MqttHelper.getInstance().isStartActiveP2P(mDeviceInfo.getnDevID());
            // Thread.interrupted() clears the interrupt flag, so each of these checks consumes a
            // pending interrupt.
            if (mThreadID != mGetRecFileThreadID || interrupted() || fragment == null) {
                return;
            }

            mIsSearchingRecData = true;
            // The code treats 256 as a successful login. Without one, the failure is reported with
            // result -257 and no search is made.
            if (mLoginHandle == null || mLoginHandle.getnResult() != 256) {
                if (mThreadID != mGetRecFileThreadID || interrupted() || fragment == null) {
                    return;
                }

                fragment.sendMsg(10800, 10001, -257, mThreadID);
                return;
            }
            int result = -257;
            // New-platform devices search with type 5 | 10, which is 15. Older ones use 0.
            int nPlatformType = mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW ? 5 | 10 : 0;
            // The search covers 00:00:00 to 23:59:59 of the day. The month is passed one lower
            // than mRecMonth, so 3 becomes 2.
            RecordFileParam recordFileParam = new RecordFileParam(0, 2,
                    nPlatformType, mRecYear, mRecMonth - 1, mRecDay, 0, 0, 0, 23, 59, 59);
            recordFileParam.setSearchTimeZone(mReplayTimeContext.getTimeZone());
            // Every continue below uses up one of the three attempts, including key refreshes and
            // P2P/MQ switches.
            for (int i = 0; i < SEARCH_MAX_COUNT; i++) {
                LoginHandle handlerVrsSearch;
                handlerVrsSearch = isP2PStart ? createP2PBackupOperationLoginHandle(mDeviceInfo.getnDevID(), mLoginHandle) : mLoginHandle;
                // If no P2P handle can be built, the P2P status is set to 2 and the next attempt
                // uses the plain login handle. Without P2P, the search stops.
                if (handlerVrsSearch == null) {
                    if (isP2PStart) {
                        MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 2);
                        isP2PStart = false;
                        continue;
                    }
                    break;
                }
                ObserverHelper.getDefault().post(1000, mDeviceInfo.getnDevID() + "     " + (isP2PStart ? "当前为P2P" : "当前为MQ"));
                LogUtil.d("ReplaySDCardFragment", "GetRecFileThread run " + i + ", mThreadID = " + mThreadID + ", mGetRecFileThreadID = " + mGetRecFileThreadID + ", isP2PStart = " + isP2PStart);
                if (mThreadID != mGetRecFileThreadID || interrupted() || fragment == null) {
                    break;
                }

                int nP2pIdx = 0;
                if (mDeviceInfo != null) {
                    nP2pIdx = mDeviceInfo.getP2pIdx();
                }
                // The callback may run off the UI thread. The list is copied before posting, and
                // the posted task drops it if this search is stale or the view is gone.
                result = RecordFileHelper.getRecordVideoInTFCard(handlerVrsSearch, nP2pIdx, recordFileParam, isP2PStart, new IRecFileCallback() {//发起搜索录像文件
                    @Override
                    public void onReceiveFile(int nRecvTotalCount, int nFileCount, ArrayList<RecordVideoInfo> vData) {
                        LogUtil.d("ReplaySDCardFragment", "GetRecFileThread onReceiveFile nRecvTotalCount = " + nRecvTotalCount + ", nFileCount = " + nFileCount + ", mThreadID = " + mThreadID + ", mGetRecFileThreadID = " + mGetRecFileThreadID);
                        final ArrayList<RecordVideoInfo> vCopyRecVideoInfos = vData == null ? null : new ArrayList<>(vData);
                        mBaseFragmentHandler.post(() -> {
                            if (mThreadID != mGetRecFileThreadID || binding == null) {
                                return;
                            }
                            getSearchRecFileData(vCopyRecVideoInfos);
                        });
                    }
                });
                LogUtil.i("ReplaySDCardFragment", "GetRecFileThread searchResult = " + result);
                // A stale thread goes on to the next attempt, where the check before searching
                // ends the loop.
                if (mThreadID != mGetRecFileThreadID || interrupted() || fragment == null) {
                    continue;
                }

                // 重新设备，再次搜索
                if (result != 256) {
                    if (mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        // On P2P, the cached backup session is dropped so a fresh one is built. On
                        // MQ, a new key exchange is done: over MQ for pver 5 and up, otherwise
                        // over HTTPS with a 30000 ms timeout.
                        if (result == 1104) {
                            if (isP2PStart) {
                                KeyExchangeHelper.removeP2PBackupSession(mDeviceInfo.getnDevID());
                                handlerVrsSearch = createP2PBackupOperationLoginHandle(mDeviceInfo.getnDevID(), mLoginHandle);
                                if (handlerVrsSearch == null) {
                                    MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 2);
                                    break;
                                }
                                continue;
                            } else {
                                KeyExchangeHttpsResult keyExchangeHttpsResult;
                                if (mDeviceInfo.getPver() >= 5) {
                                    keyExchangeHttpsResult = LoginHelper.keyExchangeFromMqSync(mDeviceInfo);
                                } else {
                                    keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(/*accessToken*/GlobalDefines.sAccessToken, mLoginHandle.getnDeviceID(), 1, mDeviceInfo.getpKey(), 30*1000);
                                }
                                // The new sid and sKey are stored in the shared login handle, so
                                // the retry and later callers use them.
                                if (keyExchangeHttpsResult.getResult() == 256) {
                                    if (mLoginHandle != null) {
                                        mLoginHandle.setSid(keyExchangeHttpsResult.getSid());
                                        mLoginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                                    }
                                    continue;
                                } else if (keyExchangeHttpsResult.getResult() == 1103) {
                                    if (mDeviceInfo == null) {
                                        break;
                                    }
                                    OkHttpUtils.getDevicePKey(mLoginHandle.getnDeviceID(), new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            lockObj.notifyUnlock();
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                            if (pKey != null) {
                                                LogUtil.d("ReplaySDCardFragment", "getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(mLoginHandle.getnDeviceID(), pKey));

                                                if (mDeviceInfo != null) {
                                                    mDeviceInfo.setpKey(pKey);
                                                }

                                                // If the lock has already been released, the key
                                                // exchange is skipped.
                                                if (lockObj.isUnlock()) {
                                                    return;
                                                }
                                                LogUtil.d("ReplaySDCardFragment", "GetRecordFilesSegmentNewPlatformThread run: keyExchange start!");
                                                KeyExchangeHttpsResult keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(/*accessToken*/GlobalDefines.sAccessToken, mLoginHandle.getnDeviceID(), 1, pKey, 30 * 1000);
                                                if (keyExchangeHttpsResult.getResult() == 256) {
                                                    if (mLoginHandle != null) {
                                                        mLoginHandle.setSid(keyExchangeHttpsResult.getSid());
                                                        mLoginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                                                    }
                                                }
                                                LogUtil.d("ReplaySDCardFragment", "GetRecordFilesSegmentNewPlatformThread run: keyExchange end!");
                                            }
                                            lockObj.notifyUnlock();
                                        }
                                    });
                                    LogUtil.d("ReplaySDCardFragment", "GetRecordFilesSegmentNewPlatformThread run: wait start!");
                                    lockObj.waitLock(30 * 1000);
                                    LogUtil.d("ReplaySDCardFragment", "GetRecordFilesSegmentNewPlatformThread run: wait end!");
                                    continue;
                                } else {
                                    // Any other key exchange result switches to P2P only for pver
                                    // 5 and up, when not already on P2P, and when setting status 0
                                    // succeeds. Otherwise the search stops.
                                    if (mDeviceInfo.getPver() < 5 || isP2PStart || !MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 0)) {
                                        break;
                                    }
                                }
                                isP2PStart = true;
                                continue;
                            }
                        } else if (result == -257) {
                            if (mDeviceInfo.getPver() >= 5 && !isP2PStart) {
                                if (!MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 0)) {
                                    break;
                                }
                                isP2PStart = true;
                                continue;
                            } else if (isP2PStart) {
                                MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 2);
                                isP2PStart = false;
                            }
                            continue;
                        } else if (result == 1111) {
                            if (isP2PStart) {
                                MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 1);
                            }
                        } else {
                            if (isP2PStart) {
                                MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 2);
                            }
                        }
                        break;//搜索失败
                    }
                    // On older platforms only -5 is retried, after a fresh login. The new handle
                    // is shared with the activity and fragment only if this search is still
                    // current and the login returned 256.
                    if (result == -5) {
                        try {
                            mLoginHandle = Functions.SettingLogin(mDeviceInfo, mActivity);
                            if (mThreadID == mGetRecFileThreadID && mLoginHandle != null && mLoginHandle.getnResult() == 256) {
                                mActivity.mLoginHandle = mLoginHandle;
                                ReplaySDCardFragment.this.mLoginHandle = mLoginHandle;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtil.e("ReplaySDCardFragment", "GetRecFileThread exception: " + e.toString());
                        }
                    } else {
                        break;//搜索失败
                    }
                } else {
                    // A successful search over P2P sets the P2P status to 1.
                    if (isP2PStart) {
                        MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 1);
                    }
                    break;//搜索成功
                }
            }
            LogUtil.d("ReplaySDCardFragment", "GetRecFileThread final result = " + result);
            // The outcome is delivered on the handler. The old record info is copied before the
            // result message, and only 256 is reported as success.
            if (mThreadID != mGetRecFileThreadID || interrupted() || fragment == null) {
                return;
            }

            final int finalResult = result;
            mBaseFragmentHandler.post(() -> {
                if (mThreadID != mGetRecFileThreadID || binding == null) {
                    return;
                }
                fragment.copyOldRecInfo();

                fragment.sendMsg(10800, finalResult == 256 ? 10000 : 10001, finalResult, mThreadID);
            });
        }
    }
}
