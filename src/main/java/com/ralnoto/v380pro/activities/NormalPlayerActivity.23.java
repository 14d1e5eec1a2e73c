package com.ralnoto.v380pro.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.RecordPlayBackListAdapter;
import com.ralnoto.v380pro.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.v380pro.entities.network.UCloudRecRequest;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.json.UCloudRecCatalogJsonParse;
import com.ralnoto.v380pro.json.UCloudRecHostListJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.widgets.CloudServicePopupWindow;
import com.ralnoto.v380pro.widgets.bean.HourPickers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private boolean mIsVideoClickable = false;
    private boolean mHourWithoutRec = false;//小时列表中是否有没有录像的时段，true为有
    private boolean mIsSuccessfullySearchRec;//是否搜索到录像
    private ArrayList<RecordFileInfo> mFileList;//搜到的录像文件列表
    private boolean mIsSupportTimeAxis;//是否支持时间轴功能
    private boolean mIsTimeAxis;//当前录像为时间轴
    private int mRecPlayMode;//当前录像播放模式：1为时间轴模式
    private int mDLFileListPosition;//下载录像列表位置
    ArrayList<HashMap<String, Object>> mRecDatalist;//录像卡片项列表
    private boolean mIsReplaying;
    private DeviceInfo mDeviceInfo;
    private RecSegment mRecSegment;
    private RecordFileInfo mRecordFileInfo;
    /**
     * Static, so one downloader is shared by every instance of this activity.
     */
    public static HSFileDownloader mRecFileDownloader;
    private RecordPlayBackListAdapter mRecordAdapter;
    private ArrayList<RecordVideoInfo> mSegmentFileList;//搜索到的分段录像文件列表
    private boolean mIsSearchCloudRec;//是否搜索云录像
    private ArrayList<RecordFileInfo> mCloudRecfileList;
    private boolean mWaitForSearchRec;//是否在等待搜索录像
    CloudServicePopupWindow mCloudServicePopupWindow;

    /**
     * 将云服务设置为无效样式
     */
    private void showNotSupportCloudServiceLayout() {
        int appMode;
        LogUtil.i("NormalPlayerActivity", "run: showNotSupportCloudServiceLayout");
        // While a recording download runs, the user must confirm stopping it first. On confirm the
        // download is stopped and this method runs again from the top, so the login and share
        // checks still apply. Cancel leaves everything unchanged.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            // 正在下载录像，需要提示用户中断录像下载
            showConfirmAndCancelDialog(false, true, true,
                    null, this.getString(R.string.str_rec_file_cancel), true,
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
        } else {
            // app_mode defaults to 0 when never stored. The value is copied into
            // GlobalDefines.sAPPMode, and only mode 1 may go on.
            appMode = SPUtil.getAppSharePreferences(NormalPlayerActivity.this).getInt(
                    "app_mode", 0);
            GlobalDefines.sAPPMode = appMode;
            if (appMode != 1) {
                showToast(getString(R.string.str_not_login_toast), Toast.LENGTH_SHORT);
                return;
            }
        }
        // Shared devices stop here with a toast, before any view or list is touched.
        if (mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
            // 共享设备无修改录像服务的权限，不可点击录像模式和录像服务设置
            showToast(getString(R.string.str_share_device_permission_deny), Toast.LENGTH_SHORT);
            return;
        }

        // The search flag is cleared before the null check below, so an early return still leaves
        // it false.
        mIsSuccessfullySearchRec = false;//设置为未搜索到结果
        if (binding.ivVerticalPlaybackSdcard == null){
            return;
        }
        binding.ivVerticalPlaybackSdcard.setImageResource(R.drawable.preview_btn_tfcardvideo_gray);
        binding.ivVerticalPlaybackCloud.setImageResource(R.drawable.preview_btn_ucloudvideo);
        binding.tvVerticalPlaybackSdcard.setTextColor(getResources().getColor(R.color.color_7f000000));
        binding.tvVerticalPlaybackCloud.setTextColor(getResources().getColor(R.color.color_0081e2));
        // All three lists are emptied and the adapter is told, so the record list never shows rows
        // from the last search.
        mFileList.clear();
        mCloudRecfileList.clear();
        mRecDatalist.clear();
        if (mRecordAdapter != null) {
            mRecordAdapter.notifyDataSetChanged();
        }
        mRecordFileInfo = null;
        mRecSegment = null;
        binding.pbProgressbar.setVisibility(View.GONE);
        binding.txtVertiialPlaybackStartTime.setText("00:00:00");
        binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
        binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
        binding.llNormalSelectHour.setVisibility(View.VISIBLE);
        mIsSearchCloudRec = true;
        binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
        binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.GONE);
        binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
        binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);
        // Live play, device playback, cloud playback and both search threads are stopped before
        // the waiting flag is set.
        stopPlay();                //停止当前播放
        stopPlayBack();                //停止当前播放
        stopPlayCloudBack();
        stopRecFileSearcherThread();        //中断录像文件搜索
        stopGetRecordFilesSegmentThread();
        mWaitForSearchRec = true;//设置为正在等待
        mIsTimeAxis = false;
        binding.recyclerviewRecord.setVisibility(View.GONE);
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.llFailToSearchRec.setVisibility(View.GONE);

        if (binding.ivVerticalRestartPlay.getVisibility() == View.VISIBLE) {
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        }
        // The gun-ball small-screen layout is redone only when the cloud progress bar was showing.
        if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.VISIBLE) {
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
            changeViewForGunBallSmallScreen();
        }
        if (binding.llHorizontalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
            binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
        }
        if (binding.llHorizontalPlaybackTimeAxis.getVisibility() == View.VISIBLE) {
            binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
        }
        binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
        binding.ibtSwitchFull.setVisibility(View.GONE);
        binding.ibtPictureCtrlFull.setVisibility(View.GONE);
        stopScreenSwitch();
        binding.ivVerticalPlaybackViewHorizontal.setClickable(false);
        mIsVideoClickable = false;

        // The four visibility calls after this decide the final state: the choose-source bar and
        // the cloud hints are hidden, and the not-supported layout is shown.
        searchRecordFail();
        binding.llNotBindCloudService.setVisibility(View.GONE);
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        binding.rlSelectCloudOrSdcardRec.setVisibility(View.GONE);
        binding.cl4gNotSupportCloudServiceLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 时间轴模式切换listener
     */
    private void showTimeAxisModeViewListener() {
        // The file search is stopped even when the device lacks the time axis and only the toast
        // is shown.
        stopRecFileSearcherThread();
        if (!mIsSupportTimeAxis) {
            showToast(getString(R.string.str_device_not_support_time_axis), Toast.LENGTH_SHORT);
        } else {
            mIsTimeAxis = true;
            binding.seekbarVertiialPlayback.setVisibility(View.GONE);
            binding.seekbarCloudRecPlayerVertiial.setVisibility(View.INVISIBLE);
            binding.seekbarHorizontalPlayerPlayback.setVisibility(View.GONE);
            binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
            binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
            binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);
            binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
            binding.trSeekbarHorizontal.setVisibility(View.GONE);
            mRecPlayMode = 1;
            binding.llRecordEventAggregateMode.setVisibility(View.GONE);
            binding.llRecordTimeAxisMode.setVisibility(View.VISIBLE);
            binding.llNormalSelectHour.setVisibility(View.GONE);

            if (mIsSuccessfullySearchRec) {//是否搜索到录像
                // A visible "no cloud recording" hint is hidden here, and mHourWithoutRec records
                // that some hour had no recording.
                if (binding.llNoSearchCloudRec.getVisibility() == View.VISIBLE) {
                    mHourWithoutRec = true;
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                }

                binding.recyclerviewRecord.setVisibility(View.GONE);
                // The time ruler and restart button appear only when segments were found; with an
                // empty list they stay hidden.
                if (mSegmentFileList.size() != 0) {
                    LogUtil.i("xdt_test_20201215", "2");
                    binding.timerulerviewVertical.setVisibility(View.VISIBLE);
                    searchRecordSucceed();
                    binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
                }
                binding.llFailToSearchRec.setVisibility(View.GONE);
                binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                changeViewForGunBallSmallScreen();
            }
            // Playback from the previous mode is stopped so it does not keep running under the
            // time axis views.
            if (mIsReplaying) {//是否在播放中
                stopPlayBack();
            }
            changeConcentrateView();

        }
    }


    private void showCloudServiceIntroduce() {
        // The popup is built once and reused, anchored below the subscribe view.
        if (mCloudServicePopupWindow == null) {
            mCloudServicePopupWindow = new CloudServicePopupWindow(NormalPlayerActivity.this);
        }
        mCloudServicePopupWindow.show(binding.llSubscribeOtherCloudService);
    }


    private void getUserCloudServcieStatus(int nDeviceID) {
        LogUtil.d("WIFI_TAG", "58");
        if (GlobalDefines.canRequestDataFromNetwork(NormalPlayerActivity.this)) {
            OkHttpUtil.checkDeviceBindingStatusNew(nDeviceID, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // These callbacks run off the main thread and only post messages (what 10100,
                    // 10000 on success, 10001 on failure). A cancelled call posts nothing, so
                    // cancelling through stopGetCloudServiceInfo ends with no message.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseBody = null;
                        if (response.body() != null) {
                            // The body can be read only once, so it is kept in a local string and
                            // used from there.
                            responseBody = response.body().string();
                        }
                        if (responseBody == null || call.isCanceled()) {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("msgData", responseBody);
                            sendMsgWithBundle(10100, 10000, 0, bundle);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                private void sendFailureMsg(int error_code) {
                    sendMsg(10100, 10001, error_code);
                }
            });
        } else {
            // Without a network no request is made and no message is sent; the failed layout is
            // shown directly.
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
            binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    private void getHost() {
        LogUtil.d("WIFI_TAG", "59");
        if (GlobalDefines.canRequestDataFromNetwork(NormalPlayerActivity.this)) {
            OkHttpUtil.getUCloudRecHostList(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.i("PBTEST", "run: getHost() -> fail");
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseBody = null;
                        if (response.body() != null) {
                            responseBody = response.body().string();
                        }
                        if (responseBody == null || call.isCanceled()) {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        } else {
                            LogUtil.i("PBTEST", "run: getHost() -> successful -> responseDatas = " + responseBody);
                            Gson gson = new Gson();
                            UCloudRecHostListJsonParse jsonParse = null;
                            try {
                                jsonParse = gson.fromJson(responseBody, UCloudRecHostListJsonParse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }
                            if (jsonParse != null) {
                                int result = jsonParse.getResult();
                                int error_code = jsonParse.getError_code();
                                // Success needs result 0, error_code 0 and non-null data. Only
                                // then are the hosts stored and 10309 sent with 10000. Otherwise
                                // the server error code is sent, or -1.
                                if (result != 0) {
                                    sendFailureMsg(error_code);
                                } else {
                                    if (error_code == 0) {
                                        if (jsonParse.getData() != null) {
                                            GlobalDefines.addBucketHostData(jsonParse.getData());
                                            LogUtil.i("PBTEST", "run: getHost() -> successful -> sendMessage");
                                            sendMsg(10309, 10000, error_code);
                                        } else {
                                            sendFailureMsg(-1);
                                        }
                                    } else {
                                        sendFailureMsg(error_code);
                                    }
                                }
                            } else {
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                private void sendFailureMsg(int error_code) {
                    sendMsg(10309, 10001, error_code);
                }
            });
        } else {
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            binding.pbProgressbar.setVisibility(View.GONE);
            binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    private void getUCloudRecByDeviceID(final int nDeviceID) {
        LogUtil.i("PBTEST", "run: getUCloudRecByDeviceID()");
        UCloudRecRequest uCloudRecRequest = new UCloudRecRequest();
        // Takes the first host list entry, so sUCloudRecHostList must hold at least one entry
        // before this runs. Only page 1 is asked for, with up to 5000 records and type 1, and
        // there is no network check here.
        uCloudRecRequest.setHost(GlobalDefines.sUCloudRecHostList.get(0).getList());
        uCloudRecRequest.setPageSize(5000);
        uCloudRecRequest.setType(1);
        uCloudRecRequest.setPage(1);
        OkHttpUtil.getUCloudRecData(uCloudRecRequest, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i("PBTEST", "run: getUCloudRecByDeviceID() -> fail");
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseBody = null;
                    if (response.body() != null) {
                        responseBody = response.body().string();
                    }
                    if (responseBody == null || call.isCanceled()) {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else {
                        LogUtil.i("PBTEST", "run: getUCloudRecByDeviceID() -> successful -> responseDatas = " + responseBody);
                        Gson gson = new Gson();
                        UCloudRecCatalogJsonParse jsonParse = null;
                        try {
                            jsonParse = gson.fromJson(responseBody, UCloudRecCatalogJsonParse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (jsonParse != null) {
                            int result = jsonParse.getResult();
                            // This reply counts 200 as success, unlike the host list reply, which
                            // counts 0.
                            if (result != 200) {
                                sendFailureMsg(jsonParse.getResult());
                            } else {
                                if (jsonParse.getData() != null && jsonParse.getData().size() > 0) {
                                    LogUtil.i("PBTEST", "run: getUCloudRecByDeviceID() -> successful -> jsonParse.getData().size() > 0 ");
                                    // Exactly one message leaves this loop: success on the first
                                    // entry whose device id matches, or failure code 2 only when
                                    // the last entry also fails to match. With three entries and
                                    // no match, the failure is sent at i == 2.
                                    for (int i = 0; i < jsonParse.getData().size(); i++) {
                                        if (jsonParse.getData().get(i).getDevice_id() == nDeviceID) {
                                            LogUtil.i("PBTEST", "run: getUCloudRecByDeviceID() -> successful -> jsonParse.getData().size() > 0 ,存在ID:" + jsonParse.getData().get(i).getDevice_id());
                                            sendMsg(10302, 10000, 0);
                                            break;
                                        } else {
                                            if (i == jsonParse.getData().size() - 1) {
                                                sendFailureMsg(2);
                                            }
                                        }
                                    }
                                } else {
                                    sendFailureMsg(2);
                                }
                            }
                        } else if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                } else {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int error_code) {
                sendMsg(10302, 10001, error_code);
            }
        });
    }

    /**
     * Cancels all three cloud requests. Because each callback checks isCanceled, a request stopped
     * here posts no message to update the layouts hidden below.
     */
    private void stopGetCloudServiceInfo() {
        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
        OkHttpUtil.cancelCheckDeviceBandStatusNew();
        OkHttpUtil.cancelGetUCloudRecHostList();
        OkHttpUtil.cancelGetUCloudRecData();
        if (binding.llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
            binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
            binding.llNoOpenUcloudTips.setVisibility(View.GONE);
        }
        if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
            binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
        }
        if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
            binding.llEnterUcloudLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 点击日历监听切换到搜索视图监听
     */
    private void showReturnFormCalendarListener() {
        if (binding.calendarNormalPlayer != null) {
            // The calendar page is set from the shown date text, so it opens on the same date next
            // time.
            binding.calendarNormalPlayer.setPageForData(binding.tvRecordDate.getText().toString());
        }
        binding.llRecordCalendar.setVisibility(View.GONE);
        binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
        // The time ruler is restored only in time axis mode 1 after a successful search with at
        // least one segment.
        if (mIsTimeAxis && mRecPlayMode == 1 && mIsSuccessfullySearchRec) {//是否搜索到录像
            if (mSegmentFileList.size() != 0) {
                LogUtil.i("xdt_test_20201215", "3");
                binding.timerulerviewVertical.setVisibility(View.VISIBLE);
                searchRecordSucceed();
            }
        } else if (mIsTimeAxis && mRecPlayMode == 2 && mIsSuccessfullySearchRec) {//是否搜索到录像
            binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
        }
    }

    private List<HourPickers> mHourPickers;

    private void initOptionData() {
        mHourPickers.add(new HourPickers(0, getResources().getString(R.string.str_cloud_all_day)));
        // Adds 25 entries: id 0 is the whole day and ids 1 to 24 stand for hours 0 to 23, so an id
        // is the hour plus one (hour 13 gets id 14 with the label "13 " and the hour text). The
        // list is appended to, not reset, so a second call repeats every entry, and mHourPickers
        // must already exist.
        for (int i = 0; i < 24; i++) {
            mHourPickers.add(new HourPickers(i + 1, i + " " + getResources().getString(R.string.str_cloud_hour)));
        }
    }

}
