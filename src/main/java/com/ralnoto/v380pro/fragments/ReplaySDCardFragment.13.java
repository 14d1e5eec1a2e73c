package com.ralnoto.v380pro.fragments;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.SDCardRecFileInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.AiObject;
import com.ralnoto.v380pro.ui.CommonCalendarWithPeriodDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {
    private boolean mIsFirstEnter; // 首次进入此页面，需要判断是否显示回放引导
    private SDCardRecFileInfo mSdCardRecFileInfo;
    private int mRecListPosition; // 在录像时间轴上选中或当前播放的 tag 位置
    private int mDeviceID;
    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    private int mLoginResult;
    private int mBindStatus;
    private int mSearchRecYear;
    private int mSearchRecMonth;
    private int mSearchRecDay;
    private int mStartPeriod;
    private int mEndPeriod;
    private boolean mIsNewDevice;
    private boolean mIsPrivateMode;
    private boolean mIsPrivateModeNew;
    private HSMediaPlayer mHSMediaPlayer;
    private boolean mIsReplaying;
    private boolean mIsSearchingRecData; // 是否正在搜索录像数据
    private float mPlaySpeed;
    private Device4GCardInfo.DataBean mDevice4GDataBean;
    private Controller mGuideController;
    private boolean mIsShowReplayGuide;
    private Date mDate;
    private String mCurrentSelectedDate;
    private boolean mHasSelectedReplayDate;
    private MediaPlayerActivity mActivity;
    private ReplayTimeContext mReplayTimeContext;
    private int mTimezoneDeviceId;
    private boolean mSuppressCardReplayPromotions;
    private boolean mIsFirstReplay;
    private boolean mIsEnterOperation;
    private CommonCalendarWithPeriodDialog mCalendarWithPeriodDialog;
    private int mAiStatus;
    private AiObject mAiObject;
    private int mAiStatusRetryCount;
    // AI 告警展示相关变量
    private int mAiTagRecListPosition;
    private long lSelectedAiTagTimestamp;
    private int mAiFilterTag;
    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private final RealFourEyePlayContext mRealFourEyePlayContext;

    /**
     * Removes temporary copies left by a failed save. A null list does nothing. Each file is
     * handled on its own, so one failed delete does not stop the rest.
     */
    private void handleSaveFileFailed(List<String> tempFilePathsAfterCopy) {
        if (tempFilePathsAfterCopy != null) {
            for (int i = 0; i < tempFilePathsAfterCopy.size(); i++) {
                try {
                    File file = new File(tempFilePathsAfterCopy.get(i));
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void resetData() {
        mAiStatus = -1;
        mAiObject = null;
        // The AI status query gets two retries again after every reset.
        mAiStatusRetryCount = 2;
        mAiTagRecListPosition = 0;
        lSelectedAiTagTimestamp = 0;
        mAiFilterTag = 0;

        mPlaySpeed = SPUtil.getAOVPlaySpeed(mActivity);
        updatePlaySpeedUI(mPlaySpeed);

        // Recording is enabled only while the player progress animation is showing.
        binding.tvRecording.setEnabled(binding.lavRecPlayerProgressbar.getVisibility() == View.VISIBLE);
        // The old dialog is dropped before the call below so it no longer holds the previous
        // device's state.
        if (mCalendarWithPeriodDialog != null) {
            mCalendarWithPeriodDialog = null;
        }
        initCalendarWithPeriodDialog();
        setCurrentRePlayInfo(0, null);
        showSDCardReplayView();
        mDevice4GDataBean = null;
        changeDeviceStatusView(-1, false);
    }

    /**
     * The list is rebuilt before the time ruler and adapter read it.
     */
    private void resetRecList() {
        initList();
        initRecTimeRulersView();
        notifyAdapter();
    }

    private void showSDCardReplayView() {
        setDeviceID((mDeviceInfo != null) ? mDeviceInfo.getnDevID() : -1);
        // -257 stands in as the login result when there is no login handle. Only -277 leads to the
        // offline layout.
        setLoginResult((mLoginHandle != null) ? mLoginHandle.getnResult() : -257);
        setPrivateMode(mIsPrivateModeNew);
        initPlayerLayout();
        initCloudServiceInfo();
        if (mLoginResult == -277) {
            showDeviceOfflineLayout();
        } else {
            initSeekBarTimeLayout();
            initBottomOperationBar();
            initPlayModeLayout();
            initTimeRulerDownloadLayout();
            initCloudRecordTipsLayout();
            LogUtil.d("ReplaySDCardFragment", "showSDCardReplayView mIsPrivateMode = " + mIsPrivateMode);
            if (mIsPrivateMode) {
                showPrivateModeLayout();
            } else {
                showNormalModeLayoutAndSearchRecData();
            }
        }
        // Runs for both the offline and online layouts.
        initPlaySpeedView();
    }

    /**
     * 设置当前搜索录像的日期
     */
    private void setSearchRecFileDate(Date searchRecFileDate, int startPeriod, int endPeriod) {
        // A null date leaves every search field and the date label unchanged.
        if (searchRecFileDate != null) {
            mDate = searchRecFileDate;
            long millis = searchRecFileDate.getTime();
            long currentTimeMillis = System.currentTimeMillis();
            mCurrentSelectedDate = mReplayTimeContext.formatUtc("yyyy-MM-dd", millis);
            mStartPeriod = startPeriod;
            mEndPeriod = endPeriod;

            // Year, month and day come from the replay time zone, not the phone's default, so they
            // agree with the formatted date string.
            Calendar cal = Calendar.getInstance(mReplayTimeContext.getTimeZone());
            cal.setTime(mDate);
            mSearchRecYear = cal.get(Calendar.YEAR);
            // Calendar months are zero-based, so March comes back as 2 and is stored as 3.
            mSearchRecMonth = cal.get(Calendar.MONTH) + 1;
            mSearchRecDay = cal.get(Calendar.DAY_OF_MONTH);

            String todayDate = mReplayTimeContext.formatUtc("yyyy-MM-dd", currentTimeMillis);
            LogUtil.i("ReplaySDCardFragment", "setSearchRecFileDate mCurrentSelectedDate = " + mCurrentSelectedDate
                    + "\ntodayDate: " + todayDate
                    + "\nmStartPeriod = " + mStartPeriod
                    + "\nmEndPeriod = " + mEndPeriod
                    + "\nmSearchRecYear = " + mSearchRecYear
                    + "\nmSearchRecMonth = " + mSearchRecMonth
                    + "\nmSearchRecDay = " + mSearchRecDay
            );

            // Both sides are formatted the same way, so equal strings mean the same calendar day
            // in the replay zone. Today disables "next day", and later days only disable it when
            // they are in the future.
            if (mCurrentSelectedDate.equals(todayDate)) {
                binding.ivNextDayRec.setEnabled(false);
                binding.tvCurrentSelectedDate.setText(mActivity.getResources().getString(R.string.replay_today_rec));
            } else {
                binding.ivNextDayRec.setEnabled(!mReplayTimeContext.isFutureDay(mDate, currentTimeMillis));
                String date = mReplayTimeContext.formatUtc("MM-dd", mDate.getTime());
                binding.tvCurrentSelectedDate.setText(date);
            }
        }
    }

    public void startAction(int bindStatus, int action) {
        LogUtil.d("ReplaySDCardFragment", "startAction  isFirstEnter = " + mIsFirstEnter + ", bindStatus = " + bindStatus + ", action = " + action);
        // These per-entry flags are reset on every call, before any branch below reads them.
        mSuppressCardReplayPromotions = false;
        mIsFirstReplay = true;
        mIsEnterOperation = true;
        GlobalDefines.sIsNeedRefreshCardReplayDataAfterFormatCard = false;
        initDeviceInfo();
        // A different device invalidates the time zone found for the previous one. Its search is
        // cancelled, the chosen date is dropped, and times fall back to the phone's zone until the
        // new device's zone is known.
        if (mDeviceInfo != null && mTimezoneDeviceId != mDeviceInfo.getnDevID()) {
            cancelTimezoneSearch();
            mTimezoneDeviceId = 0;
            mHasSelectedReplayDate = false;
            mReplayTimeContext = ReplayTimeContext.phoneFallback();
        }
        updateTimezoneNotice();
        initAiDetectionLayout();
        updateMultiCamLabelTxt(); // 每次进入页面时刷新多目标签
        boolean isDoubleEyeSingle = false;
        boolean isTripleEyeSingle = false;
        int vsPos = 0;
        if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
            vsPos = mDeviceInfo.getDevAbility().getVsPos();
            isDoubleEyeSingle = Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(vsPos)
                    && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()
                    && mDeviceInfo.getDevAbility().getHDVsNum() == 1;
            isTripleEyeSingle = Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(vsPos)
                    && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()
                    && mDeviceInfo.getDevAbility().getHDVsNum() == 1;
        }
        // 4目/双目/三目单画面时默认显示全景
        // 双目/三目拼接设备没有单画面模式，直接隐藏切换按钮
        binding.tvSwitchScreen.setVisibility(isFourMode() || isTripleEyeSingle || isDoubleEyeSingle ? View.VISIBLE : View.GONE);
        if (isDoubleEyeSingle) {
            mRealDoubleEyePlayContext.portraitSwitchSingleScreen(0);
        } else if (isTripleEyeSingle) {
            // Triple-eye devices start on the viewer window that maps to channel 0 of this
            // splicing position, not on a fixed index.
            int viewerWnd = HSDisplayUtils.getViewerWnd(vsPos, ScreenNicknameUtils.getVsChn(vsPos, 0));
            mRealThreeEyePlayContext.portraitSwitchSingleScreen(viewerWnd);
        }
        if (isFourMode()) {
            mRealFourEyePlayContext.portraitSwitchScreen(0);
        }
        refreshGLFisheyeView(false);

        setAction(action);
        // The first entry also decides whether the guide shows. It builds the whole view with no
        // comparison against earlier state.
        if (mIsFirstEnter) {
            mIsFirstEnter = false;
            setIsNeedShowConnectTimeOutDialog(true);
            showReplayGuidePage();
            setBindStatus(bindStatus);
            showSDCardReplayView();
        } else {
            LogUtil.d("ReplaySDCardFragment", "startAction mDeviceID = " + mDeviceID + ", mDeviceInfo.getnDevID() = " + mDeviceInfo.getnDevID()
                    + "\nmIsPrivateMode = " + mIsPrivateMode + ", mIsPrivateModeNew = " + mIsPrivateModeNew);
            // This is the same device (mDeviceID 0 means none was set yet), with an unchanged
            // login result and private mode. Here only the service state is refreshed and records
            // are searched again. Any change goes through the full resetData path instead.
            if ((mDeviceID == 0 || mDeviceID == mDeviceInfo.getnDevID())
                    && (mLoginHandle == null || (mLoginResult == mLoginHandle.getnResult()))
                    && mIsPrivateMode == mIsPrivateModeNew
            ) {
                initCloudServiceInfo();
                refreshAiAlertServiceStatus();
                if (mBindStatus != bindStatus) {
                    setBindStatus(bindStatus);
                    initCloudRecordTipsLayout();
                }
                // No record search while the login result is -277 or the device is in private
                // mode, matching showSDCardReplayView.
                if (mLoginResult != -277 && !mIsPrivateModeNew) {
                    startGetRecDataNew(1);
                }
            } else {
                // The connection-timeout dialog is re-armed only when an actual device change
                // happened, not for a login or private-mode change.
                if (mDeviceID != 0 && mDeviceID != mDeviceInfo.getnDevID()) {
                    LogUtil.d("ReplaySDCardFragment", "startAction 切换了设备");
                    setIsNeedShowConnectTimeOutDialog(true);
                }
                setBindStatus(bindStatus);
                resetData();
            }
        }
        // This runs on every path, so the tips layout reflects the latest bind status and cloud
        // info.
        initCloudRecordTipsLayout();
        // 4G 设备查询流量信息
        if (mDeviceInfo != null
                && (GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel())
                || "HsXMPlCD".equals(mDeviceInfo.getModel()))) {
            LogUtil.d("ReplaySDCardFragment", "startAction query4GFlow");
            mActivity.query4GFlow(mBaseFragmentHandler, String.valueOf(mDeviceInfo.getnDevID()));
        }
    }

    private void showReplayGuidePage() {
        mIsShowReplayGuide = SPUtil.isShowReplayGuide(mActivity);
        LogUtil.d("ReplaySDCardFragment", "showReplayGuidePage mIsShowReplayGuide = " + mIsShowReplayGuide);
        // The stored flag is cleared before the guide is built, so it appears at most once even if
        // it is never closed normally.
        if (mIsShowReplayGuide) {
            SPUtil.setShowReplayGuide(mActivity, false);
            // The navigation bar is hidden while the guide covers the screen on activities that
            // have none visible.
            if (!mActivity.hasVisibleNavigationBar) {
                mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
            mGuideController = NewbieGuide.with(this)
                    .setLabel("replay_guide_page")
                    .addGuidePage(GuidePage.newInstance()
                            .setBackgroundColor(getResources().getColor(R.color.color_invariant_80000000))
                            .setLayoutRes(R.layout.layout_replay_guide)
                            .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                @Override
                                public void onLayoutInflated(View view, Controller controller) {
                                    ImageView ivGuidePicture = (ImageView) view.findViewById(R.id.iv_guide_picture);
                                    if (GlobalDefines.getLanguageType(mActivity).equals("cn")) {
                                        ivGuidePicture.setImageResource(R.drawable.preview_img_guide_timeline);
                                    } else {
                                        ivGuidePicture.setImageResource(R.drawable.preview_img_guide_timeline_en);
                                    }
                                    // Tapping anywhere on the overlay or the "known" button closes
                                    // the guide the same way.
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            closeReplayGuidePage();
                                        }
                                    });
                                    view.findViewById(R.id.tv_guide_known).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            closeReplayGuidePage();
                                        }
                                    });
                                }
                            }))
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {
                            LogUtil.d("ReplaySDCardFragment", "onShowed");
                            if (BaseActivity.getDarkModeStatus(mActivity)) {
                                mActivity.setStatusBarColor(R.color.color_invariant_FF0D0D0D);
                            } else {

                                mActivity.setStatusBarColor(R.color.color_invariant_FF818181);
                            }
                        }

                        @Override
                        public void onRemoved(Controller controller) {
                            LogUtil.d("ReplaySDCardFragment", "onRemoved");
                            mActivity.setStatusBarColor(R.color.ColorForeground);
                        }
                    })
                    .show();
        }
    }

    private void closeReplayGuidePage() {
        mIsShowReplayGuide = false;
        // Only reached from the guide's own click handlers, so the controller exists while the
        // guide is shown.
        mGuideController.remove();
        mGuideController = null;
        if (!BaseActivity.getDarkModeStatus(mActivity)) {
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        LogUtil.d("ReplaySDCardFragment", "closeReplayGuidePage mIsSearchingRecData = " + mIsSearchingRecData);
        // A record search that started while the guide was up had its loading dialog held back. It
        // is shown now, and cancelling it stops the search.
        if (mIsSearchingRecData) {
            // Mode 0 uses the animated loading resource. Other modes use the default loading
            // dialog.
            if (SPUtil.getLastCardReplayMode(mActivity, mDeviceID) == 0) {
                mActivity.showLoadingDialog(false, "", "vid_loading_1_nor_64.pag", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopGetRecData();
                    }
                });
            } else {
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopGetRecData();
                    }
                });
            }
        }
    }

    /**
     * Old and new devices seek differently. New devices start a fresh replay at a computed time.
     * Old ones either move the running player's progress or restart the file.
     */
    private void handleSeekbarStopTrackingTouch(SeekBar seekbar) {
        LogUtil.d("ReplaySDCardFragment", "handleSeekbarStopTrackingTouch");
        if (mIsNewDevice) {
            if (mSdCardRecFileInfo != null) {
                int progress = seekbar.getProgress();
                // Releasing at 99 or more is treated as the end of the file, so replay restarts
                // from the segment's own start time instead of seeking.
                if (progress >= 99) {
                    startReplay(mRecListPosition, mSdCardRecFileInfo, mSdCardRecFileInfo.getRecordVideoInfo().getRecSegment().getNvtStartTime());
                } else if (mLoginHandle != null) {
                    long startTime = mSdCardRecFileInfo.getStartTime();
                    long duration = mSdCardRecFileInfo.getDuration();
                    // The offset is proportional to the bar position. For example, startTime 1000,
                    // duration 600 and progress 50 give 1000 + 600*50/100 = 1300. Multiplying
                    // before dividing keeps the fraction that progress/100 would lose in integer
                    // maths.
                    long playTime = startTime + (duration * progress / 100);
                    LogUtil.d("ReplaySDCardFragment", "handleSeekbarStopTrackingTouch playTime = " + playTime);
                    NVTime seekBarChangeTime;
                    // Newer platforms seek without stopping first. Older platforms stop the
                    // current replay before a new one starts at the chosen time.
                    if(mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW){
                        seekBarChangeTime = playbackTime(playTime);
                    }
                    else
                    {
                        stopReplay();
                        seekBarChangeTime = new NVTime(playTime, false);
                    }
                    LogUtil.d("ReplaySDCardFragment", "startReplay 01");
                    startReplay(mRecListPosition, mSdCardRecFileInfo, seekBarChangeTime);
                }
            }
        } else {
            if (mSdCardRecFileInfo != null) {
                int nValue = seekbar.getProgress();
                LogUtil.d("ReplaySDCardFragment", "handleSeekbarStopTrackingTouch nValue = " + nValue);
                // Old devices restart the whole file from its beginning (null start time) when
                // released at the end. The bar is reset first so the UI matches.
                if (nValue >= 99) {
                    resetSeekbarProgress();
                    LogUtil.d("ReplaySDCardFragment", "startReplay 02");
                    startReplay(mRecListPosition, mSdCardRecFileInfo, null);
                } else {
                    // The progress is only moved on a player that is already replaying. Otherwise
                    // the file is started again.
                    if (mIsReplaying) {
                        mHSMediaPlayer.setPlayBackProgress(nValue);
                    } else {
                        LogUtil.d("ReplaySDCardFragment", "startReplay 03");
                        startReplay(mRecListPosition, mSdCardRecFileInfo, null);
                    }
                }
            }
        }
    }
}
