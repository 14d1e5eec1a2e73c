package com.ralnoto.v380pro.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.RecordPlayBackListAdapter;
import com.ralnoto.v380pro.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.v380pro.entities.network.UCloudRecRequest;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.json.UCloudRecCatalogJsonParse;
import com.ralnoto.v380pro.json.UCloudRecHostListJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.widgets.CloudServicePopupWindow;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Playback screen for one device. The network callbacks below never touch views directly; they
 * post results through sendMsg with a request code (10100, 10309, 10302) and a status of 10000 for
 * success or 10001 for failure.
 */
public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private ArrayList<HashMap<String, Object>> mRecDatalist = new ArrayList<>();//录像回放列表
    private ArrayList<RecordVideoInfo> mSegmentFileList = new ArrayList<>();
    private ArrayList<RecordFileInfo> mFileList = new ArrayList<>();
    public static HSFileDownloader mRecFileDownloader;

    private boolean mHourWithoutRec = false;
    private boolean mIsSearchCloudRec = false;
    private ArrayList<RecordFileInfo> mCloudRecfileList = new ArrayList<>();
    private boolean mIsSuccessfullySearchRec;
    private int mRecordPlayPostion;
    private RecordPlayBackListAdapter mRecordAdapter;
    private boolean mIsTimeAxis;
    private boolean mIsSupportTimeAxis;
    private int mRecPlayMode;
    private boolean mIsVideoClickable;
    private int mDLFileListPosition;
    private boolean mWaitForSearchRec;
    CloudServicePopupWindow mCloudServicePopupWindow;
    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    private boolean mIsReplaying;
    private RecordFileInfo mRecordFileInfo;
    private RecSegment mRecSegment;

    /**
     * Switches the screen to the "cloud service not supported" layout. If a file download is
     * running, the user must first confirm cancelling it. Confirming stops the download and calls
     * this method again, so every check below runs on the new state.
     */
    private void showNotSupportCloudServiceLayout() {
        LogUtil.i("PanoPlayerActivity", "run: " + "showNotSupportCloudServiceLayout");
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true,
                    new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopDownLoadRec(mDLFileListPosition);
                            showNotSupportCloudServiceLayout();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
            return;
        }
        // The app mode is read fresh from preferences into the global before the check. Only mode
        // 1 continues; any other mode shows the not-logged-in toast.
        GlobalDefines.sAPPMode = SPUtil.getAppSharePreferences(this).getInt("app_mode", 0);
        if (GlobalDefines.sAPPMode != 1) {
            // 非联网模式的时候
            showToast(getString(R.string.str_not_login_toast), Toast.LENGTH_SHORT);
            return;
        }
        // 如果是分享设备显示权限被拒绝
        if (mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
            showToast(getString(R.string.str_share_device_permission_deny), Toast.LENGTH_SHORT);
            return;
        }
        // The success flag is reset before the binding check, so it reads false even when the
        // method returns early.
        mIsSuccessfullySearchRec = false;
        if (binding == null || binding.ivVerticalPlaybackSdcard == null) {
            return;
        }

        binding.ivVerticalPlaybackSdcard.setImageResource(R.drawable.preview_btn_tfcardvideo_gray);
        binding.ivVerticalPlaybackCloud.setImageResource(R.drawable.preview_btn_ucloudvideo);
        mFileList.clear();
        mCloudRecfileList.clear();
        mRecordFileInfo = null;
        mRecSegment = null;
        binding.pbProgressbar.setVisibility(View.GONE);
        binding.tvTime.setText("");
        binding.txtVertiialPlaybackStartTime.setText("00:00:00");
        binding.txtHorizontalPlaybackStartTime.setText("00:00:00");

        binding.llSelectHour.setVisibility(View.VISIBLE);
        binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
        binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);

        // Marks cloud search mode, then stops live play, both kinds of playback and both search
        // threads before the layouts change.
        mIsSearchCloudRec = true;
        stopPlay();
        stopPlayBack();
        stopPlayCloudBack();
        stopRecFileSearcherThread();
        stopGetRecordFilesSegmentThread();
        mWaitForSearchRec = true;
        mIsTimeAxis = false;
        binding.recyclerviewRecord.setVisibility(View.GONE);
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.llFailToSearchRec.setVisibility(View.GONE);
        if (binding.ivVerticalRestartPlay.getVisibility() == View.VISIBLE) {
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        }

        if (binding.llVerticalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
            binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
        }
        if (binding.llHorizontalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
            binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
        }
        if (binding.llHorizontalPlaybackTimeAxis.getVisibility() == View.VISIBLE) {
            binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
        }
        stopScreenSwitch();
        binding.ivVerticalPlaybackViewHorizontal.setClickable(false);
        mIsVideoClickable = false;
        // The search result views are reset as failed first. The not-supported layout is made
        // visible last, after the other cloud panels are hidden.
        searchRecordFail();
        binding.llNotBindCloudService.setVisibility(View.GONE);
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        binding.rlRecDateTypeLayout.setVisibility(View.GONE);
        binding.cl4gNotSupportCloudServiceLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to time axis mode. The file search thread is stopped even when the device does not
     * support the time axis and the method returns with a toast.
     */
    private void showTimeAxisModeViewListener() {
        stopRecFileSearcherThread();
        if (!mIsSupportTimeAxis) {
            showToast(getString(R.string.str_device_not_support_time_axis), Toast.LENGTH_SHORT);
            return;
        }
        binding.seekbarVertiialPlayback.setVisibility(View.GONE);
        binding.seekbarHorizontalPlayback.setVisibility(View.GONE);
        binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
        binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);
        mIsTimeAxis = true;
        // In these methods 1 means time axis mode and 2 means event aggregate mode.
        mRecPlayMode = 1;
        binding.llRecordEventAggregateMode.setVisibility(View.GONE);
        binding.llRecordTimeAxisMode.setVisibility(View.VISIBLE);
        binding.llSelectHour.setVisibility(View.GONE);

        // Result views change only after a successful search. If the empty-hour notice was
        // showing, mHourWithoutRec records that before the notice is hidden.
        if (mIsSuccessfullySearchRec) {
            if (binding.llNoSearchCloudRec.getVisibility() == View.VISIBLE) {
                mHourWithoutRec = true;
                binding.llNoSearchCloudRec.setVisibility(View.GONE);
            }
            binding.recyclerviewRecord.setVisibility(View.GONE);
            // The ruler and the restart button appear only when at least one segment was found.
            if (mSegmentFileList.size() != 0) {
                binding.timerulerviewVertical.setVisibility(View.VISIBLE);
                searchRecordSucceed();
                binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
            }
            binding.llFailToSearchRec.setVisibility(View.GONE);
            binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
        }
        // Any running playback is stopped on a mode switch. The event aggregate switch does the
        // same.
        if (mIsReplaying) {
            stopPlayBack();
        }
    }

    //切换到事件聚合的方法
    private void showEventAggregateModeViewListener() {
        stopGetRecordFilesSegmentThread();
        mIsTimeAxis = false;
        binding.seekbarVertiialPlayback.setVisibility(View.VISIBLE);
        binding.seekbarHorizontalPlayback.setVisibility(View.VISIBLE);

        mRecPlayMode = 2;
        binding.llRecordEventAggregateMode.setVisibility(View.VISIBLE);
        binding.llRecordTimeAxisMode.setVisibility(View.GONE);
        binding.llSelectHour.setVisibility(View.VISIBLE);

        // 设备版本 >= 3 时显示起止时间
        if (mLoginHandle != null && mLoginHandle.getVersion() >= 3) {
            binding.txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);
        } else {
            binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);
        }

        if (mIsSuccessfullySearchRec) {
            binding.recyclerviewRecord.setVisibility(View.VISIBLE);
            binding.timerulerviewVertical.setVisibility(View.GONE);
            binding.llNoSearchCloudRec.setVisibility(View.GONE);
            binding.llFailToSearchRec.setVisibility(View.GONE);

            binding.llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
            binding.tvSelectHour.setText(getString(R.string.str_cloud_all_day));

            // Rebuilds the list for all 24 hours, matching the "all day" label set just above.
            initRecEventAggregateView(24, false);
        }
        if (mIsReplaying) {
            stopPlayBack();
        }
        LogUtil.i("PanoPlayerActivity", "position = " + mRecordPlayPostion);
        if (binding == null) {
            return;
        }
        // The previous selection is restored only when the saved position lies inside the current
        // list. A negative or out-of-range value leaves the adapter untouched.
        if (mRecordPlayPostion >= 0 && mRecDatalist != null && mRecordPlayPostion < mRecDatalist.size()) {
            if (mRecordAdapter != null) {
                mRecordAdapter.setSelectedPosition(mRecordPlayPostion);
                mRecordAdapter.notifyDataSetChanged();
            }
            if (binding.recyclerviewRecord != null) {
                binding.recyclerviewRecord.scrollToPosition(mRecordPlayPostion);
            }
            binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The popup is created on first use and reused after that.
     */
    private void showCloudServiceIntroduce() {
        if (mCloudServicePopupWindow == null) {
            mCloudServicePopupWindow = new CloudServicePopupWindow(PanoPlayerActivity.this);
        }
        mCloudServicePopupWindow.show(binding.llSubscribeOtherCloudService);
    }

    /**
     * Asks whether nDeviceId is bound to a cloud service. On success the raw response goes to the
     * handler in the bundle under "msgData" with 10100/10000. Failures post 10100/10001 with -1. A
     * cancelled call posts nothing. With no network, no request is made and the failure layout is
     * shown at once.
     */
    private void getUserCloudServcieStatus(int nDeviceId) {
        LogUtil.d("WIFI_TAG", "63");
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            OkHttpUtil.checkDeviceBindingStatusNew(nDeviceId, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (call.isCanceled()) {
                        return;
                    }
                    sendFailureMsg(-1);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseDatas = null;
                        if (response.body() != null) {
                            // An OkHttp response body can be read only once, so the string is kept
                            // in a local.
                            responseDatas = response.body().string();
                        }

                        if (responseDatas != null && !call.isCanceled()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("msgData", responseDatas);
                            sendMsgWithBundle(10100, 10000, 0, bundle);

                        } else if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                private void sendFailureMsg(int errorCode) {
                    sendMsg(10100, 10001, errorCode);
                }
            });
        } else {
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
            binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the cloud record host list and stores it with GlobalDefines.addBucketHostData before
     * posting 10309/10000. It succeeds only when result is 0, error_code is 0 and data is present.
     * A non-zero result is reported with the server's error_code, and other failures use -1.
     */
    private void getHost() {
        LogUtil.d("WIFI_TAG", "64");
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            OkHttpUtil.getUCloudRecHostList(new okhttp3.Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.i("PBTEST", "run: " + "getHost() -> fail");
                    if (call.isCanceled()) {
                        return;
                    }
                    sendFailureMsg(-1);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseDatas = null;

                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }

                        if (responseDatas != null && !call.isCanceled()) {
                            LogUtil.i("PBTEST", "run: " + "getHost() -> successful -> responseDatas = " + responseDatas);
                            Gson gson = new Gson();
                            UCloudRecHostListJsonParse jsonParse = null;
                            try {
                                jsonParse = gson.fromJson(responseDatas, UCloudRecHostListJsonParse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }
                            if (jsonParse != null) {
                                int iResultWhenSucceed = jsonParse.getResult();
                                int iErrorCode = jsonParse.getError_code();

                                if (iResultWhenSucceed != 0) {
                                    sendFailureMsg(iErrorCode);
                                } else {
                                    if (iErrorCode == 0) {
                                        if (jsonParse.getData() != null) {
                                            GlobalDefines.addBucketHostData(jsonParse.getData());
                                            LogUtil.i("PBTEST", "run: " + "getHost() -> successful -> sendMessage");
                                            sendMsg(10309, 10000, iErrorCode);
                                        } else {
                                            sendFailureMsg(-1);
                                        }
                                    } else {
                                        sendFailureMsg(iErrorCode);
                                    }
                                }
                            } else {
                                sendFailureMsg(-1);
                            }

                        } else {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                private void sendFailureMsg(int errorCode) {
                    sendMsg(10309, 10001, errorCode);
                }
            });
        } else {
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            binding.pbProgressbar.setVisibility(View.GONE);
            binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks whether the cloud record catalog holds an entry for currentDeviceID. It reads the
     * first entry of GlobalDefines.sUCloudRecHostList, so the host list must already be filled, as
     * getHost does. It requests page 1 with up to 5000 entries. A match posts 10302/10000. An
     * empty catalog or no matching entry posts failure code 2.
     */
    private void getUCloudRecByDeviceID(int currentDeviceID) {
        LogUtil.i("PBTEST", "run: " + "getUCloudRecByDeviceID()");
        final UCloudRecRequest request = new UCloudRecRequest();
        request.setHost(GlobalDefines.sUCloudRecHostList.get(0).getList());
        request.setPageSize(5000);
        request.setType(1);
        request.setPage(1);
        OkHttpUtil.getUCloudRecData(request, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i("PBTEST", "run: " + "getUCloudRecByDeviceID() -> fail");
                if (call.isCanceled()) {
                    return;
                }
                sendFailureMsg(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseDatas = null;

                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }

                    if (responseDatas != null && call.isCanceled() == false) {
                        LogUtil.i("PBTEST", "run: " + "getUCloudRecByDeviceID() -> successful -> responseDatas = " + responseDatas);
                        Gson gson = new Gson();
                        UCloudRecCatalogJsonParse jsonParse = null;
                        try {
                            jsonParse = gson.fromJson(responseDatas, UCloudRecCatalogJsonParse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (jsonParse != null) {
                            int iResultWhenSucceed = jsonParse.getResult();
                            // This service reports success as 200, unlike the host list call,
                            // which uses 0.
                            if (iResultWhenSucceed != 200) {
                                sendFailureMsg(jsonParse.getResult());
                            } else {
                                if (jsonParse.getData().size() > 0) {
                                    LogUtil.i("PBTEST", "run: " + "getUCloudRecByDeviceID() -> successful -> jsonParse.getData().size() > 0 ");
                                    for (int i = 0; i < jsonParse.getData().size(); i++) {
                                        if (jsonParse.getData().get(i).getDevice_id() == currentDeviceID) {
                                            LogUtil.i("PBTEST", "run: " + "getUCloudRecByDeviceID() -> successful -> jsonParse.getData().size() > 0 ," + "存在ID:" + jsonParse.getData().get(i).getDevice_id());
                                            sendMsg(10302, 10000, 0);
                                            return;
                                        } else if (i == jsonParse.getData().size() - 1) {
                                            sendFailureMsg(2);
                                        }
                                    }
                                } else {
                                    sendFailureMsg(2);
                                }

                            }
                        } else {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                } else {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(10302, 10001, errorCode);
            }
        });
    }

    /**
     * Cancels all three cloud requests. Their callbacks check isCanceled, so nothing they return
     * after this point reaches the handler.
     */
    private void stopGetCloudServiceInfo() {
        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
        OkHttpUtil.cancelCheckDeviceBandStatusNew();
        OkHttpUtil.cancelGetUCloudRecHostList();
        OkHttpUtil.cancelGetUCloudRecData();
        if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE) {
            binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
            binding.llNoOpenUcloudTips.setVisibility(View.GONE);
        }

        if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
            binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
        }

        if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
            binding.llEnterUcloudLayout.setVisibility(View.GONE);
        }
    }

}
