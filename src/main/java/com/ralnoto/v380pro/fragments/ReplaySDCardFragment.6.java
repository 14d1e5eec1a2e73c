package com.ralnoto.v380pro.fragments;

import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.ReplayAiTagAdapter;
import com.ralnoto.v380pro.adapters.ReplaySDCardAdapter;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.entities.SDCardRecFileInfo;
import com.ralnoto.v380pro.ui.CommonCalendarWithPeriodDialog;
import com.ralnoto.v380pro.ui.rulerview.bean.TimeSlot;
import com.ralnoto.v380pro.ui.rulerview.utils.DateUtils;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import com.ralnoto.v380pro.widgets.ScreenNameView;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * SD card replay page. It lists recordings for a chosen date and period as time ruler slots or an
 * event list, and labels each camera window on multi-eye devices.
 */
public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {

    private MediaPlayerActivity mActivity;
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private int mDeviceID;
    private Date mDate;
    private boolean mIsReplaying;
    private boolean mIsPortrait;
    private boolean mIsPlayVoice;

    private int mRecListPosition;
    private boolean mIsContainsMiniatureRec;

    private SDCardRecFileInfo mSdCardRecFileInfo;
    private List<SDCardRecFileInfo> mPeriodRecInfoList;
    private ReplaySDCardAdapter mReplaySDCardAdapter;
    private ReplayAiTagAdapter mReplayAiTagAdapter;
    private CommonCalendarWithPeriodDialog mCalendarWithPeriodDialog;

    private FrameLayout mLayoutMultiCamLabelRoot;
    private List<TextView> mTvMultiCamLabelList;
    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private final RealFourEyePlayContext mRealFourEyePlayContext;

    private boolean mIsNewDevice;
    private boolean mIsNeedRefreshEventList;
    private boolean mIsShareDevice;

    private int mCurrentScrollState;
    private ReplayTimeContext mReplayTimeContext;
    private int mAiStatus;
    private int mCameraMode;
    private int mAiFilterTag;
    private long lSelectedAiTagTimestamp;

    // 当前选择视角排序值
    private int mFourEyeViewerWnd;
    private int mThreeEyeScreenPos;
    private int mDoubleEyeViewerWnd;

    /**
     * Builds the ruler slots from mPeriodRecInfoList. It is applied only to new devices, and old
     * devices always clear the type 4 flag.
     */
    private void initRecTimeRulersView() {
        if (mIsNewDevice) {
            List<TimeSlot> slots = new ArrayList<>();
            List<TimeSlot> slotsForThreeRoute = new ArrayList<>();
            // The file count label appears only when beta mode, developer options and playback
            // time search are all switched on.
            if (mPeriodRecInfoList != null && GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsOpenSearchPlaybackTime) {
                binding.tvFileNum.setText("录像数量:" + mPeriodRecInfoList.size());
                binding.tvFileNum.setVisibility(View.VISIBLE);
            } else {
                binding.tvFileNum.setVisibility(View.GONE);
            }
            if (mPeriodRecInfoList != null && mPeriodRecInfoList.size() > 0) {
                for (SDCardRecFileInfo periodRecFileInfo : mPeriodRecInfoList) {
                    long startTime = periodRecFileInfo.getStartTime();
                    long end = periodRecFileInfo.getEndTime();
                    final long currentDayStartTimeMillis = DateUtils.getTodayStart(startTime);
                    int type = periodRecFileInfo.getRecordVideoInfo().getRecSegment().getnType();
                    LogUtil.d("ReplaySDCardFragment", "initRecTimeRulersView \n" +
                            "startTime = " + startTime +
                            "\nendTime = " + end +
                            "\ncurrentDayStartTimeMillis = " + currentDayStartTimeMillis +
                            "\ntype = " + type);
                    // The AI-tag override runs before the type checks below. A tagged record
                    // therefore becomes type 5 even if its segment type was 4 or 3, so it goes
                    // into the main slot list and does not raise mIsContainsMiniatureRec.
                    if (mAiStatus == 20 && mAiFilterTag != 0) {
                        if (periodRecFileInfo.getAiTag() != null && !periodRecFileInfo.getAiTag().isEmpty()) {
                            type = 5;
                        }
                    }
                    // A type 4 segment is the only thing that shows the recording and download
                    // setting buttons below.
                    if (type == 4) {
                        mIsContainsMiniatureRec = true;
                        TimeSlot timeSlot = new TimeSlot(currentDayStartTimeMillis, startTime, end, type);
                        slots.add(timeSlot);
                        continue;
                    }
                    // Type 3 segments are kept out of the main list and passed as the second
                    // argument to both rulers.
                    if (type == 3) {
                        TimeSlot timeSlot = new TimeSlot(currentDayStartTimeMillis, startTime, end, type);
                        slotsForThreeRoute.add(timeSlot);
                        continue;
                    }
                    TimeSlot timeSlot = new TimeSlot(currentDayStartTimeMillis, startTime, end, type);
                    slots.add(timeSlot);
                }
                // A position outside the list, for example -1, leaves the ruler's current time
                // where it was.
                if (mRecListPosition >= 0 && mRecListPosition < mPeriodRecInfoList.size()) {
                    final SDCardRecFileInfo rec = mPeriodRecInfoList.get(mRecListPosition);
                    long nvtStartTime = rec.getStartTime();
                    setTimeRulerViewCurrentTime(nvtStartTime);
                }
            } else {
                mIsContainsMiniatureRec = false;
            }
            LogUtil.d("ReplaySDCardFragment", "initRecTimeRulersView setVideoTimeSlot times size = " + slots.size());
            // Both rulers receive the same lists, so switching orientation shows identical slots.
            binding.timeRulerViewVertical.setVideoTimeSlot(slots, slotsForThreeRoute);
            binding.timeRulerViewHorizontal.setVedioTimeSlot(slots, slotsForThreeRoute);
            if (GlobalConfiguration.sIsSupportAiAlertService && mReplayAiTagAdapter != null) {
                mReplayAiTagAdapter.notifyDataSetChanged();
            }
            // The listener is attached after the slots are set.
            setTimeRulerListener();
        } else {
            mIsContainsMiniatureRec = false;
        }
        LogUtil.d("ReplaySDCardFragment", "initRecTimeRulersView mIsShareDevice = " + mIsShareDevice + "\nmIsContainsMiniatureRec = " + mIsContainsMiniatureRec);
        // For a shared device the recording setting stays hidden even when type 4 segments exist,
        // but the download setting is still shown.
        binding.tvRecordingSetting.setVisibility(mIsContainsMiniatureRec && !mIsShareDevice ? View.VISIBLE : View.GONE);
        binding.tvDownloadSetting.setVisibility(mIsContainsMiniatureRec ? View.VISIBLE : View.GONE);
    }

    /**
     * The adapter is created once and keeps the same list reference. Later calls only reattach it
     * and the scroll listener.
     */
    private void initEventGroup() {
        // 事件组ListView
        if (mReplaySDCardAdapter == null) {
            mReplaySDCardAdapter = new ReplaySDCardAdapter(mActivity, mPeriodRecInfoList, new ReplaySDCardAdapter.RecFileClickListener() {
                @Override
                public void onRecFileClicked(boolean isEditMode, int i) {
                    LogUtil.d("ReplaySDCardFragment", "onRecFileClicked isEditMode = " + isEditMode +
                            ", position = " + i);
                    // Clicks are ignored unless the SD card tab is the selected one.
                    if (mActivity != null && !mActivity.isReplaySDCardTabSelected()) {
                        LogUtil.w("ReplaySDCardFragment", "onRecFileClicked: not is SDCard page.");
                        return;
                    }
                    if (i < 0 || i >= mPeriodRecInfoList.size()) {
                        return;
                    }
                    // Clicking the entry that is already replaying does nothing, so playback is
                    // not restarted from its beginning.
                    if (mRecListPosition == i && mIsReplaying) {
                        return;
                    }
                    final SDCardRecFileInfo recFileInfo = mPeriodRecInfoList.get(i);
                    if (recFileInfo != null) {
                        // The AI tag selection and seek bar are cleared before startReplay, so the
                        // new file does not inherit the previous file's position. Old devices pass
                        // null instead of an NVT start time.
                        lSelectedAiTagTimestamp = 0L;
                        resetSeekbarProgress();
                        LogUtil.d("ReplaySDCardFragment_AiTag", "startReplay 00, lSelectedAiTagTimestamp = " + lSelectedAiTagTimestamp);
                        startReplay(i, recFileInfo,
                                mIsNewDevice ? recFileInfo.getRecordVideoInfo().getRecSegment().getNvtStartTime() : null);
                        // The player operation bar is not forced visible in double mode.
                        if (!isDoubleMode()) {
                            showOrHidePlayerOperationBar(true);
                        }
                    }
                }

                @Override
                public void onRecFileLongClicked(int i) {
                    LogUtil.d("ReplaySDCardFragment", "onRecFileLongClicked position = " + i);
                }
            });
        }
        binding.tgvRec.setAdapter(mReplaySDCardAdapter);
        binding.tgvRec.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                LogUtil.d("ReplaySDCardFragment", "onScrollStateChanged scrollState = " + i);
                mCurrentScrollState = i;
                // Refreshes flagged during scrolling are applied only once the list is idle, so
                // rows are not rebound while in motion.
                if (mCurrentScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mIsNeedRefreshEventList) {
                    updateRecFileDownloadProgress(0, null);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogUtil.d("ReplaySDCardFragment", "onScroll firstVisibleItem = " + firstVisibleItem + "\n" +
                        "visibleItemCount = " + visibleItemCount + "\n" +
                        "totalItemCount = " + totalItemCount);
                // The bottom operation bar is shown or hidden according to the first visible row
                // on every scroll callback.
                showOrHideBottomOperationBar(firstVisibleItem);
            }
        });
    }

    private void initPlayerBackSeekBar() {
        binding.seekbarPlayer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                LogUtil.d("ReplaySDCardFragment", "onProgressChanged");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                LogUtil.d("ReplaySDCardFragment", "onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is sent only when the finger lifts, not on every progress change.
                // Progress is on the 0 to 100 scale set below.
                seekToReplay(mSdCardRecFileInfo, seekBar.getProgress());
            }
        });
        binding.seekbarPlayer.setMax(100);
        binding.seekbarPlayer.setProgress(0);
    }

    private void initSeekBarTimeLayout() {
        // The start and end time labels of the seek bar are shown only for new devices.
        if (mIsNewDevice) {
            binding.tvSeekbarStartTime.setVisibility(View.VISIBLE);
            binding.tvSeekbarEndTime.setVisibility(View.VISIBLE);
        } else {
            binding.tvSeekbarStartTime.setVisibility(View.GONE);
            binding.tvSeekbarEndTime.setVisibility(View.GONE);
        }
    }

    private void initCalendarWithPeriodDialog() {
        mDate = new Date();
        // The first search covers the current date with period 0 to 24, and the dialog opens on
        // that same date.
        setSearchRecFileDate(mDate, 0, 24);
        mCalendarWithPeriodDialog = new CommonCalendarWithPeriodDialog(mActivity, mDate,
                mReplayTimeContext.getTimeZone(),
                new CommonCalendarWithPeriodDialog.OnDateChangeListener() {
                    @Override
                    public void onDateChange(Date date, int startPeriod, int endPeriod) {
                        changeDate(date, startPeriod, endPeriod);
                    }
                });
        mCalendarWithPeriodDialog.setTimezoneLabel(getReplayTimezoneLabel());
    }

    private void initMultiCamLabel() {
        View view = binding.getRoot();
        mTvMultiCamLabelList = new ArrayList<>();
        // The four channel label views are stored in index order 0 to 3, and
        // updateMultiCamLabelTxt writes label i into entry i.
        mTvMultiCamLabelList.add((TextView) view.findViewById(R.id.tv_cam_channel0));
        mTvMultiCamLabelList.add((TextView) view.findViewById(R.id.tv_cam_channel1));
        mTvMultiCamLabelList.add((TextView) view.findViewById(R.id.tv_cam_channel2));
        mTvMultiCamLabelList.add((TextView) view.findViewById(R.id.tv_cam_channel3));
        mLayoutMultiCamLabelRoot = (FrameLayout) view.findViewById(R.id.cl_multi_eye_cam_label_root);
    }

    private void updateMultiCamLabelTxt() {
        // Mode 1 gives 2 labels, treble mode gives 3, and four or three-four mode gives 4. Any
        // other mode keeps -1 and returns without touching the labels.
        int eyeCount = -1;
        if (mCameraMode == 1) {
            eyeCount = 2;
        } else if (isTrebleMode()) {
            eyeCount = 3;
        } else if (isFourMode() || isThreeFourMode()) {
            eyeCount = 4;
        }
        if (eyeCount <= 0) {
            return;
        }
        // Labels are filled by index, so the list must hold at least eyeCount views. With eyeCount
        // 4 all four channel views are used.
        if (mTvMultiCamLabelList != null && mTvMultiCamLabelList.size() >= eyeCount) {
            // The device id comes from DeviceInfo when present, otherwise from the LoginHandle,
            // otherwise it is 0.
            int nDeviceId = 0;
            if (mDeviceInfo != null) {
                nDeviceId = mDeviceInfo.getnDevID();
            } else if (mLoginHandle != null) {
                nDeviceId = mLoginHandle.getnDeviceID();
            }
            IoTDevAbility ioTDevAbility = mDeviceInfo != null ? mDeviceInfo.getDevAbility() : null;
            int vsPos = ioTDevAbility != null ? ioTDevAbility.getVsPos() : 0;
            int videoSlicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
            boolean isNoSplicingMultiChannelDevice = ioTDevAbility != null ? ioTDevAbility.isNoSplicingMultiChannelDevice() : false;
            boolean isThreeZoomFourDevice = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);
            // first channel that supports zoom control, 0 if none
            int zoomCrop = 0;
            if (isThreeZoomFourDevice && ioTDevAbility != null) {
                // Only channels 0 to 2 are checked. The first match wins, so 0 is also the result
                // when channel 0 itself supports zoom.
                for (int i = 0; i < 3; i++) {
                    if (ioTDevAbility.isSupportZoomCtrl(i)) {
                        zoomCrop = i;
                        break;
                    }
                }
            }
            LogUtil.d("ReplaySDCardFragment", "updateMultiCamLabelTxt: vsPos=" + vsPos + ", " + videoSlicing + ", " +
                    isNoSplicingMultiChannelDevice + ", " + isThreeZoomFourDevice + ", " + zoomCrop + "\n" + ioTDevAbility);
            for (int i = 0; i < eyeCount; i++) {
                int vsChn = HSDisplayUtils.getVsChn(vsPos, videoSlicing, i, isThreeZoomFourDevice, zoomCrop);
                boolean isZoomCrop = isThreeZoomFourDevice && HSDisplayUtils.isThreeZoomFourScenesZoomCrop(vsPos, zoomCrop, i);
                LogUtil.d("ReplaySDCardFragment", "updateMultiCamLabelTxt: vsChn=" + vsChn + ", isZoomCrop=" + isZoomCrop);
                // A zoom-crop window is named as channel 3 instead of its vsChn.
                String name = ScreenNicknameUtils.getScreenNickname(mActivity, nDeviceId, ioTDevAbility, vsPos, videoSlicing, isNoSplicingMultiChannelDevice, isZoomCrop ? 3 : vsChn, isThreeZoomFourDevice);
                mTvMultiCamLabelList.get(i).setText(name);
            }
            // The default window is the four-eye one. Double-eye devices use their own window.
            // Triple-eye devices first map the screen position to a channel and then to a window.
            int viewerWnd = mFourEyeViewerWnd;
            if (Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(vsPos)) {
                viewerWnd = mDoubleEyeViewerWnd;
            } else if (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(vsPos)) {
                int vsChn = ScreenNicknameUtils.getVsChn(vsPos, mThreeEyeScreenPos);
                viewerWnd = HSDisplayUtils.getViewerWnd(vsPos, vsChn);
            }
            binding.screenNameView.initData(nDeviceId, vsPos, viewerWnd);
            binding.screenNameView.collapse(false);
            binding.screenNameView.setItemClickListener(new ScreenNameView.ItemClickListener() {
                @Override
                public void onItemClicked(ScreenNameView.ItemInfo itemInfo) {
                    // vsPos is captured when the labels are built, so clicks follow the layout
                    // from that call until the next update.
                    if (Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(vsPos)) {
                        if (mIsPortrait) {
                            mRealDoubleEyePlayContext.portraitSwitchSingleScreen(itemInfo.viewerWnd);
                        } else {
                            mRealDoubleEyePlayContext.landscapeSwitchSingleScreen(itemInfo.viewerWnd);
                        }
                    } else if (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(vsPos)) {
                        if (mIsPortrait) {
                            mRealThreeEyePlayContext.portraitSwitchSingleScreen(itemInfo.viewerWnd);
                        } else {
                            mRealThreeEyePlayContext.landscapeSwitchSingleScreen(itemInfo.viewerWnd);
                        }
                    } else {
                        if (mIsPortrait) {
                            mRealFourEyePlayContext.portraitSwitchScreen(itemInfo.viewerWnd);
                        } else {
                            mRealFourEyePlayContext.landscapeSwitchSingleScreen(itemInfo.viewerWnd);
                        }
                    }
                }
            });

        }
    }

    private void initPlayModeLayout() {
        // Old devices always use the event group list. New devices restore the mode last saved for
        // this device id: 0 means the time ruler, and any other value means the event group.
        int nRecPlayMode = 1;
        if (mIsNewDevice) {
            nRecPlayMode = SPUtil.getLastCardReplayMode(mActivity, mDeviceID);
            LogUtil.d("ReplaySDCardFragment", "initPlayModeLayout lastReplayMode = " + nRecPlayMode);
            binding.tvTimeRulerViewMode.setVisibility(View.VISIBLE);
            if (nRecPlayMode == 0) {
                showTimeRulerMode();
            } else {
                showEventGroupMode();
            }
        } else {
            binding.tvTimeRulerViewMode.setVisibility(View.GONE);
            showEventGroupMode();
        }
        binding.ivVoiceSetting.setSelected(mIsPlayVoice);
    }

    private void initTimeRulerDownloadLayout() {
        // The download bar only displays progress. It cannot be clicked, focused or dragged, and
        // its value runs from 0 to 100.
        hideTimeRulerRecDownloadProgressLayout();
        binding.seekbarDownloadProgress.setMax(100);
        binding.seekbarDownloadProgress.setClickable(false);
        binding.seekbarDownloadProgress.setEnabled(false);
        binding.seekbarDownloadProgress.setFocusable(false);
    }

    private void initBottomOperationBar() {
        // Both setting buttons start hidden and only appear once initRecTimeRulersView finds a
        // type 4 segment.
        mIsContainsMiniatureRec = false;
        binding.tvRecordingSetting.setVisibility(View.GONE);
        binding.tvDownloadSetting.setVisibility(View.GONE);
    }
}
