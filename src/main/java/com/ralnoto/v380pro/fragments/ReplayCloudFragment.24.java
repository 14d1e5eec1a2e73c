package com.ralnoto.v380pro.fragments;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.UCloudPlayInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.ad.AdControl;
import com.ralnoto.v380pro.adapters.PreviewRecentRecordingsAdapter;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.utils.CloudStorageCacheManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.DoubleCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.FourCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.ThreeCamTvVisibleState;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {
    private HSMediaPlayer mHSMediaPlayer;
    private DeviceInfo mDeviceInfo;
    private int mDeviceID;
    private MediaPlayerActivity mActivity;
    private UCloudRecFileInfo mUCloudRecFileInfo;

    private int mAction;
    private int mBindStatus;

    private Controller mGuideController;
    private List<UCloudRecFileInfo> mPeriodRecInfoList;
    private boolean mIsFirstEnter;
    private int mCurPlayType;
    private boolean mIsTimeBarMoving;
    private boolean mIsPortrait;
    private int mMode;
    private boolean mIsPanoDevice;
    private boolean mIsShowReplayGuide;
    private boolean mIsSearchingRecData;
    private boolean mIsFirstReplay;
    private int mRecListPosition;
    private boolean mIsEnterOperation;
    private boolean mIsLockFileSelected;
    private boolean mIsNeedChangeToEventGroup;
    private boolean mIsShowAppRatingByDeveloper;
    private boolean mIsReplaying;
    private boolean mIsExpandBottomLayout;
    private SimpleDateFormat mDateFormatPlayer;
    private int mCurrentFistPosition; //当前录像列表第一项的位置
    private int mCurrentLastPosition; //当前录像列表最后一项的位置

    private long lSelectedAiTagTimestamp;
    private float mPlaySpeed;

    /**
     * Continues playback with the next file in mPeriodRecInfoList, which sits at a lower index
     * than the current one. Every path that does not return ends in stopReplay(): no player, no
     * current file, an empty list, position 0 or out of range, no usable next entry, or a null
     * DataBean after switching.
     */
    private void playNextRecFile() {
        if (mRecListPosition > 0
                && mHSMediaPlayer != null
                && mUCloudRecFileInfo != null
                && mPeriodRecInfoList != null
                && mPeriodRecInfoList.size() > 0) {
            lSelectedAiTagTimestamp = 0;
            long currentRecFileStartTime = mUCloudRecFileInfo.getStartTime();
            long currentRecFileEndTime = mUCloudRecFileInfo.getEndTime();
            LogUtil.d("ReplayCloudFragment", "playNextRecFile \ncurrentRecFileStartTime = "
                    + currentRecFileStartTime + "\ncurrentRecFileEndTime = " + currentRecFileEndTime);
            int recListPosition = mRecListPosition;
            if (recListPosition > 0 && recListPosition < mPeriodRecInfoList.size()) {
                UCloudRecFileInfo nextRecFileInfo = null;
                // Walks toward index 0. It stops at the first entry that starts less than 60 s
                // (times are in ms) before the current file ends and is not wholly inside the
                // current file's range. If none matches, the loop exits with recListPosition at -1
                // and nextRecFileInfo still holding the index-0 entry.
                while (--recListPosition >= 0) {
                    nextRecFileInfo = mPeriodRecInfoList.get(recListPosition);
                    long nextRecFileStartTime = nextRecFileInfo.getStartTime();
                    long nextRecFileEndTime = nextRecFileInfo.getEndTime();
                    LogUtil.d("ReplayCloudFragment", "playNextRecFile \ncurrentRecFileEndTime = " + currentRecFileEndTime
                            + "\nnextRecFileStartTime = " + nextRecFileStartTime);
                    // An entry starting after the current end always passes the first test,
                    // because the difference is negative. For example, with the current end at
                    // 100000 and the next start at 50000, the gap is 50000, which is under 60000
                    // and so passes.
                    if (currentRecFileEndTime - nextRecFileStartTime < 60 * 1000
                            && (nextRecFileStartTime < currentRecFileStartTime
                            || nextRecFileEndTime > currentRecFileEndTime)) {
                        break;
                    }
                }
                if (nextRecFileInfo != null && nextRecFileInfo.getDataBean() != null) {
                    UCloudRecFileJsonParse.DataBean nextDataBean = nextRecFileInfo.getDataBean();
                    String iP = GlobalDefines.getTargetPlayBackIP(nextDataBean.getBucket_index());
                    int port = GlobalDefines.getTargetPlayBackPort(nextDataBean.getBucket_index());
                    int playType;
                    if (isMiniaturePlay(nextRecFileInfo.getDataBean())) {
                        playType = 3;//缩略图播放
                    } else {
                        playType = 1;
                    }

                    // The running session is continued only if the play type is unchanged and the
                    // file has either a slice list or a non-empty IP with a non-zero port.
                    // Otherwise a full startReplay() from offset 0 is done instead.
                    if ((nextRecFileInfo.getSliceInfoList() != null
                            || !TextUtils.isEmpty(iP) && port != 0) && playType == mCurPlayType) {

                        // The fields below are read from mUCloudRecFileInfo after this call, not
                        // from nextRecFileInfo.
                        setCurrentRePlayInfo(recListPosition, nextRecFileInfo);
                        UCloudRecFileJsonParse.DataBean dataBean = mUCloudRecFileInfo.getDataBean();
                        if (dataBean != null) {
                            byte[] sKey = null;
                            // A null or empty share key leaves sKey null.
                            if (dataBean.getShare_key() != null && dataBean.getShare_key().length() > 0) {
                                sKey = Base64.decode(dataBean.getShare_key(), Base64.NO_WRAP);
                            }
                            LogUtil.d("ReplayCloudFragment", "playNextRecFile continuePlayNextUCloudRec");
                            UCloudPlayInfo ucloudPlayInfo = new UCloudPlayInfo();
                            ucloudPlayInfo.setFileId(dataBean.getId());
                            ucloudPlayInfo.setPlayTimestamp(dataBean.getServer_time());
                            ucloudPlayInfo.setIp(iP);
                            ucloudPlayInfo.setPort(port);
                            ucloudPlayInfo.setPlayType(playType);
                            ucloudPlayInfo.setSpeed(mPlaySpeed);
                            ucloudPlayInfo.setsKey(sKey);
                            ucloudPlayInfo.setS3Url(GlobalDefines.sS3Url);
                            ucloudPlayInfo.setBucketConfig(mUCloudRecFileInfo.getBucketConfig());
                            ucloudPlayInfo.setTimeZoneOffset(mUCloudRecFileInfo.getTimeZoneOffset());
                            ucloudPlayInfo.setDst(mUCloudRecFileInfo.getDst());
                            ucloudPlayInfo.setKeyPrefix(mUCloudRecFileInfo.getKeyPrefix());
                            ucloudPlayInfo.setSliceInfoList(mUCloudRecFileInfo.getSliceInfoList());
                            if (mUCloudRecFileInfo.getBucketConfig() != null) {
                                ucloudPlayInfo.setLocalDir(CloudStorageCacheManager.getCacheDir(mActivity, mUCloudRecFileInfo.getBucketConfig().getHost(), mUCloudRecFileInfo.getBucketConfig().getName()));
                            }
                            mHSMediaPlayer.continuePlayNextUCloudRec(ucloudPlayInfo);
                            long recTimeLength = dataBean.getRec_time_length();
                            // The length is in seconds and Date takes ms. For example, 90 becomes
                            // new Date(90000) before formatting.
                            String endTime = mDateFormatPlayer.format(new Date(recTimeLength * 1000));
                            ((FragmentReplayCloudBinding) binding).tvSeekbarEndTime.setText(endTime);
                            return;
                        }
                    } else {
                        LogUtil.d("ReplayCloudFragment", "playNextRecFile startReplay 10");
                        startReplay(recListPosition, nextRecFileInfo, 0);
                        return;
                    }
                }
            }
        }
        LogUtil.e("ReplayCloudFragment", "playNextRecFile stopReplay");
        stopReplay();
    }

    public int getCurrentFistPosition() {
        return mCurrentFistPosition;
    }

    public void setCurrentFistPosition(int currentPosition) {
        this.mCurrentFistPosition = currentPosition;
    }

    public int getCurrentLastPosition() {
        return mCurrentLastPosition;
    }

    public void setCurrentLastPosition(int currentPosition) {
        this.mCurrentLastPosition = currentPosition;
    }

    /**
     * Takes a time packed as HHmmss in an int, so leading zeros are lost. For example, 194029
     * gives "19" and 94029 gives "09". Four or fewer digits, such as 4029 (00:40:29), give "00",
     * and more than six digits give "23".
     */
    private String getRecFileTimeBucket(int startTime) {
        //开始时间形式如194029，返回小时部分如19
        String strStartTime = String.valueOf(startTime);
        String timeBucket = "00";
        if (strStartTime.length() <= 4) {
            timeBucket = "00";
        } else if (strStartTime.length() == 5) {
            timeBucket = "0" + strStartTime.substring(0, 1);
        } else if (strStartTime.length() == 6) {
            timeBucket = strStartTime.substring(0, 2);
        } else {
            timeBucket = "23";
        }
        LogUtil.d("ReplayCloudFragment", "getRecFileTimeBucket timeBucket: " + timeBucket);
        return timeBucket;
    }

    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;//双目 视角
    private final DoubleCamTvVisibleState mDoubleCamTvVisibleState;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;//三目 视角
    private final ThreeCamTvVisibleState mThreeCamTvVisibleState;
    private final RealFourEyePlayContext mRealFourEyePlayContext;//四目 视角
    private final FourCamTvVisibleState mFourCamTvVisibleState;


    //清除回播的音频缓存
    private void clearAudioCache() {
        if (mHSMediaPlayer != null) {
            mHSMediaPlayer.clearAudioCache();
        }
    }

    /**
     * An expanded bottom layout takes priority, so that tap does not toggle the operation bar.
     */
    private void handlePlayerSingleTap() {
        if (mIsExpandBottomLayout) {
            expandBottomLayout();
        } else {
            showOrHidePlayerOperationBar();
        }
    }

    private boolean isToolBarVisible() {
        return ((FragmentReplayCloudBinding) binding).clPlayerOperationBar.getVisibility() == View.VISIBLE;
    }

    private void showOrHidePlayerOperationBar() {
        showOrHidePlayerOperationBar(false);
    }

    /**
     * Passing isAutoHide = true never hides. It always takes the show branch, even when the bar is
     * already visible.
     */
    private void showOrHidePlayerOperationBar(boolean isAutoHide) {
        LogUtil.d("ReplayCloudFragment", "showOrHidePlayerOperationBar isPortrait = " + mIsPortrait);
        // Pending 10315 and 10801 messages are dropped first, so a delay posted by an earlier show
        // cannot fire against the new state.
        mBaseFragmentHandler.removeMessages(10315);
        mBaseFragmentHandler.removeMessages(10801);
        boolean isShowToolbar;
        if (((FragmentReplayCloudBinding) binding).clPlayerOperationBar.getVisibility() == View.VISIBLE && !isAutoHide) {
            // In landscape, a tap while the time bar is being dragged leaves the bar up. This
            // return comes after the messages were removed, so no new 10315 is posted and the
            // multi-lens visible states are not updated.
            if (mIsTimeBarMoving && !mIsPortrait) {
                return;
            }
            isShowToolbar = false;
            ((FragmentReplayCloudBinding) binding).clPlayerOperationBar.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
            ((FragmentReplayCloudBinding) binding).clPlayerOperationBar.setVisibility(View.GONE);
            ((FragmentReplayCloudBinding) binding).llPlayerOperationBarRight.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
            ((FragmentReplayCloudBinding) binding).llPlayerOperationBarRight.setVisibility(View.GONE);
            ((FragmentReplayCloudBinding) binding).llSpeedCtrl.setVisibility(View.GONE);
            if (mIsReplaying) {
                ((FragmentReplayCloudBinding) binding).ivPlayCenter.setVisibility(View.GONE);
            }
            if (((FragmentReplayCloudBinding) binding).llPlaySpeedTips.getVisibility() == View.VISIBLE) {
                ((FragmentReplayCloudBinding) binding).llPlaySpeedTips.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_alpha_out));
                ((FragmentReplayCloudBinding) binding).llPlaySpeedTips.setVisibility(View.GONE);
            }
            dismissPlayModeSetting();
            refreshBottomOperationBarLayout(false);
        } else {
            isShowToolbar = true;
            if (mIsPortrait) {
                ((FragmentReplayCloudBinding) binding).llPanoDeviceDisplayModeSettingLayout.setVisibility(mIsPanoDevice ? View.VISIBLE : View.GONE);
            } else {
                ((FragmentReplayCloudBinding) binding).llPanoDeviceDisplayModeSettingLayoutHorizontal.setVisibility(mIsPanoDevice && mMode == 1 ? View.VISIBLE : View.GONE);

                // The four-lens check comes first, so the three-four mode also uses the four-lens
                // context.
                if (isFourMode() || isThreeFourMode()) {
                    if (mRealFourEyePlayContext.isApply()) {
                        mRealFourEyePlayContext.setAgainCurState();
                    }
                } else if (isTrebleMode()) {
                    if (mRealThreeEyePlayContext.isApply()) {
                        mRealThreeEyePlayContext.setAgainCurState();
                    }
                } else if (isRealDoubleMode()) {
                    if (mRealDoubleEyePlayContext.isApply()) {
                        mRealDoubleEyePlayContext.setAgainCurState();
                    }
                } else {
                    checkShouldShowGunBallButtons();
                }
            }
            initPlaySpeedView();
            // The slide-in animation is set only on a hidden-to-visible change, so it does not
            // replay on a bar that is already showing.
            if (((FragmentReplayCloudBinding) binding).clPlayerOperationBar.getVisibility() != View.VISIBLE) {
                ((FragmentReplayCloudBinding) binding).clPlayerOperationBar.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
            }
            ((FragmentReplayCloudBinding) binding).clPlayerOperationBar.setVisibility(View.VISIBLE);
            if (((FragmentReplayCloudBinding) binding).llPlayerOperationBarRight.getVisibility() != View.VISIBLE) {
                ((FragmentReplayCloudBinding) binding).llPlayerOperationBarRight.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
            }
            ((FragmentReplayCloudBinding) binding).llPlayerOperationBarRight.setVisibility(View.VISIBLE);
            // The centre play icon is not shown over a loading indicator. Mode 0 checks
            // connectingDialogLayout and other modes check lavRecPlayerProgressbar.
            if (SPUtil.getLastCloudReplayMode(mActivity, mDeviceID) == 0) {
                if (((FragmentReplayCloudBinding) binding).connectingDialogLayout.getVisibility() != View.VISIBLE) {
                    ((FragmentReplayCloudBinding) binding).ivPlayCenter.setVisibility(View.VISIBLE);
                }
            } else {
                if (((FragmentReplayCloudBinding) binding).lavRecPlayerProgressbar.getVisibility() != View.VISIBLE) {
                    ((FragmentReplayCloudBinding) binding).ivPlayCenter.setVisibility(View.VISIBLE);
                }
            }
            refreshBottomOperationBarLayout(true);
        }
        // Synced from the actual view visibility after either branch.
        mDoubleCamTvVisibleState.setLandscapeToolsBarVisible(isToolBarVisible());
        mDoubleCamTvVisibleState.setPortraitToolsBarVisible(isToolBarVisible());
        mThreeCamTvVisibleState.setLandscapeToolsBarVisible(isToolBarVisible());
        mThreeCamTvVisibleState.setPortraitToolsBarVisible(isToolBarVisible());
        mFourCamTvVisibleState.setLandscapeToolsBarVisible(isToolBarVisible());
        mFourCamTvVisibleState.setPortraitToolsBarVisible(isToolBarVisible());

        if (isShowToolbar) {
            // Only a show schedules 10315, 3000 ms later.
            mBaseFragmentHandler.sendEmptyMessageDelayed(10315, 3000);
        }
    }

    /**
     * Restarts the 3000 ms delay of message 10315 without changing visibility.
     */
    private void extendedShowPlayerOperationBar() {
        LogUtil.d("ReplayCloudFragment", "extendedShowPlayerOperationBar");
        mBaseFragmentHandler.removeMessages(10315);
        mBaseFragmentHandler.sendEmptyMessageDelayed(10315, 3000);
    }

    private long mCloudEntryGeneration;
    private boolean mApplyingCloudEntry;
    private boolean mAwaitingCloudService;
    private boolean mSuppressCloudReplayPromotions;
    private boolean mTimezoneReady;
    private boolean mReuseTimezoneForNextSearch;

    /**
     * All entry flags are reset synchronously. The actual entry work runs only in the callback of
     * requestCloudTimezone, after the timezone request returns.
     */
    public void startAction(int bindStatus, int action, PreviewRecentRecordingsAdapter.ItemInfo info) {
        // Incremented on every entry.
        mCloudEntryGeneration++;
        mAwaitingCloudService = false;
        invalidateCloudQuery();
        mSuppressCloudReplayPromotions = false;
        mTimezoneReady = false;
        mReuseTimezoneForNextSearch = false;
        refreshUnlockOfficialPlanTipsLayout();
        initDeviceInfo();
        requestCloudTimezone(true, () -> {
            mReuseTimezoneForNextSearch = true;
            mApplyingCloudEntry = true;
            // mApplyingCloudEntry is true only while startActionWithTimezone runs, and finally
            // clears it even if that call throws.
            try {
                startActionWithTimezone(bindStatus, action, info);
            } finally {
                mApplyingCloudEntry = false;
            }
            // The tips layout is refreshed both before the timezone request and after the entry
            // has been applied.
            refreshUnlockOfficialPlanTipsLayout();
        });
    }

    private void startActionWithTimezone(int bindStatus, int action, PreviewRecentRecordingsAdapter.ItemInfo info) {
        LogUtil.d("ReplayCloudFragment_AiTag", "startAction  isFirstEnter = " + mIsFirstEnter
                + ", bindStatus = " + bindStatus + ", action = " + action);
        if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsAppRatingAlwaysOn) {
            mIsShowAppRatingByDeveloper = true;
        }
        AdControl.initRewardVideoAdControlParam(mActivity.getApplicationContext());
        mIsFirstReplay = true;
        mIsEnterOperation = true;
        initDeviceInfo();

        refreshGLFisheyeView(false);

        initAiDetectionLayout();
        // The first entry does the full setup and the guide. Later entries take one of the
        // branches below.
        if (mIsFirstEnter) {
            mIsFirstEnter = false;
            showReplayGuidePage();
            setBindStatus(bindStatus);
            setAction(action);
            setActionInfo(info);
            showCloudReplayView();
            initShareRecFunction();
        } else {
            LogUtil.d("ReplayCloudFragment_AiTag", "startAction \n"
                    + "mDeviceID = " + mDeviceID
                    + "\nmDeviceInfo.getnDevID() = " + mDeviceInfo.getnDevID()
                    + "\naction = " + action + "\nmAction = " + mAction
                    + "\nmIsLockFileSelected = " + mIsLockFileSelected);
            // A device ID of 0 is treated as "not yet set" rather than as a device change, so
            // resetData() is skipped in that case.
            if (mDeviceID != 0 && mDeviceID != mDeviceInfo.getnDevID()) {
                setBindStatus(bindStatus);
                setAction(action);
                setActionInfo(info);
                resetData();
                initShareRecFunction();
            } else if (mBindStatus == bindStatus && mAction == action
                    && action != 2
                    && action != 3
                    && action != 4
                    && action != 10) {
                //重新开始一轮请求
                refreshAiAlertServiceStatus();
                startRefreshRecDataByTimer(1);
            } else if (action == 9) {
                openCloudService();
            } else {
                // Action 10 also marks the view to switch to the event group.
                if (action == 10) {
                    mIsNeedChangeToEventGroup = true;
                }
                setBindStatus(bindStatus);
                setAction(action);
                setActionInfo(info);
                initCloudRecordView();
            }
        }
        // 4G flow is queried for 4G device models, except for the "HsXMPlCD" model.
        if (mDeviceInfo != null && GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) && !"HsXMPlCD".equals(mDeviceInfo.getModel())) {
            LogUtil.d("ReplayCloudFragment", "doInOnResume query4GFlow");
            mActivity.query4GFlow(mBaseFragmentHandler, String.valueOf(mDeviceInfo.getnDevID()));
        }
    }

    private void showReplayGuidePage() {
        mIsShowReplayGuide = SPUtil.isShowReplayGuide(mActivity);
        LogUtil.d("ReplayCloudFragment", "showReplayGuidePage mIsShowReplayGuide = " + mIsShowReplayGuide);
        // The preference is cleared before the guide is shown, so the guide appears at most once
        // even if it is never dismissed.
        if (mIsShowReplayGuide) {
            SPUtil.setShowReplayGuide(mActivity, false);
            // The navigation bar is hidden under the guide only when the activity has no visible
            // navigation bar.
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
                                    // Tapping anywhere on the guide or on its button closes it.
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
                            LogUtil.d("ReplayCloudFragment", "onShowed");
                            if (BaseActivity.getDarkModeStatus(mActivity)) {
                                mActivity.setStatusBarColor(R.color.color_invariant_FF0D0D0D);
                            } else {
                                mActivity.setStatusBarColor(R.color.color_invariant_FF818181);
                            }
                        }

                        @Override
                        public void onRemoved(Controller controller) {
                            LogUtil.d("ReplayCloudFragment", "onRemoved");
                            // Restores the normal status bar colour set over in onShowed.
                            mActivity.setStatusBarColor(R.color.ColorForeground);
                        }
                    })
                    .show();
        }
    }

    private void closeReplayGuidePage() {
        mIsShowReplayGuide = false;
        // mGuideController is nulled after removal, so a second call here would fail on the null.
        mGuideController.remove();
        mGuideController = null;
        // Light status and navigation bar flags are restored only outside dark mode.
        if (!BaseActivity.getDarkModeStatus(mActivity)) {
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        LogUtil.d("ReplayCloudFragment", "closeReplayGuidePage mIsSearchingRecData = " + mIsSearchingRecData);
        // A search that is still running gets its loading dialog back after the guide closes.
        // Cancelling that dialog stops the record data fetch. Mode 0 uses the .pag animation
        // variant.
        if (mIsSearchingRecData) {
            if (SPUtil.getLastCloudReplayMode(mActivity, mDeviceID) == 0) {
                mActivity.showLoadingDialog(false, "",
                        "vid_loading_1_nor_64.pag", new LoadingDialog.LoadingDialogOnCancelListener() {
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

    public void doOnInitMultiPlayer() {
        LogUtil.d("ReplayCloudFragment", "doOnInitMultiPlayer");
        // Player 0 is bound only while the fragment is resumed. Otherwise the call only logs.
        if (isResumed()) {
            initPlayer(mActivity.mMultiPlayer.getPlayer(0));
        } else {
            LogUtil.d("ReplayCloudFragment", "doOnInitMultiPlayer else");
        }
    }
}
