package com.ralnoto.v380pro.fragments;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.json.S3RecListJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PreviewRecentRecordingsAdapter;
import com.ralnoto.v380pro.adapters.ReplayCloudAdapter;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.DeviceS3Info;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.entities.network.S3RecDeleteReqParams;
import com.ralnoto.v380pro.entities.network.UCloudRecDelete;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.AiObject;
import com.ralnoto.v380pro.json.DeleteS3RecJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.CommonCalendarWithPeriodDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {

    private CommonCalendarWithPeriodDialog mCalendarWithPeriodDialog;
    private MediaPlayerActivity mActivity;
    private boolean mIsReplaying;
    private List<UCloudRecFileInfo> mSelectedRecFileList;
    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    private int mDeviceID;
    private boolean mIsTimeRulerMode;
    private boolean mIsPanoDevice;
    private boolean mIsDevSpliceDoubleChannel;
    private boolean mIsLockFileSelected;
    private Device4GCardInfo.DataBean mDevice4GDataBean;
    private String mGetRecFileHost;

    private ReplayCloudAdapter mReplayCloudAdapter;

    private CommonBottomDialog mDeleteRecFileBottomDialog;

    private boolean mIsNeedChangeToEventGroup;

    private int mAiStatus, mMiniPlanStatus, mNormalPlanStatus, mAiFilterTag;
    private int mAiStatusRetryCount, mCloudServiceStatusRetryCount;
    private long lLastRefreshRecDataTime;
    private PreviewRecentRecordingsAdapter.ItemInfo mActionInfo;
    private int mAiTagRecListPosition;
    private long lSelectedAiTagTimestamp;
    private AiObject mAiObject;
    private int mAction, mCamType, mVideoSplicing, mVsPos, mCameraMode;
    private DeviceS3Info mDeviceS3Info;
    private boolean mIsInitPlayMode;

    /**
     * Adds or removes one selected file, matching files by data-bean id rather than by object, so
     * a re-created entry for the same file is never added twice. A null entry is ignored.
     * Synchronized so that add and remove calls do not interleave on the shared list.
     */
    private synchronized void recFileSelection(boolean isNeedAdd, UCloudRecFileInfo dataBeanSelected) {
        if (dataBeanSelected != null) {
            LogUtil.i("ReplayCloudFragment", "recFileSelection info: " + dataBeanSelected.toString()
                    + ", fileId: " + dataBeanSelected.getDataBean().getId());
            if (isNeedAdd) {
                if (mSelectedRecFileList.size() != 0) {
                    boolean isExit = false;
                    for (UCloudRecFileInfo info : mSelectedRecFileList) {
                        if (info.getDataBean().getId() == dataBeanSelected.getDataBean().getId()) {
                            isExit = true;
                            break;
                        }
                    }
                    LogUtil.i("ReplayCloudFragment", "recFileSelection isExit = " + isExit);
                    if (!isExit) {
                        mSelectedRecFileList.add(dataBeanSelected);
                    }
                } else {
                    mSelectedRecFileList.add(dataBeanSelected);
                }
            } else {
                if (mSelectedRecFileList.size() > 0) {
                    // Leaving the loop right after remove() is what keeps this for-each from
                    // hitting a ConcurrentModificationException. Only the first entry with a
                    // matching id is removed.
                    for (UCloudRecFileInfo info : mSelectedRecFileList) {
                        if (info.getDataBean().getId() == dataBeanSelected.getDataBean().getId()) {
                            mSelectedRecFileList.remove(info);
                            break;
                        }
                    }
                }
            }
            LogUtil.i("ReplayCloudFragment", "addSelectedItem size = " + mSelectedRecFileList.size());
        }
    }

    /**
     * Does nothing when no file is selected. Confirming deletes every file in
     * mSelectedRecFileList.
     */
    private void showDeleteRecFileDialog() {
        if (mSelectedRecFileList != null && mSelectedRecFileList.size() > 0) {
            mDeleteRecFileBottomDialog = new CommonBottomDialog(mActivity)
                    .setCanCancelOutsize(true)
                    .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                    .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                    .setContentText(mActivity.getResources().getString(mIsTimeRulerMode ? R.string.replay_delete_rec_file_tips_content_time_ruler : R.string.delete_rec_file_tips_content))
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickCancel() {

                        }

                        @Override
                        public void onClickConfirm() {
                            mDeleteRecFileBottomDialog.dismiss();
                            // Devices that have S3 info use the S3 delete API. All others use the
                            // UCloud video-id delete.
                            if (mDeviceS3Info != null) {
                                deleteS3RecFile();
                            } else {
                                deleteRecFile();
                            }
                        }
                    });
            mDeleteRecFileBottomDialog.show();
        }
    }

    /**
     * Deletes all selected UCloud files in one request. The outcome is always reported as message
     * 10314, with arg 10000 on success and 10001 on failure, plus the result code.
     */
    private void deleteRecFile() {
        LogUtil.d("WIFI_TAG", "121");
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            // Any running replay is stopped before the delete request is sent.
            if (mIsReplaying) {
                stopReplay();
            }
            // Cloud replay mode 0 uses the animated loading view; other modes use the default one.
            // Either way, cancelling the dialog cancels the pending delete call.
            if (SPUtil.getLastCloudReplayMode(mActivity, mDeviceID) == 0) {
                mActivity.showLoadingDialog(false, "", "vid_loading_1_nor_64.pag", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        OkHttpUtil.cancelDeleteUCloudFile();
                    }
                });
            } else {
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        OkHttpUtil.cancelDeleteUCloudFile();
                    }
                });
            }
            UCloudRecDelete deleteRecInfo = new UCloudRecDelete();
            deleteRecInfo.setDeviceId(mDeviceID);
            deleteRecInfo.setMode(10);
            deleteRecInfo.setHost(mGetRecFileHost);
            JSONArray deleteRecInfoVideoIdsJsonArray = new JSONArray();
            // One request carries every selected id, so the server deletes them as a batch.
            for (UCloudRecFileInfo info : mSelectedRecFileList) {
                deleteRecInfoVideoIdsJsonArray.put(info.getDataBean().getId());
            }
            deleteRecInfo.setVideoIds(deleteRecInfoVideoIdsJsonArray);
            LogUtil.i("ReplayCloudFragment", "deleteRecFile deleteRecInfo: " + deleteRecInfo.toString());
            OkHttpUtil.deleteUCloudFile(deleteRecInfo, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e("ReplayCloudFragment", "deleteUCloudFile onFailure exception: " + e.toString());
                    // A cancelled call reports nothing, because the user dismissed the loading
                    // dialog on purpose.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtil.i("ReplayCloudFragment", "deleteUCloudFile onResponse " + response.code());
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        LogUtil.i("ReplayCloudFragment", "deleteUCloudFile onResponse responseData: " + responseData);
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            int result = jsonObject.optInt("result");
                            // For this API, result 1000 means success; any other value is passed
                            // on as the failure code.
                            if (result == 1000) {
                                // These flags make the cloud-storage list, the thumbnails and the
                                // recent recordings reload after the delete.
                                if (mActivity.mIsOnlyShowCloudReplayFunction) {
                                    GlobalDefines.sIsNeedRefreshNewCloudStorageData = true;
                                }
                                GlobalDefines.sIsNeedRefreshUCloudThumbnail = true;
                                mActivity.mIsRefreshRecentRecordingImmediately = true;
                                sendMsg(10314, 10000, result);
                            } else {
                                sendFailureMsg(result);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.e("ReplayCloudFragment", "deleteUCloudFile onResponse exception: " + e.toString());
                            sendFailureMsg(-1);
                        }
                    } else {
                        LogUtil.i("ReplayCloudFragment", "deleteUCloudFile onResponse !response.isSuccessful()");
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                private void sendFailureMsg(int result) {
                    sendMsg(10314, 10001, result);
                }
            });
        } else {
            mActivity.showToast(mActivity.getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * S3 variant of deleteRecFile. It reports through the same message 10314, but the server's
     * success code here is 200.
     */
    private void deleteS3RecFile() {
        LogUtil.d("WIFI_TAG", "121-2");
        if (!GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            mActivity.showToast(mActivity.getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            return;
        }
        if (mIsReplaying) {
            stopReplay();
        }
        if (SPUtil.getLastCloudReplayMode(mActivity, mDeviceID) == 0) {
            mActivity.showLoadingDialog(false, "", "vid_loading_1_nor_64.pag", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelDeleteUCloudFile();
                }
            });
        } else {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelDeleteUCloudFile();
                }
            });
        }


        // 请求结构数据
        List<S3RecDeleteReqParams.RecInfo> recInfoList = new ArrayList<>();

        // Each file's time range runs from the start of its first slice to the end of its last.
        // For example, slices 100–160 and 160–220 give the range 100–220. Every selected file must
        // have at least one slice, or get(0) throws.
        for (UCloudRecFileInfo fileInfo : mSelectedRecFileList) {
            S3RecDeleteReqParams.RecInfo recInfo = new S3RecDeleteReqParams.RecInfo();
            recInfo.setBucketId(fileInfo.getBucketConfig().getBucketId());
            recInfo.setFilePath(fileInfo.getM3u8Key());
            recInfo.setStartTimestamp(((S3RecListJsonParse.SliceInf) fileInfo.getSliceInfoList().get(0)).getStart_time());
            recInfo.setEndTimestamp(((S3RecListJsonParse.SliceInf) fileInfo.getSliceInfoList().get(fileInfo.getSliceInfoList().size() - 1)).getEnd_time());

            recInfoList.add(recInfo);
        }

        S3RecDeleteReqParams params = new S3RecDeleteReqParams();
        params.setUserId(GlobalDefines.sLoginUserId);
        params.setUserToken(GlobalDefines.sAccessToken);
        params.setDid(mDeviceID);
        params.setRecInfoList(recInfoList);


        OkHttpUtil.deleteS3Rec(params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("ReplayCloudFragment", "deleteS3RecFile-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                doOnFail(call, -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("ReplayCloudFragment", "deleteS3RecFile-onResponse() called with: call = [" + call + "], response = [" + response + "]");

                // A cancelled call is dropped before the body is read, so no message is sent.
                if (call.isCanceled()) return;

                if (!response.isSuccessful()) {
                    doOnFail(call, -1);
                    return;
                }

                String strBody = null;
                if (response.body() != null) {
                    strBody = response.body().string();
                }
                LogUtil.d("ReplayCloudFragment", "deleteS3RecFile-onResponse: strBody=" + strBody);

                // A missing or empty body counts as failure code -1.
                if (TextUtils.isEmpty(strBody)) {
                    doOnFail(call, -1);

                    return;
                }
                DeleteS3RecJsonParse jsonParse = null;
                // Malformed JSON is swallowed here and leaves jsonParse null, which is then
                // reported as -1.
                try {
                    jsonParse = new Gson().fromJson(strBody, DeleteS3RecJsonParse.class);
                } catch (JsonSyntaxException ignore) {
                }

                if (jsonParse == null) {
                    doOnFail(call, -1);
                    return;
                }
                LogUtil.d("ReplayCloudFragment", "deleteS3RecFile-onResponse: jsonParse=" + jsonParse);

                if (jsonParse.getResult() == 200) {
                    if (mActivity.mIsOnlyShowCloudReplayFunction) {
                        GlobalDefines.sIsNeedRefreshNewCloudStorageData = true;
                    }
                    GlobalDefines.sIsNeedRefreshUCloudThumbnail = true;
                    mActivity.mIsRefreshRecentRecordingImmediately = true;
                    sendMsg(10314, 10000, 200);
                } else {
                    doOnFail(call, jsonParse.getResult());
                }

            }

            // Every failure path comes through here, so a cancelled call never posts a failure
            // message.
            private void doOnFail(Call call, int result) {
                if (call != null && call.isCanceled()) return;

                sendMsg(10314, 10001, result);

            }
        });
    }

    /**
     * Fills in the camera mode, splicing and vsPos fields. It prefers the live login (result 256).
     * Without one, it falls back to the device record stored in the database. If neither is
     * available, nothing changes.
     */
    private void getDeviceInfo() {
        if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
            mCamType = mLoginHandle.getCamType();
            // Any nonzero cam type counts as panoramic. This flag is set only on the live-login
            // path.
            mIsPanoDevice = mCamType != 0;
            mVideoSplicing = mLoginHandle.getVideoSplicing();
            mVsPos = mDeviceInfo != null && mDeviceInfo.getDevAbility() != null ? mDeviceInfo.getDevAbility().getVsPos() : 0;
            if (mReplayCloudAdapter != null) {
                mReplayCloudAdapter.setNewDeviceType(mLoginHandle.getNewDeviceType());
                mReplayCloudAdapter.setPlatformType(mLoginHandle.getPlatformType());
                mReplayCloudAdapter.setVsPos(mVsPos);
            }
            if (GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                if (isThreeCam()) {
                    mCameraMode = 3;
                } else {
                    mCameraMode = 1;
                }
            } else if (GlobalDefines.isTripleChannelDevice(mLoginHandle.getNewDeviceType())) {
                if (GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)) {
                    mCameraMode = 6;
                } else {
                    mCameraMode = 4;
                }
            } else if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                if (mDeviceInfo.getDevAbility().isVerticalDoubleChnDevice()) {
                    mCameraMode = 1;
                } else if (mDeviceInfo.getDevAbility().isTripleChannelDevice()) {
                    mCameraMode = 4;
                } else if (mDeviceInfo.getDevAbility().isFourChannelDevice() && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()) {
                    mCameraMode = 5;
                }
            } else {
                // Mode 0 is used only when the device has no ability info at all.
                mCameraMode = 0;
            }
            mIsDevSpliceDoubleChannel = GlobalDefines.isSpliceDoubleChannelDevice(mLoginHandle.getNewDeviceType(), mDeviceInfo != null ? mDeviceInfo.getDevAbility() : null);
            LogUtil.d("ReplayCloudFragment", "getDeviceInfo deviceID = " + mLoginHandle.getnDeviceID()
                    + "\nisPanoDevice = " + mIsPanoDevice
                    + "\nmCameraMode = " + mCameraMode
                    + "\nisDevSpliceDoubleChannel = " + mIsDevSpliceDoubleChannel
                    + "\nmDeviceID = " + mDeviceID
                    + "\nmVideoSplicing = " + mVideoSplicing);
        } else if (mDeviceInfo != null && mDeviceInfo.getnDevID() != 0) {
            // Fallback path: the stored device model stands in for the login handle's device type.
            DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceInfo.getnDevID());
            if (deviceInfo != null) {
                // The adapter is updated only when the stored model is known, meaning greater than
                // 0.
                if (mReplayCloudAdapter != null && deviceInfo.getDeviceModel() > 0) {
                    mReplayCloudAdapter.setNewDeviceType(deviceInfo.getDeviceModel());
                    mReplayCloudAdapter.setPlatformType(deviceInfo.getPlatformType());
                    mReplayCloudAdapter.setVsPos(deviceInfo.getDevAbility() != null ? deviceInfo.getDevAbility().getVsPos() : 0);
                }
                // Unlike the live-login path, a double-channel device always gets mode 1 here; the
                // three-cam check is not applied.
                if (GlobalDefines.isDoubleChannelDevice(deviceInfo.getDeviceModel())) {
                    mCameraMode = 1;
                } else if (GlobalDefines.isTripleChannelDevice(deviceInfo.getDeviceModel())) {
                    if (GlobalDefines.isThreeZoomFourScenesDevice(deviceInfo)) {
                        mCameraMode = 6;
                    } else {
                        mCameraMode = 4;
                    }
                } else if (deviceInfo.getDevAbility() != null) {
                    if (deviceInfo.getDevAbility().isVerticalDoubleChnDevice()) {
                        mCameraMode = 1;
                    } else if (deviceInfo.getDevAbility().isTripleChannelDevice()) {
                        mCameraMode = 4;
                    } else if (deviceInfo.getDevAbility().isFourChannelDevice() && deviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()) {
                        mCameraMode = 5;
                    }
                } else {
                    mCameraMode = 0;
                }
                // A device type of 0 makes the splice check rely on the ability data alone.
                mIsDevSpliceDoubleChannel = GlobalDefines.isSpliceDoubleChannelDevice(0, deviceInfo.getDevAbility());
                // Without ability data, mVsPos and mVideoSplicing keep their earlier values.
                if (deviceInfo.getDevAbility() != null) {
                    mVsPos = deviceInfo.getDevAbility().getVsPos();
                    mVideoSplicing = LoginHelper.coverVideoSplicing(deviceInfo.getDevAbility());
                }
            }
        }
    }

    /**
     * Returns the per-device state to its initial values, for example when another device is
     * shown.
     */
    private void resetData() {
        updatePlaySpeedUI();

        // The recording button stays enabled only while the player progress bar is visible.
        binding.tvRecording.setEnabled(binding.lavRecPlayerProgressbar.getVisibility() == View.VISIBLE);
        mIsNeedChangeToEventGroup = true;
        mIsLockFileSelected = false;
        // -1 and -100 mark the AI and plan statuses as not yet fetched. Each status query gets 2
        // retries.
        mAiStatus = -1;
        mMiniPlanStatus = -100;
        mNormalPlanStatus = -100;
        mAiObject = null;
        mAiStatusRetryCount = 2;
        mCloudServiceStatusRetryCount = 2;
        mAiTagRecListPosition = 0;
        lSelectedAiTagTimestamp = 0;
        mAiFilterTag = 0;
        // Dropping the old dialog makes the next line build a fresh one, anchored on today's date.
        if (mCalendarWithPeriodDialog != null) {
            mCalendarWithPeriodDialog = null;
        }
        initCalendarWithPeriodDialog(new Date());
        lLastRefreshRecDataTime = 0;
        // The replay info is cleared before the cloud view is rebuilt for the current device.
        setCurrentRePlayInfo(0, null);
        showCloudReplayView();
        mDevice4GDataBean = null;
        changeDeviceStatusView(-1, false);
        mIsInitPlayMode = false;
    }

    private void resetActionData() {
        mAction = 0;
        mActionInfo = null;
    }

    /**
     * The list and the time ruler are rebuilt first, and only then is the adapter notified, so it
     * redraws from the emptied data.
     */
    private void resetRecList() {
        initList();
        initRecTimeRulersView();
        LogUtil.d("ReplayCloudFragment", "notifyAdapter 05");
        notifyAdapter();
    }

    /**
     * mDeviceInfo must not be null here. The device ID is set before the layouts are initialised,
     * because they are built for that device.
     */
    private void showCloudReplayView() {
        setDeviceID(mDeviceInfo.getnDevID());
        initPlayerLayout();
        initPlayModeLayout();
        initTimeRulerDownloadLayout();
        initCloudRecordView();
        initPlaySpeedView();
    }
}
