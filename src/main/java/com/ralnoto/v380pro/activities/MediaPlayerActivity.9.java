package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.v380pro.databinding.ActivityMediaPlayerBinding;
import com.ralnoto.v380pro.entities.AIDetectionTagInfo;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.DeviceAiAlarmServiceInfo;
import com.ralnoto.v380pro.entities.ServerUnlockEndTimeInfo;
import com.ralnoto.v380pro.fragments.ReplayCloudFragment;
import com.ralnoto.v380pro.fragments.ReplaySDCardFragment;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.AiObject;
import com.ralnoto.v380pro.json.BaseJsonParse;
import com.ralnoto.v380pro.json.DeviceBindingStatus2Parse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.Query4gFlowUtils;
import com.ralnoto.v380pro.utils.SPUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MediaPlayerActivity extends BaseActivity<ActivityMediaPlayerBinding> {
    public HSMultiPlayer mMultiPlayer;
    /**
     * Keyed by device ID. Entries are written on the activity handler after each binding-status
     * check.
     */
    public final Map<Integer, DeviceAiAlarmServiceInfo> mDeviceAiAlarmServiceInfoMap;
    public final Map<Integer, ServerUnlockEndTimeInfo> mUnlockEndTimestampMap;

    private int mDeviceID;

    private ReplayCloudFragment mReplayCloudFragment;
    private ReplaySDCardFragment mReplaySDCardFragment;

    public void startCheckAiDetectionStatus(final int action, final int deviceID, final int replayType, final int
            refreshType) {
        LogUtil.i("MediaPlayerActivity_AiTag", "startCheckAiDetectionStatus action = " + action + ", deviceID = " + deviceID +
                ", replayType = " + replayType + ", refreshType = " + refreshType);
        // replay type 1 is cloud replay, 2 is SD card replay
        final long cloudGeneration = replayType == 1 && mReplayCloudFragment != null
                ? mReplayCloudFragment.getCloudQueryGeneration() : -1;
        // Drop the request when the cloud fragment has moved to a newer query or another device
        // since this call. The generation is taken once, before any network work, so every later
        // callback compares against the same value. Non-cloud replay always passes.
        if (!isAiStatusRequestCurrent(replayType, cloudGeneration, deviceID)) {
            return;
        }
        if (GlobalConfiguration.sIsSupportAiAlertService) {
            if (isReplayTabSelected()) {
                if (SPUtil.getLastCloudReplayMode(this, mDeviceID) == 0) {
                    showLoadingDialog(false, "", "vid_loading_1_nor_64.pag",new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            // The cancel listener checks again so that a dialog left over from an
                            // older query cannot stop a newer one.
                            if (!isAiStatusRequestCurrent(replayType, cloudGeneration, deviceID)) {
                                return;
                            }
                            stopCheckAiDetectionStatus(replayType);
                        }
                    });
                } else {
                    showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            if (!isAiStatusRequestCurrent(replayType, cloudGeneration, deviceID)) {
                                return;
                            }
                            stopCheckAiDetectionStatus(replayType);
                        }
                    });
                }
            }
            OkHttpUtil.checkDeviceBindingStatus2(deviceID, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.i("MediaPlayerActivity_AiTag", "checkDeviceBindingStatus2 onFailure = " + e.toString());
                    if (!call.isCanceled()) {
                        handleCheckAiDetectionStatus(action, deviceID, replayType, -1, null);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtil.d("MediaPlayerActivity_AiTag", "checkDeviceBindingStatus2 onResponse");
                    int queryResult = -1;
                    DeviceBindingStatus2Parse deviceBindingStatus2Parse = null;
                    if (response.isSuccessful()) {
                        String responseDatas = null;
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                        if (responseDatas == null || call.isCanceled()) {
                            queryResult = -1;
                        } else {
                            LogUtil.i("MediaPlayerActivity_AiTag", "checkDeviceBindingStatus2 responseDatas = " + responseDatas);
                            try {
                                deviceBindingStatus2Parse = new Gson().fromJson(responseDatas, DeviceBindingStatus2Parse.class);
                                if (deviceBindingStatus2Parse != null) {
                                    deviceBindingStatus2Parse.getResult();
                                    // On 401 the token handler runs on the activity handler, and
                                    // the method returns. No status is stored in the map and no
                                    // fragment is notified for this request.
                                    if (deviceBindingStatus2Parse.getErrorCode() == 401) {
                                        if (mBaseActivityHandler != null) {
                                            mBaseActivityHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (!isAiStatusRequestCurrent(replayType, cloudGeneration, deviceID)) {
                                                        return;
                                                    }
                                                    handleToken401();
                                                }
                                            });

                                        }
                                        return;
                                    } else {
                                        LogUtil.i("MediaPlayerActivity_AiTag", "checkDeviceBindingStatus2 RESULT_QUERY_OK");
                                        // Any parsed body without 401 counts as a successful
                                        // query, whatever its result field holds. A null parse
                                        // leaves queryResult at -1.
                                        queryResult = 0;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.e("MediaPlayerActivity", "checkDeviceBindingStatus2 catch exception: " + e.toString());
                                queryResult = -1;
                            }
                        }
                    } else {
                        queryResult = -1;
                    }
                    // A cancelled call or a finishing activity gets no result at all.
                    // stopCheckAiDetectionStatus already told the fragment to stop waiting.
                    if (!call.isCanceled() && !isFinishing()) {
                        handleCheckAiDetectionStatus(action, deviceID, replayType, queryResult, deviceBindingStatus2Parse);
                    }
                }

                // Moves delivery onto the activity handler, so map writes and fragment calls
                // happen there. With no handler, nothing is delivered.
                private void handleCheckAiDetectionStatus(final int action, final int deviceID,
                                                          final int replayType, final int queryResult,
                                                          final DeviceBindingStatus2Parse deviceBindingStatus2Parse) {
                    LogUtil.d("MediaPlayerActivity_AiTag", "handleCheckAiDetectionStatus");
                    if (mBaseActivityHandler != null) {
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAiStatusRequestCurrent(replayType, cloudGeneration, deviceID)) {
                                    return;
                                }
                                dismissLoadingDialog();
                                if (deviceBindingStatus2Parse != null) {
                                    if (deviceBindingStatus2Parse.getErrorCode() == 401) {
                                        handleToken401();
                                        return;
                                    }
                                }
                                LogUtil.d("MediaPlayerActivity_AiTag", "handleCheckAiDetectionStatus deviceID = " + deviceID +
                                        ", queryResult = " + queryResult + ", replayType = " + replayType);
                                // Failures are stored too, as (-1, null), and overwrite any
                                // earlier entry for this device. Fragments read the status from
                                // this map after the call below.
                                mDeviceAiAlarmServiceInfoMap.put(deviceID, new DeviceAiAlarmServiceInfo(queryResult, deviceBindingStatus2Parse));
                                switch (replayType) {
                                    // Cloud replay is told only action and refreshType. SD card
                                    // replay also gets the device ID.
                                    case 1: {
                                        if (mReplayCloudFragment != null) {
                                            mReplayCloudFragment.handleCheckAiDetectionStatus(action, refreshType);
                                        }
                                    }
                                    break;
                                    case 2:
                                        if (mReplaySDCardFragment != null) {
                                            mReplaySDCardFragment.handleCheckAiDetectionStatus(deviceID, action, refreshType);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Only cloud replay (type 1) can go stale. It stays current only while the cloud fragment
     * exists and still reports this generation and device as its current query.
     */
    private boolean isAiStatusRequestCurrent(int replayType, long cloudGeneration, int deviceID) {
        return replayType != 1
                || (mReplayCloudFragment != null && mReplayCloudFragment.isCloudQueryCurrent(cloudGeneration, deviceID));
    }

    /**
     * The shared binding-status request is cancelled whatever the replay type. Then the matching
     * fragment is told to stop waiting for record data.
     */
    public void stopCheckAiDetectionStatus(int replayType) {
        OkHttpUtil.cancelCheckDeviceBandStatus2();
        switch (replayType) {
            case 1:
                if (mReplayCloudFragment != null) {
                    mReplayCloudFragment.sendRecEmptyMsg();
                }
                break;
            case 2:
                if (mReplaySDCardFragment != null) {
                    mReplaySDCardFragment.stopGetRecData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the AI tag row. Only "summary" gives tags; any other event type returns an empty
     * list. Tag 0 always comes first. A tag is marked selected when its type equals
     * currentAiTagType, and every tag gets the same flag for aiFetchedDataType == 20.
     */
    public List<AIDetectionTagInfo> getAiDetectionTagList(int currentAiTagType, int aiFetchedDataType, int deviceID,
                                                          String defaultAiEventType,
                                                          List<String> filterAiEventTypeList,
                                                          AiObject aiObject) {
        List<AIDetectionTagInfo> AIDetectionTagInfoList = new ArrayList<>();
        String price = getAiDiscountPrice(aiObject);
        // A switch on a null String throws NullPointerException.
        switch (defaultAiEventType) {
            case "summary":
                AIDetectionTagInfoList.add(new AIDetectionTagInfo(0, deviceID, price,
                        aiFetchedDataType == 20, currentAiTagType == 0));
                if (filterAiEventTypeList != null) {
                    // Tags follow the filter list order after getFilterTagType maps each entry. An
                    // empty list leaves only tag 0.
                    for (int i = 0; i < filterAiEventTypeList.size(); i++) {
                        int type = getFilterTagType(filterAiEventTypeList.get(i));
                        AIDetectionTagInfoList.add(new AIDetectionTagInfo(type, deviceID, price,
                                aiFetchedDataType == 20, currentAiTagType == type));
                    }
                } else {
                    // With no filter list, the fixed order is 1, 2, 3, 5, 6, 7, then 4.
                    AIDetectionTagInfoList.add(new AIDetectionTagInfo(1, deviceID, price,
                            aiFetchedDataType == 20, currentAiTagType == 1));
                    AIDetectionTagInfoList.add(new AIDetectionTagInfo(2, deviceID, price,
                            aiFetchedDataType == 20, currentAiTagType == 2));
                    AIDetectionTagInfoList.add(new AIDetectionTagInfo(3, deviceID, price,
                            aiFetchedDataType == 20, currentAiTagType == 3));
                    AIDetectionTagInfoList.add(new AIDetectionTagInfo(5, deviceID, price,
                            aiFetchedDataType == 20, currentAiTagType == 5));
                    AIDetectionTagInfoList.add(new AIDetectionTagInfo(6, deviceID, price,
                            aiFetchedDataType == 20, currentAiTagType == 6));
                    AIDetectionTagInfoList.add(new AIDetectionTagInfo(7, deviceID, price,
                            aiFetchedDataType == 20, currentAiTagType == 7));
                    AIDetectionTagInfoList.add(new AIDetectionTagInfo(4, deviceID, price,
                            aiFetchedDataType == 20, currentAiTagType == 4));
                }
                break;
            default:
                break;
        }
        LogUtil.d("MediaPlayerActivity_AiTag", "getAiDetectionTagList AiTagInfoList size = " + AIDetectionTagInfoList.size());
        return AIDetectionTagInfoList;
    }

    /**
     * Returns playback progress as a whole percent. The ratio is rounded half-up to two decimals,
     * then scaled. Example: 1234 / 5000 = 0.2468 → 0.25 → 25. A zero in either argument returns 0
     * before dividing, so totalTime is never zero at the divide. A current time past the total
     * gives more than 100.
     */
    public int getSeekToReplayValues(long totalCurrentTime, long totalTime) {
        LogUtil.i("MediaPlayerActivity_AiTag");
        int total = 0;
        if (totalCurrentTime == 0 || totalTime == 0) {
            return total;
        }
        BigDecimal a = new BigDecimal(totalCurrentTime);
        BigDecimal b = new BigDecimal(totalTime);
        BigDecimal c = a.divide(b, 2, RoundingMode.HALF_UP);
        total = (int) (c.doubleValue() * 100);
        return total;
    }

    /**
     * Result goes out as message 13000: arg 10000 with the device ID on success, or 10001 with the
     * server error code (-1 for local failures). Cancelling the dialog cancels the request, and
     * cancelled calls send nothing.
     */
    private void startGetFreeAiEvent(final int deviceID) {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetFreeAiEvent();
            }
        });
        OkHttpUtil.getFreeAiEvent(deviceID, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("MediaPlayerActivity_AiTag", "getFreeAiEvent onFailure exception: " + e.toString());
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    // An empty body on a live call is reported as failure -1. A cancelled call
                    // stays silent.
                    if (!TextUtils.isEmpty(responseData) && !call.isCanceled()) {
                        LogUtil.i("MediaPlayerActivity_AiTag", "getFreeAiEvent onResponse responseData: " + responseData);
                        try {
                            BaseJsonParse baseJsonParse = new Gson().fromJson(responseData, BaseJsonParse.class);
                            if (baseJsonParse != null) {
                                int result = baseJsonParse.getResult();
                                int error_code = baseJsonParse.getError_code();
                                // Success needs both result and error_code to be 0.
                                if (result == 0 && error_code == 0) {
                                    sendMsg(13000, 10000, deviceID);
                                } else {
                                    sendFailureMsg(error_code);
                                }
                            } else {
                                sendFailureMsg(-1);
                            }
                        } catch (JsonSyntaxException e) {
                            LogUtil.e("MediaPlayerActivity_AiTag", "getFreeAiEvent onResponse catch exception: " + e.toString());
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int error_code) {
                sendMsg(13000, 10001, error_code);
            }
        });
    }

    /**
     * The message is built before the request with arg1 preset to failure (10001). Each callback
     * sends it once. did must parse as an int, or NumberFormatException is thrown before any
     * request.
     */
    public void query4GFlow(Handler handler, String did) {
        LogUtil.d("MediaPlayerActivity", "query4GFlow: did=" + did);
        Message msg = handler.obtainMessage();
        msg.what = 10180;
        msg.arg1 = 10001;
        Query4gFlowUtils.query4GFlow(Integer.parseInt(did), new Query4gFlowUtils.OnQuery4GFlow() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("MediaPlayerActivity", "run: query4GFlow -> onFailure -> exception: " + e);
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Device4GCardInfo device4gCardInfo) {
                LogUtil.d("MediaPlayerActivity", "run: query4GFlow -> onResponse -> device4GCardInfo: " + device4gCardInfo);
                // The bundle is sent even if getFirstData returns null, so the receiver must
                // handle a null "KEY_4G_FLOW".
                Device4GCardInfo.DataBean device4GDataBean = device4gCardInfo.getFirstData();
                msg.arg1 = 10000;
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_4G_FLOW", device4GDataBean);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        });
    }

    public void stopQuery4GFlow() {
        OkHttpUtil.cancelQuery4GFlow();
    }

    public void goTo4GRecharge(Device4GCardInfo.DataBean device4GDataBean) {
        LogUtil.d("MediaPlayerActivity", "goTo4GRecharge device4GDataBean: " + device4GDataBean);
        if (device4GDataBean == null) {
            return;
        }
        // Only a card with binding == 1 opens a recharge page. Anything else returns without
        // feedback.
        if (device4GDataBean.getBinding() == 1) {
            LogUtil.d("MediaPlayerActivity", "goTo4GRecharge: " + device4GDataBean.getDev_id() + " " + device4GDataBean.getIccid());
            int did = device4GDataBean.getDev_id();
            String iccid = device4GDataBean.getIccid();

            // Clears the fisheye view's data before leaving for the recharge page.
            if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                mMultiPlayer.getGLFisheyeView().clearData(true);
            }

            String link;
            // The overseas check on the card picks which recharge URL is built from did and iccid.
            if (!Query4gFlowUtils.is4GOverseas(device4GDataBean)) {
                link = OkHttpUtil.get4gRechargeUrl(this, did, iccid);
            } else {
                link = OkHttpUtil.getOverseas4gRechargeUrl(this, did, iccid);
            }

            LogUtil.i("MediaPlayerActivity", "run: goTo4GRecharge -> link: " + link);
            // CPE devices always open the link in an external viewer. Other devices use
            // H5PayActivity (mode 2), except with auto-renew support in a customized build.
            if (GlobalDefines.isCPEDevice(did)) {
                Uri uri = Uri.parse(link);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else {
                if (GlobalConfiguration.sIsSupport4GAutoRenew) {
                    LogUtil.i("MediaPlayerActivity", "run: goTo4GRecharge -> 支持签约续费");
                    if (!GlobalConfiguration.sIsCustomized) {
                        H5PayActivity.actionStart(this, link, 2);
                    } else {
                        Uri uri = Uri.parse(link);
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                } else {
                    LogUtil.i("MediaPlayerActivity", "run: goTo4GRecharge -> 不支持签约续费");
                    H5PayActivity.actionStart(this, link, 2);
                }
            }
        }
    }

    public TextView getTvWifiSignal() {
        return binding.tvWifiSignal;
    }

    public TextView getTvBatterySignal() {
        return binding.tvBatterySignal;
    }

    /**
     * Returns -1 unless this device has a cached entry whose result is 1.
     */
    public long getServerUnlockEndTimestamp(int deviceId) {
        long unlockEndTimestamp = -1;
        ServerUnlockEndTimeInfo serverUnlockEndTimeInfo = mUnlockEndTimestampMap.get(deviceId);
        if (serverUnlockEndTimeInfo != null && serverUnlockEndTimeInfo.getResult() == 1) {
            unlockEndTimestamp = serverUnlockEndTimeInfo.getUnlockEndTimestamp();
        }
        LogUtil.i("TAG_REWARD_VIDEO_AD", "getServerUnlockEndTimestamp deviceId: " + deviceId + ", unlockEndTimestamp: " + unlockEndTimestamp);
        return unlockEndTimestamp;
    }

    /**
     * Writes are synchronized on the map itself. An existing entry is changed in place and forced
     * to result 1, so anyone already holding that object sees the new timestamp. Writing the same
     * timestamp that is already cached with result 1 changes nothing.
     */
    private void updateUnlockEndTimestampMap(int deviceId, long reallyUnlockEndTimestamp) {
        synchronized (mUnlockEndTimestampMap) {
            ServerUnlockEndTimeInfo serverUnlockEndTimeInfo = mUnlockEndTimestampMap.get(deviceId);
            if (serverUnlockEndTimeInfo != null) {
                if (serverUnlockEndTimeInfo.getResult() == 1 && serverUnlockEndTimeInfo.getUnlockEndTimestamp() == reallyUnlockEndTimestamp) {
                    LogUtil.d("TAG_REWARD_VIDEO_AD", "getReallyUnlockEndTimestamp 缓存已存在 deviceId = " + deviceId + ", reallyUnlockEndTimestamp = " + reallyUnlockEndTimestamp);
                } else {
                    serverUnlockEndTimeInfo.setResult(1);
                    serverUnlockEndTimeInfo.setUnlockEndTimestamp(reallyUnlockEndTimestamp);
                    LogUtil.d("TAG_REWARD_VIDEO_AD", "getReallyUnlockEndTimestamp 更新缓存 deviceId = " + deviceId + ", reallyUnlockEndTimestamp = " + reallyUnlockEndTimestamp);
                }
            } else {
                mUnlockEndTimestampMap.put(deviceId, new ServerUnlockEndTimeInfo(1, reallyUnlockEndTimestamp));
                LogUtil.d("TAG_REWARD_VIDEO_AD", "getReallyUnlockEndTimestamp 新增缓存 deviceId = " + deviceId + ", reallyUnlockEndTimestamp = " + reallyUnlockEndTimestamp);
            }
        }
    }

}
