package com.ralnoto.v380pro.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.entities.AiTagInfo;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceTimezoneRepository;
import com.ralnoto.v380pro.ui.CommonCalendarWithPeriodDialog;
import com.ralnoto.v380pro.utils.CloudReplayTimeUtils;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.playerState.realFourEye.FourCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyeContextInfo;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {
    private DeviceInfo mDeviceInfo;
    private MediaPlayerActivity mActivity;
    private HSMediaPlayer mHSMediaPlayer;
    private LoginHandle mLoginHandle;
    private int mBindStatus;
    private Date mDate;
    private int mTimezoneDeviceId;
    private int mStartPeriod;
    private int mEndPeriod;
    private int mVideoSplicing;
    private boolean mTimezoneReady;
    private long mCloudQueryGeneration;
    private int mCloudQueryUserId;
    private int mCloudQueryAppMode;
    private long mCloudEntryGeneration;
    private DeviceTimezoneRepository.Request mTimezoneRequest;
    private ReplayTimeContext mReplayTimeContext;
    private boolean mHasSelectedReplayDate;
    private boolean mAwaitingCloudService;
    private List<TextView> mTvMultiCamLabelList;
    private FrameLayout mLayoutMultiCamLabelRoot;


    private boolean mIsMultiCamLabelVisible;

    private final RealFourEyePlayContext mRealFourEyePlayContext;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private final FourCamTvVisibleState mFourCamTvVisibleState;
    private int mCameraMode;
    private boolean mIsShowReplayGuide;
    private boolean mIsOnPause;
    private boolean mIsOpenPicInPic;
    private boolean mIsPortrait;
    private int mDoubleChannelDisplayMode;
    private int mDoubleChannelModeType;
    private int mDoubleChannelMainWindowChn;
    private int mDoubleChannelPicInPicPos;
    private boolean mIsSearchingRecData;

    private CommonCalendarWithPeriodDialog mCalendarWithPeriodDialog;

    public long getCloudQueryGeneration() {
        return mCloudQueryGeneration;
    }

    public long getCloudEntryGeneration() {
        return mCloudEntryGeneration;
    }

    /**
     * This requires both the entry generation and the full query currency check, so either kind of
     * invalidation rejects the result.
     */
    public boolean isCloudEntryCurrent(long expectedEntryGeneration, int deviceId) {
        return expectedEntryGeneration == mCloudEntryGeneration
                && isCloudQueryCurrent(mCloudQueryGeneration, deviceId);
    }

    /**
     * A query result is current only if it matches the query generation, the device, the
     * logged-in user and app mode, and the cloud replay tab is still selected.
     */
    public boolean isCloudQueryCurrent(long expectedGeneration, int expectedDeviceId) {
        // A null binding means the view is gone, so results arriving after the view is destroyed
        // are rejected here.
        return expectedGeneration == mCloudQueryGeneration
                && binding != null
                && mDeviceInfo != null
                && mDeviceInfo.getnDevID() == expectedDeviceId
                && mActivity.isReplayCloudTabSelected()
                && mCloudQueryUserId == GlobalDefines.sLoginUserId
                && mCloudQueryAppMode == GlobalDefines.sAPPMode;
    }

    private void invalidateCloudQuery() {
        // Bumping the generation makes every pending timezone callback, loading-dialog cancel and
        // stamped message fail isCloudQueryCurrent, so late results are dropped.
        mCloudQueryGeneration++;
        // The user and app mode are saved with the generation, so a later login or mode switch
        // also makes results from this query stale.
        mCloudQueryUserId = GlobalDefines.sLoginUserId;
        mCloudQueryAppMode = GlobalDefines.sAPPMode;
        mIsSearchingRecData = false;
        cancelRefreshCountDownTimer();
        if (mTimezoneRequest != null) {
            mTimezoneRequest.cancel();
            mTimezoneRequest = null;
        }
    }

    private void requestCloudTimezone(boolean showLoading, Runnable runnable) {
        // When this returns early, the runnable is never run and no loading dialog is shown.
        if (binding == null
                || mDeviceInfo == null
                || !mActivity.isReplayCloudTabSelected()) {
            return;
        }
        // These are captured before the async load because the callbacks must compare against the
        // query that started them, not the one current when they fire.
        final long generation = mCloudQueryGeneration;
        final int deviceId = mDeviceInfo.getnDevID();
        mIsSearchingRecData = true;
        if (showLoading && !mIsShowReplayGuide) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    // A cancel from an older dialog must not invalidate a newer query, so it is
                    // ignored once stale.
                    if (!isCloudQueryCurrent(generation, deviceId)) {
                        return;
                    }
                    invalidateCloudQuery();
                    changeViewEnable(true);
                }
            });
        }
        // The login handle is passed only when its result is 256; any other handle is replaced by
        // null.
        LoginHandle loginHandle = mLoginHandle != null
                && mLoginHandle.getnResult() == 256
                ? mLoginHandle : null;
        mTimezoneRequest = DeviceTimezoneRepository.getInstance(mActivity)
                .load(mDeviceInfo, loginHandle, result -> mBaseFragmentHandler.post(() -> {
                    if (!isCloudQueryCurrent(generation, deviceId)) {
                        return;
                    }
                    mTimezoneRequest = null;
                    mIsSearchingRecData = false;
                    ReplayTimeContext nextContext = ReplayTimeContext.resolve(
                            result.hasValue() ? result.getValue() : null,
                            TimeZone.getDefault());
                    // A timezone change is only detected for the same device. On a device switch
                    // the old context belongs to another device and is not compared.
                    boolean sameDevice = mTimezoneDeviceId == deviceId;
                    boolean timezoneChanged = sameDevice
                            && !mReplayTimeContext.getTimeZone().hasSameRules(nextContext.getTimeZone());
                    // The previous date is split into fields with the old context before it is
                    // replaced. The same calendar day is then rebuilt in the new zone, rather than
                    // keeping the same instant, which could fall on another day.
                    ReplayTimeContext.DateFields previous = mDate != null
                            ? mReplayTimeContext.getDateFields(mDate) : null;
                    // Playback, seekbar and list were laid out in the old zone, so they are
                    // cleared before the context switches.
                    if (timezoneChanged) {
                        stopReplay();
                        resetSeekbarProgress();
                        resetRecList();
                    }
                    // A new device drops the chosen date, so the search falls back to today in the
                    // device's zone.
                    if (!sameDevice) {
                        mHasSelectedReplayDate = false;
                    }
                    mReplayTimeContext = nextContext;
                    mTimezoneDeviceId = deviceId;
                    mTimezoneReady = true;
                    Date searchDate = mHasSelectedReplayDate && previous != null
                            ? nextContext.date(previous.getYear(), previous.getMonthOneBased(),
                            previous.getDayOfMonth())
                            : nextContext.today(System.currentTimeMillis());
                    setSearchRecFileDate(searchDate, mStartPeriod, mEndPeriod);
                    if (mCalendarWithPeriodDialog != null) {
                        mCalendarWithPeriodDialog.setTimeZone(nextContext.getTimeZone());
                        mCalendarWithPeriodDialog.updateCalendarSilently(searchDate);
                    }
                    // This dismisses whenever showLoading is set, even though the dialog was
                    // skipped while the replay guide showed.
                    if (showLoading) {
                        mActivity.dismissLoadingDialog();
                    }
                    // The runnable runs only after mReplayTimeContext, mDate and the calendar
                    // reflect the new zone.
                    runnable.run();
                    // The list is re-queried only when the zone changed and the runnable did not
                    // start a search itself. It also requires that nothing is waiting on cloud
                    // service and that the bind status is 20.
                    if (timezoneChanged && !mIsSearchingRecData && !mAwaitingCloudService
                            && mBindStatus == 20) {
                        startGetCurrentSelectedDayRecFile(mDate, mStartPeriod, mEndPeriod);
                    }
                    updateCloudTimezoneUi();
                }));
    }

    @Override
    public void sendMsg(int msgWhat, int msgArg1, int msgArg2) {
        // Cloud query messages go through the bundle path so they carry the generation. Other
        // messages keep the base behaviour.
        if (isCloudQueryMessage(msgWhat)) {
            sendMsgWithBundle(msgWhat, msgArg1, msgArg2, new Bundle());
        } else {
            super.sendMsg(msgWhat, msgArg1, msgArg2);
        }
    }

    @Override
    public void sendMsgWithBundle(int msgWhat, int msgArg1, int msgArg2, Bundle bundle) {
        if (isCloudQueryMessage(msgWhat)) {
            // The stamp is the generation at send time, so a handler can compare it with
            // isCloudQueryCurrent when the message is processed.
            bundle.putLong("cloud_query_generation", mCloudQueryGeneration);
        }
        super.sendMsgWithBundle(msgWhat, msgArg1, msgArg2, bundle);
    }

    private String getReplayTimezoneLabel() {
        return mReplayTimeContext.getTimezoneLabelIfDifferent(
                TimeZone.getDefault(), System.currentTimeMillis());
    }

    private String timezonePeriodTitle(String baseTitle, UCloudRecFileInfo recInfo) {
        return CloudReplayTimeUtils.periodTitle(
                baseTitle, recInfo, mReplayTimeContext, TimeZone.getDefault(),
                System.currentTimeMillis());
    }

    private void updateAiTimezoneLabel(AiTagInfo aiTagInfo, UCloudRecFileInfo recInfo) {
        ReplayTimeContext recordContext = CloudReplayTimeUtils.recordContext(recInfo,
                mReplayTimeContext);
        String hour = recordContext.formatUtc("HH", aiTagInfo.getAiTimestamp());
        // "HH" yields 00..23, so the plain index is the hour of the record's local day.
        int index = Integer.parseInt(hour);
        // A record with its own timezone gets a separate index range per offset and DST
        aiTagInfo.setPeriodIndex(recordContext != mReplayTimeContext
                ? index + (((recInfo.getTimeZoneOffset() / 60000 + 720) * 3 + recInfo.getDst()) * 24 + 24)
                : index);
        aiTagInfo.setPeriodTitle(
                timezonePeriodTitle(hour + ":00", recInfo));
        aiTagInfo.setAiTime(recordContext.formatUtc("HH:mm", aiTagInfo.getAiTimestamp()));
    }

    private RealFourEyePlayContext.OnStateChange getOnRealFourEyeStateChange() {
        return new RealFourEyePlayContext.OnStateChange() {
            @Override
            public void onStateChange(RealFourEyePlayContext.RealFourStateTag oldStateTag, RealFourEyePlayContext.RealFourStateTag newStateTag
                    , RealFourEyeContextInfo newInfo) {
                int doubleChannelModeType = newInfo.getDoubleChannelModeType();
                int doubleChannelMainWindowChn = newInfo.getDoubleChannelMainWindowChn();
                LogUtil.d("ReplayCloudFragment", "getOnRealFourEyeStateChange onStateChange [" + oldStateTag + "] -> [" + newStateTag + "]  newInfo:" + newInfo + " mIsOnPause:" + mIsOnPause);
                // State changes while paused are ignored entirely, including a switch to
                // TagUnknown.
                if (mIsOnPause) return;
                // TagUnknown turns the four-eye context off, and no window, layout or label update
                // follows.
                if (newStateTag == RealFourEyePlayContext.RealFourStateTag.TagUnknown) {
                    mFourCamTvVisibleState.setApplyFourEyeContext(false);
                    return;
                }
                // Leaving TagUnknown re-applies the saved picture-in-picture position before the
                // layout is updated.
                if (oldStateTag == RealFourEyePlayContext.RealFourStateTag.TagUnknown) {
                    mFourCamTvVisibleState.setApplyFourEyeContext(true);
                    setPicInPicOriginPos();
                }
                updatePlayerMainWinChn(newStateTag, doubleChannelMainWindowChn);
                // This passes the field rather than the new value, because updatePlayerMainWinChn
                // has already replaced any negative channel.
                updateFourEyePlayerBorderVisible(mDoubleChannelMainWindowChn);
                updatePlayerSubViewType(doubleChannelModeType);
                handlePlayerPortraitDoubleClick(newStateTag);
                mIsOpenPicInPic = RealFourEyePlayContext.isPicInPicState(newStateTag);
                updateRelateUI(newStateTag);
            }


            private void updatePlayerMainWinChn(RealFourEyePlayContext.RealFourStateTag newStateTag, int doubleChannelMainWindowChn) {
                int mCurMainWindowChn = mDoubleChannelMainWindowChn;
                // A negative channel from the state means "unchanged", so the current main window
                // is kept.
                if (doubleChannelMainWindowChn < 0) {
                    doubleChannelMainWindowChn = mCurMainWindowChn;
                }
                // The view update and zoom reset happen only on a real change. The field is still
                // updated when no fisheye view exists.
                if (doubleChannelMainWindowChn != mDoubleChannelMainWindowChn) {
                    mDoubleChannelMainWindowChn = doubleChannelMainWindowChn;
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        resetZoomView();
                        mHSMediaPlayer.getGLFisheyeView().updateScale();
                    }
                }
            }

            private void updatePlayerSubViewType(int doubleChannelModeType) {
                if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                    mHSMediaPlayer.getGLFisheyeView().setFourPortraitGridType(0);
                    mHSMediaPlayer.getGLFisheyeView().setSubViewType(doubleChannelModeType);
                    // The sub-view type is always re-applied, but zoom is reset only when the mode
                    // type differs. The field is stored even without a view.
                    if (doubleChannelModeType != mDoubleChannelModeType) {
                        resetZoomView();
                    }
                }
                mDoubleChannelModeType = doubleChannelModeType;
            }


            private void handlePlayerPortraitDoubleClick(RealFourEyePlayContext.RealFourStateTag newStateTag) {
                // Each portrait single state shows its channel 0..3 full screen. Any other state
                // leaves full screen.
                switch (newStateTag) {
                    case TagPortraitSingle0State:
                        HSDisplayViewContext.setFullScreen(true, 0);
                        resetZoomView();
                        break;
                    case TagPortraitSingle1State:
                        HSDisplayViewContext.setFullScreen(true, 1);
                        resetZoomView();
                        break;
                    case TagPortraitSingle2State:
                        HSDisplayViewContext.setFullScreen(true, 2);
                        resetZoomView();
                        break;
                    case TagPortraitSingle3State:
                        HSDisplayViewContext.setFullScreen(true, 3);
                        resetZoomView();
                        break;
                    default:
                        HSDisplayViewContext.setFullScreen(false, 0);
                        break;

                }
            }

            private void updateRelateUI(RealFourEyePlayContext.RealFourStateTag newStateTag) {
                // Landscape states force this button set, and portrait states leave these buttons
                // untouched here.
                if (!newStateTag.tagIsPortrait) {
                    binding.ivAdjustFull.setVisibility(View.INVISIBLE);
                    binding.ivPictureCtrlFull.setVisibility(View.VISIBLE);
                    binding.ivSwitchFull.setVisibility(View.INVISIBLE);
                    binding.ivGunBallDisplayModeFull.setVisibility(View.GONE);
                }
                updateFourCamLabel(newStateTag);
                binding.screenNameView.setSelectedViewerWnd(mDoubleChannelMainWindowChn);
                // A single-window state uses the screen name view instead of the per-camera
                // labels. Multi-window states collapse it and follow mIsMultiCamLabelVisible.
                if (RealFourEyePlayContext.isSingleTag(newStateTag)) {
                    mLayoutMultiCamLabelRoot.setVisibility(View.GONE);
                    binding.screenNameView.setVisibility(View.VISIBLE);

                } else {
                    binding.screenNameView.collapse(false);
                    binding.screenNameView.setVisibility(View.GONE);
                    mLayoutMultiCamLabelRoot.setVisibility(mIsMultiCamLabelVisible ? View.VISIBLE : View.GONE);
                }
            }

            private void resetZoomView() {
                if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                    mHSMediaPlayer.getGLFisheyeView().resetZoomView();
                }
            }

            private void updateFourCamLabel(RealFourEyePlayContext.RealFourStateTag newStateTag) {
                // Labels beyond the list size get no visibility update.
                for (int i = 0; i < mTvMultiCamLabelList.size(); i++) {
                    boolean tagVisible = RealFourEyePlayContext.getFourCamTextViewVisible(newStateTag, i);
                    mTvMultiCamLabelList.get(i).setVisibility(tagVisible ? View.VISIBLE : View.INVISIBLE);
                    mTvMultiCamLabelList.get(i).requestLayout();
                    mTvMultiCamLabelList.get(i).invalidate();
                }

            }

            private void setPicInPicOriginPos() {
                SharedPreferences appSharePreferences = SPUtil.getAppSharePreferences(mActivity);
                // The position is stored per device. Without a saved value it defaults to 8, and
                // nothing is applied when the preferences are null.
                String KEY_PIC_IN_PIC_POS = "key_double_channel_pic_in_pic_pos_" + mRealFourEyePlayContext.getDeviceId();
                if (appSharePreferences != null) {
                    int originPos = appSharePreferences.getInt(KEY_PIC_IN_PIC_POS, 8);
                    mDoubleChannelPicInPicPos = originPos;
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setPicInPicPosition(originPos);
                    }
                }
            }
        };
    }


    /**
     * 根据实际情况隐藏或显示切换通道和切换画面模式按钮
     */
    private void checkShouldShowGunBallButtons() {
        // These buttons only appear in double mode in landscape. Otherwise all three are removed
        // from layout.
        if (isDoubleMode() && !mIsPortrait) {
            if (mDoubleChannelDisplayMode == 1) {//切换画面：画中画
                binding.ivGunBallDisplayModeFull.setImageResource(R.drawable.selector_replay_btn_switch_picture_in_picture);
            } else {//切换画面：双画面
                binding.ivGunBallDisplayModeFull.setImageResource(R.drawable.selector_replay_btn_switch_double_picture);
            }
            // Three-camera devices never show the display mode button.
            binding.ivGunBallDisplayModeFull.setVisibility(isThreeCam() || isRealThreeCam() ? View.GONE : View.VISIBLE);
            // Camera mode 1 shows the buttons only in display mode 2; otherwise only camera modes 3 and 4 show them
            boolean shouldShowGunBallButtons = mCameraMode == 1 ?
                    mDoubleChannelDisplayMode == 2
                    : mCameraMode == 3 || mCameraMode == 4;

            LogUtil.d("ReplayCloudFragment", "checkShouldShowGunBallButtons mDoubleChannelDisplayMode:" + mDoubleChannelDisplayMode + " mIsOpenPicInPic:" + mIsOpenPicInPic + " videoSplicing:" + mVideoSplicing + " mCameraMode:" + mCameraMode + " shouldShowGunBallButtons:" + shouldShowGunBallButtons);
            if (shouldShowGunBallButtons) {
                binding.ivSwitchFull.setVisibility(View.VISIBLE);
                binding.ivPictureCtrlFull.setVisibility(View.VISIBLE);
            } else {
                binding.ivSwitchFull.setVisibility(View.INVISIBLE);
                binding.ivPictureCtrlFull.setVisibility(View.INVISIBLE);
            }
        } else {
            binding.ivGunBallDisplayModeFull.setVisibility(View.GONE);
            binding.ivSwitchFull.setVisibility(View.GONE);
            binding.ivPictureCtrlFull.setVisibility(View.GONE);
        }
    }


    /**
     * 更新三目对应窗口的边框显示
     */
    private void updateThreeEyePlayerBorderVisible(int chn) {
        if (mHSMediaPlayer == null || mHSMediaPlayer.getGLFisheyeView() == null) {
            return;
        }
        // Channel -1 means no border, and it is also forced when the three-eye context is not
        // applied.
        if (!mRealThreeEyePlayContext.isApply() || chn == -1) {
            mHSMediaPlayer.getGLFisheyeView().setDrawBorderChannel(-1);
            return;
        }
        // Borders are only drawn for three-ball splicing. Other splicing values clear them.
        if (!Defines.isThreeBallDevice(mRealThreeEyePlayContext.getVideoSplicing())) {
            mHSMediaPlayer.getGLFisheyeView().setDrawBorderChannel(-1);
            return;
        }
        RealThreeEyePlayContext.RealThreeStateTag curStateTag = mRealThreeEyePlayContext.getCurStateTag();
        LogUtil.d("ReplayCloudFragment", "updateThreeEyePlayerBorderVisible channel[" + chn + "]");
        // Only these layouts draw a border on the selected channel.
        switch (curStateTag) {
            case TagPortraitVerticalThreeWithThumbState:
            case TagPortraitVerticalThreeState:
            case TagLandscapeTwoMergeState:
            case TagLandscapeTwoMergeWithPicInPicState:
            case TagPortraitPinState:
            case TagPortraitReversePinState:
                mHSMediaPlayer.getGLFisheyeView().setDrawBorderChannel(chn);
                break;
            default:
                mHSMediaPlayer.getGLFisheyeView().setDrawBorderChannel(-1);
                break;

        }
    }

    /**
     * 更新四目对应窗口的边框显示
     */
    private void updateFourEyePlayerBorderVisible(int chn) {
        if (mHSMediaPlayer == null || mHSMediaPlayer.getGLFisheyeView() == null) {
            return;
        }
        if (!mRealFourEyePlayContext.isApply() || chn == -1) {
            mHSMediaPlayer.getGLFisheyeView().setDrawBorderChannel(-1);
            return;
        }

        RealFourEyePlayContext.RealFourStateTag curStateTag = mRealFourEyePlayContext.getCurStateTag();
        LogUtil.d("ReplayCloudFragment", "updateFourEyePlayerBorderVisible channel[" + chn + "], curStateTag=" + curStateTag);
        // Only the grid and vertical-four layouts draw a border on the selected channel.
        switch (curStateTag) {
            case TagPortraitGridState:
            case TagPortraitVerticalFourState:
            case TagLandscapeGridState:
                mHSMediaPlayer.getGLFisheyeView().setDrawBorderChannel(chn);
                break;
            default:
                mHSMediaPlayer.getGLFisheyeView().setDrawBorderChannel(-1);
                break;

        }
    }

}
