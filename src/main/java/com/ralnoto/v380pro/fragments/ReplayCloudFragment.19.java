package com.ralnoto.v380pro.fragments;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.cloudStorage.DownloadConfigCache;
import com.ralnoto.sdk.json.S3TokenJsonParse;
import com.ralnoto.sdk.objects.AITagPointInfo;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.push.PushMessageUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.entities.DeviceS3Info;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.entities.network.UCloudRecRequest;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.BuckListJsonParse;
import com.ralnoto.v380pro.json.DeviceUCloudInfoParse;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.json.UCloudRecHostListJsonParse;
import com.ralnoto.v380pro.utils.CloudReplayRecordParser;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import com.ralnoto.v380pro.utils.SPUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Cloud replay page shown inside MediaPlayerActivity. It checks the device's cloud service status,
 * then fetches the host list, S3 tokens and record data for the selected date. Each query captures
 * mCloudQueryGeneration so that cancels from an older query can be told apart from the current
 * one.
 */
public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {
    private MediaPlayerActivity mActivity;
    private DeviceInfo mDeviceInfo;
    private boolean mIsPortrait; //用于判断当前屏幕显示方向
    private boolean mIsTimeRulerMode; //当前是否处于刻度模式
    private int mDeviceID; //设备ID
    private int mAction; //存放请求得到的action
    private int mGoPayCloudServiceDid; // 续费或绑定服务的did
    private String mKey; //录像查询的key
    private String mGetRecFileHost; //获取录像的服务器地址
    private String mCurrentSelectedDate; //当前在界面上选择的日期
    private int mRecDataRefreshType; //标记录像数据拉取类型：2表示刷新录像
    private boolean mIsSearchingRecData; //正在查询录像的标志
    private ReplayTimeContext mReplayTimeContext; //云录像时间缓存
    private List<AITagPointInfo.AITagPointData> mAiTagData;
    private List<UCloudRecFileInfo> mRecDownloadList; //下载的数据列表
    private boolean mIsShowReplayGuide; //显示云录像教程
    private boolean mIsShowRecDownloadList; //是否显示录像下载队列列表
    private boolean mIsCheckWhetherS3; // 是否检查过是否还有S3的内容
    private DeviceS3Info mDeviceS3Info; // 设备S3信息
    private Map<String,List<S3TokenJsonParse.BucketConfig>> mDateBucketConfigMap; //按日期存放桶配置
    private long mCloudQueryGeneration; // 当前云查询的代号，用于判断回调是否仍有效
    /**
     * A value of 20, together with the global AI alert flag, turns on AI tag parsing of records.
     */
    private int mAiStatus;

    private void applyCloudServiceResult(int did, int queryResult, DeviceUCloudInfoParse deviceUCloudInfo, int actionType) {
        LogUtil.d("ReplayCloudFragment", "doOnGetDevCloudServiceInfoFinish() called with: did = [" + did + "], queryResult = [" + queryResult + "], deviceUCloudInfo = [" + deviceUCloudInfo + "], actionType = [" + actionType + "]");
        // The loading dialog is only dismissed when a pay or bind flow has set
        // mGoPayCloudServiceDid. Ordinary queries leave it alone.
        if (mGoPayCloudServiceDid != 0) {
            mActivity.dismissLoadingDialog();
        }

        if (binding == null) {
            mGoPayCloudServiceDid = 0;
            return;
        }

        // Results for a device other than the one shown are dropped. This covers replies that
        // arrive after the user has switched devices.
        if (mDeviceInfo == null || mDeviceInfo.getnDevID() != did) {
            mGoPayCloudServiceDid = 0;
            return;
        }

        /* 4G受限时不显示录像 */
        if (isReplayRestrict4G()) {
            changeDeviceStatusView(7, true);
            return;
        }

        changeDeviceStatusView(-1, false);
        if (queryResult == 1) {
            dealWhitCloudService(did, deviceUCloudInfo, actionType);
        } else if (queryResult == -1) {
            /* 结果为-1时不显示失败界面 */
        } else {
            showCheckStatusFailureLayout();
        }

        mGoPayCloudServiceDid = 0;
    }

    private void dealWhitCloudService(int did, DeviceUCloudInfoParse deviceUCloudInfo, int actionType) {
        LogUtil.d("ReplayCloudFragment_AiTag", "dealWhitCloudService() called with: did = [" + did + "], deviceUCloudInfo = [" + deviceUCloudInfo + "], actionType = [" + actionType + "]");
        if (did == 0 || deviceUCloudInfo == null) {
            return;
        }

        mDeviceS3Info = mActivity.mDeviceS3InfoMap.get(did);
        mDateBucketConfigMap = mActivity.mDeviceS3DateBucketConfigMap.get(did);
        mIsCheckWhetherS3 = true;
        initShareRecFunction();

        // Status 20, 50 and 60, or action 4, are all shown as bound with status 20. They go
        // straight to the record view and skip the welfare checks below.
        if (deviceUCloudInfo.getBind_status() == 20
                || deviceUCloudInfo.getBind_status() == 50
                || deviceUCloudInfo.getBind_status() == 60
                || actionType == 4) {
            setBindStatus(20);
            // When the page was entered from cloud playback and action 3 is already set, that
            // action is kept instead of being replaced by the query's action.
            if (!(mActivity.mIsEnterFromViewCloudPlayback && mAction == 3)) {
                setAction(actionType);
            }
            initCloudRecordView();
            return;
        }

        if (deviceUCloudInfo.getLeisure() == 20) {
            showWithLeisureCloudServiceLayout();
            if (did == mGoPayCloudServiceDid) {
                GlobalDefines.sIsNeedRefreshUCloudData = true;
                // This must run before applyCloudServiceResult clears mGoPayCloudServiceDid to 0.
                // Otherwise the bind after a pending payment would never start.
                mActivity.bindCloudService(did);
            }
        } else if (deviceUCloudInfo.getBind_status() == 30) {
            // 绑定状态为30时不处理
        } else if (mDeviceInfo.getProductID() < 0) {
            // 产品ID小于0时不处理
        } else if (deviceUCloudInfo.getFree() > 1000 && System.currentTimeMillis() / 1000 + 5 < deviceUCloudInfo.getFree()) {
            LogUtil.d("ReplayCloudFragment", "cloud dealWhitCloudService set true 0.01");
            mActivity.mIsCloudServiceWelfare = true;
        } else if (deviceUCloudInfo.getFree() == 20) {
            LogUtil.d("ReplayCloudFragment", "cloud dealWhitCloudService set true free");
            mActivity.mIsCloudServiceWelfare = true;
        } else if (deviceUCloudInfo.getFree() == 40) {
            LogUtil.d("ReplayCloudFragment", "cloud dealWhitCloudService set true double");
            mActivity.mIsCloudServiceWelfare = true;
        } else {
            deviceUCloudInfo.getPassivity();
        }
    }

    /**
     * 显示下载列表，隐藏录像操作栏和下载进度
     */
    private void goToDownloadList() {
        // Stops a second open from replaying the slide-in animation.
        if (mIsShowRecDownloadList) {
            return;
        }
        mIsShowRecDownloadList = true;
        if (binding.cvRecOperationBarLayout.getVisibility() != View.GONE) {
            binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
            binding.cvRecOperationBarLayout.setVisibility(View.GONE);
        }
        if (binding.llDownloadProgressMainLayout.getVisibility() != View.GONE) {
            binding.llDownloadProgressMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
            binding.llDownloadProgressMainLayout.setVisibility(View.GONE);
        }
        binding.clTimeRulerDownloadListLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
        binding.clTimeRulerDownloadListLayout.setVisibility(View.VISIBLE);
        updateCloudTimezoneNotice();
    }

    /**
     * 关闭下载列表，竖屏刻度模式下有下载任务时显示下载进度
     */
    private void closeDownloadList() {
        mIsShowRecDownloadList = false;
        if (binding.clTimeRulerDownloadListLayout.getVisibility() != View.GONE) {
            binding.clTimeRulerDownloadListLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
            binding.clTimeRulerDownloadListLayout.setVisibility(View.GONE);
        }
        updateCloudTimezoneNotice();

        // The progress bar only comes back in portrait ruler mode, and only while downloads are
        // queued.
        if (mIsPortrait && mIsTimeRulerMode) {
            if (mRecDownloadList.size() > 0) {
                if (binding.llDownloadProgressMainLayout.getVisibility() != View.VISIBLE) {
                    binding.llDownloadProgressMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
                    binding.llDownloadProgressMainLayout.setVisibility(View.VISIBLE);
                }
                if (mRecDownloadList.size() == 1) {
                    updateRecFileDownloadProgress(0, null);
                }
            }
        }
    }

    /**
     * 开始获取云录像Host列表
     */
    private void startGetRecHostList() {
        // The generation and device id are captured now, so a cancel from this dialog is ignored
        // once a newer query or another device has taken over. Without this, a stale dialog could
        // abort the current request.
        long generation = mCloudQueryGeneration;
        final int deviceId = mDeviceInfo.getnDevID();
        mIsSearchingRecData = true;
        LogUtil.d("WIFI_TAG", "123");
        if (!GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            return;
        }
        if (SPUtil.getLastCloudReplayMode(mActivity, mDeviceID) == 0) {
            mActivity.showLoadingDialog(false, "",
                    "vid_loading_1_nor_64.pag", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            if (!isCloudQueryCurrent(generation, deviceId)) {
                                return;
                            }
                            invalidateCloudQuery();
                            OkHttpUtil.cancelGetUCloudRecHostList();
                            changeViewEnable(true);
                        }
                    });
        } else {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    if (!isCloudQueryCurrent(generation, deviceId)) {
                        return;
                    }
                    invalidateCloudQuery();
                    OkHttpUtil.cancelGetUCloudRecHostList();
                    changeViewEnable(true);
                }
            });
        }
        OkHttpUtil.getUCloudRecHostList(new CloudQueryCallback() {

            @Override
            protected void onResponseInBackground(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = response.body() != null ? response.body().string() : null;
                    if (!TextUtils.isEmpty(responseData) && !call.isCanceled()) {
                        LogUtil.i("ReplayCloudFragment", "getUCloudRecHostList onResponse responseData: " + responseData);
                        try {
                            UCloudRecHostListJsonParse uCloudRecHostListJsonParse = new Gson().fromJson(responseData, UCloudRecHostListJsonParse.class);
                            if (uCloudRecHostListJsonParse != null) {
                                int result = uCloudRecHostListJsonParse.getResult();
                                int error_code = uCloudRecHostListJsonParse.getError_code();
                                // Success needs both result 0 and error_code 0. The record query
                                // below uses result 200 instead.
                                if (result == 0 && error_code == 0) {
                                    if (uCloudRecHostListJsonParse.getData() != null) {
                                        postResult(call, () -> {
                                            // Host data is stored before 10309 is sent, so its
                                            // handler can use the new hosts.
                                            GlobalDefines.addBucketHostData(uCloudRecHostListJsonParse.getData());
                                            sendMsg(10309, 10000, error_code);
                                        });
                                    } else {
                                        sendFailureMsg(call, -1);
                                    }
                                } else {
                                    sendFailureMsg(call, error_code);
                                }
                            } else {
                                sendFailureMsg(call, -1);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            LogUtil.e("ReplayCloudFragment", "getUCloudRecHostList onResponse exception: " + e.toString());
                            sendFailureMsg(call, -1);
                        }
                    } else {
                        // A cancelled host-list call reports nothing, unlike the record query,
                        // which reports -4.
                        if (!call.isCanceled()) {
                            sendFailureMsg(call, -1);
                        }
                    }
                } else {
                    if (!call.isCanceled()) {
                        sendFailureMsg(call, -1);
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("ReplayCloudFragment", "getUCloudRecHostList onFailure exception: " + e.toString());
                if (!call.isCanceled()) {
                    sendFailureMsg(call, -1);
                }
            }

            private void sendFailureMsg(Call call, int errorCode) {
                sendQueryMessage(call, 10309, 10001, errorCode);
            }
        });
    }

    /**
     * 开始获取S3Token
     */
    private void startGetUCloudS3Token(int did, String s3Url, List<BuckListJsonParse> buckListList){
        startGetUCloudS3Token(did, s3Url, buckListList, 0, 0);
    }

    /**
     * 开始获取S3Token
     */
    private void startGetUCloudS3Token(int did, String s3Url, List<BuckListJsonParse> buckListList,int action, int refreshType){
        // Same capture as in the host-list query. The cancel listener checks the did passed in,
        // not the device field.
        long generation = mCloudQueryGeneration;
        mIsSearchingRecData = true;
        LogUtil.d("ReplayCloudFragment", "startGetUCloudS3Token() called with: did = [" + did + "], s3Url = [" + s3Url + "], buckListList = [" + buckListList + "]");
        if (!GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            LogUtil.e("ReplayCloudFragment", "startGetUCloudS3Token: network err.");
            sendMsg(11004, 10001, -1);
            return;
        }
        if (SPUtil.getLastCloudReplayMode(mActivity, mDeviceID) == 0) {
            mActivity.showLoadingDialog(false, "",
                    "vid_loading_1_nor_64.pag", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            if (!isCloudQueryCurrent(generation, did)) {
                                return;
                            }
                            invalidateCloudQuery();
                            cancelGetUCloudS3Token();
                            changeViewEnable(true);
                        }
                    });
        } else {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    if (!isCloudQueryCurrent(generation, did)) {
                        return;
                    }
                    invalidateCloudQuery();
                    cancelGetUCloudS3Token();
                    changeViewEnable(true);
                }
            });
        }

        List<Integer> buckIdList = new ArrayList<>();
        // Duplicate bucket ids are sent only once, keeping first-seen order: ids [3, 5, 3] become
        // [3, 5].
        for (BuckListJsonParse buckListJsonParse : buckListList) {
            if (!buckIdList.contains(buckListJsonParse.getId())){
                buckIdList.add(buckListJsonParse.getId());
            }
        }

        LogUtil.d("ReplayCloudFragment", "startGetUCloudS3Token: buckIdList=" + buckIdList);

        // The list is copied before the async call, so later changes to the caller's list do not
        // reach the DeviceS3Info built in the callback.
        List<BuckListJsonParse> requestedBuckets = new ArrayList<>(buckListList);
        OkHttpUtils.getS3Token(s3Url, GlobalDefines.sAccessToken, buckIdList, null, new CloudQueryCallback() {
            @Override
            protected void onResponseInBackground(Call call, Response response) throws IOException {
                LogUtil.d("ReplayCloudFragment", "startGetUCloudS3Token-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (call.isCanceled()) return;

                if (!response.isSuccessful()) {
                    sendFailureMsg(call, -1);
                    return;
                }
                String responseData = response.body() != null ? response.body().string() : null;
                LogUtil.d("ReplayCloudFragment", "startGetUCloudS3Token-onResponse: responseData=" + responseData);
                if (responseData == null || responseData.isEmpty()) {
                    sendFailureMsg(call, -1);
                    return;
                }
                S3TokenJsonParse respS3TokenResult;
                try {
                    respS3TokenResult = new Gson().fromJson(responseData, S3TokenJsonParse.class);
                } catch (JsonSyntaxException jsonSyntaxException) {
                    respS3TokenResult = null;
                }
                if (respS3TokenResult == null) {
                    sendFailureMsg(call, -1);
                    return;
                }
                // 7800 is the only success code. Any other code is passed on as the error value of
                // message 11004.
                if (respS3TokenResult.getCode() != 7800) {
                    sendFailureMsg(call, respS3TokenResult.getCode());
                    return;
                }
                if (respS3TokenResult.getData() == null) {
                    sendFailureMsg(call, -1);
                    return;
                }
                if (respS3TokenResult.getData().getBucketList() == null
                        || respS3TokenResult.getData().getBucketList().isEmpty()) {
                    sendFailureMsg(call, -1);
                    return;
                }
                DeviceS3Info deviceS3Info = new DeviceS3Info();
                deviceS3Info.setDid(did);
                deviceS3Info.setS3Url(s3Url);
                deviceS3Info.setBuckList(requestedBuckets);
                deviceS3Info.setBucketConfigList(respS3TokenResult.getData().getBucketList());
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_DEVICE_S3_INFO", deviceS3Info);
                bundle.putInt("KEY_ACTION", action);
                bundle.putInt("KEY_REFRESH_TYPE", refreshType);
                // Checked again because parsing may finish after the user cancelled. A cancelled
                // call posts nothing.
                if (call.isCanceled()) return;
                S3TokenJsonParse s3TokenResult = respS3TokenResult;
                postResult(call, () -> {
                    // The download config is cached before the success message is sent, so the
                    // handler of 11004 already sees it.
                    DownloadConfigCache.getInstance().cacheConfig(s3TokenResult.getData().getDownloadConfig());
                    sendMsgWithBundle(11004, 10000, s3TokenResult.getCode(), bundle);
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("ReplayCloudFragment", "startGetUCloudS3Token-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                sendFailureMsg(call, -1);
            }

            // Every failure of this query, including onFailure, is dropped once the call is
            // cancelled.
            private void sendFailureMsg(Call call, int errorCode){
                if (call.isCanceled()) return;
                sendQueryMessage(call, 11004, 10001, errorCode);
            }
        });
    }

    private void cancelGetUCloudS3Token() {
        OkHttpUtils.cancelGetS3Token();
    }

    /**
     * 开始获取录像数据
     *
     * @param refreshType 标记录像数据刷新类型：2表示刷新录像，此时不显示加载框
     */
    private void startGetRecData(int refreshType) {
        long generation = mCloudQueryGeneration;
        final int deviceId = mDeviceInfo.getnDevID();
        LogUtil.i("ReplayCloudFragment_AiTag", "startGetRecData mGetRecFileHost: " + mGetRecFileHost + ", refreshType = " + refreshType+ ", mCurrentSelectedDate = " + mCurrentSelectedDate);
        cancelRefreshCountDownTimer();
        mRecDataRefreshType = refreshType;

        // Type 2 is a silent refresh. No dialog is shown while the replay guide is up either.
        if (refreshType != 2 && !mIsShowReplayGuide) {
            if (SPUtil.getLastCloudReplayMode(mActivity, mDeviceID) == 0) {
                mActivity.showLoadingDialog(false, "",
                        "vid_loading_1_nor_64.pag", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                if (!isCloudQueryCurrent(generation, deviceId)) {
                                    return;
                                }
                                stopGetRecData();
                            }
                        });
            } else {
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        if (!isCloudQueryCurrent(generation, deviceId)) {
                            return;
                        }
                        stopGetRecData();
                    }
                });
            }
        }

        // Bucket config is kept per date and is null when the map or the entry for this date is
        // missing. The request carries it either way.
        List<S3TokenJsonParse.BucketConfig> bucketConfigList = null;
        if (mDateBucketConfigMap != null){
            bucketConfigList = mDateBucketConfigMap.get(mCurrentSelectedDate);
        }
        UCloudRecRequest uCloudRecRequest = new UCloudRecRequest();
        uCloudRecRequest.setChannel(0);
        uCloudRecRequest.setDate(mCurrentSelectedDate);
        uCloudRecRequest.setDeviceID(mDeviceID);
        uCloudRecRequest.setHost(mGetRecFileHost);
        uCloudRecRequest.setPage(1);
        // One page of up to 5000 entries; page 2 is never requested here.
        uCloudRecRequest.setPageSize(5000);
        uCloudRecRequest.setType(4);
        uCloudRecRequest.setDeviceS3Info(mDeviceS3Info);
        uCloudRecRequest.setDateBucketConfigList(bucketConfigList);

        mIsSearchingRecData = true;

        // With S3 info the catalog comes from the S3 path, and the parser below is never built.
        if (mDeviceS3Info != null) {
            getS3RecFileCatalogByService(uCloudRecRequest);
            return;
        }

        // The parser fixes the time zone and the current time when the request starts, so the
        // reply is parsed against that moment. AI tags are parsed only when the service is
        // supported and mAiStatus is 20.
        CloudReplayRecordParser parser = new CloudReplayRecordParser(
                mReplayTimeContext,
                TimeZone.getDefault(),
                System.currentTimeMillis(),
                mAiTagData,
                GlobalConfiguration.sIsSupportAiAlertService && mAiStatus == 20);

        OkHttpUtil.getUCloudRecData(uCloudRecRequest, new CloudQueryCallback() {

            @Override
            protected void onResponseInBackground(Call call, Response response) throws IOException {
                LogUtil.d("ReplayCloudFragment", "getUCloudRecData onResponse");
                if (response.isSuccessful()) {
                    LogUtil.d("ReplayCloudFragment", "getUCloudRecData onResponse isSuccessful");
                    String responseData = response.body() != null ? response.body().string() : null;
                    if (!TextUtils.isEmpty(responseData) && !call.isCanceled()) {
                        try {
                            UCloudRecFileJsonParse uCloudRecFileJsonParse = new Gson().fromJson(responseData, UCloudRecFileJsonParse.class);
                            if (uCloudRecFileJsonParse != null) {
                                int result = uCloudRecFileJsonParse.getResult();
                                // 200 is success for this service. Any other result goes out as
                                // the error code of 10305.
                                if (result == 200) {
                                    String key = uCloudRecFileJsonParse.getKey();
                                    List<UCloudRecFileInfo> replayRecordList =
                                            parser.parseLegacy(uCloudRecFileJsonParse.getData());

                                    postResult(call, () -> {
                                        // mKey is set inside postResult together with the publish,
                                        // so both come from the same reply.
                                        mKey = key;
                                        // An empty day is reported as a failure with code -2
                                        // rather than as an empty success.
                                        if (replayRecordList.isEmpty()) {
                                            sendMsg(10305, 10001, -2);
                                        } else {
                                            publishCloudRecords(replayRecordList, false);
                                        }
                                    });
                                } else {
                                    sendFailureMsg(call, result);
                                }
                            } else {
                                sendFailureMsg(call, -1);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            LogUtil.e("ReplayCloudFragment", "getUCloudRecData onResponse catch exception: " + e.toString());
                            sendFailureMsg(call, -1);
                        }
                    } else {
                        LogUtil.e("ReplayCloudFragment", "getUCloudRecData onResponse is empty or cancel");
                        // A cancelled call still reports here, with -4, so the receiver can tell a
                        // cancel apart from a failure (-1).
                        sendFailureMsg(call, call.isCanceled() ? -4 : -1);
                    }
                } else {
                    LogUtil.e("ReplayCloudFragment", "getUCloudRecData onResponse is not successful!!");
                    sendFailureMsg(call, call.isCanceled() ? -4 : -1);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("ReplayCloudFragment", "getUCloudRecData onFailure exception: " + e.toString());
                sendFailureMsg(call, call.isCanceled() ? -4 : -1);
            }

            private void sendFailureMsg(Call call, int errorCode) {
                sendQueryMessage(call, 10305, 10001, errorCode);
            }
        });
    }

    /**
     * 停止获取录像数据
     */
    private void stopGetRecData() {
        LogUtil.i("ReplayCloudFragment", "stopGetRecData");
        // The query is invalidated first. Then every request that may belong to it is cancelled:
        // record data, S3 catalog and AI tag points.
        invalidateCloudQuery();
        OkHttpUtil.cancelGetUCloudRecData();
        stopGetS3RecFileCatalogByService();
        PushMessageUtils.cancelQueryAITagPoint();
        changeViewEnable(true);
    }
}
