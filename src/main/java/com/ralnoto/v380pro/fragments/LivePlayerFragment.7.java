package com.ralnoto.v380pro.fragments;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PreviewRecentRecordingsAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewYtBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import java.lang.ref.WeakReference;
import java.util.List;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private static final String TAG = "LivePlayerFragment";

    private MediaPlayerActivity mActivity;
    private HSMultiPlayer mMultiPlayer;
    private boolean mIsRecording = false;
    private boolean mIsMultiMode = false;//是否显示了多屏界面
    /**
     * Static, so the last known zoom is shared by every instance of this fragment.
     */
    private static float mDeviceCurrentZoom = 1;

    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;

    private int mSelectedWindowIndex = 0; //当前选择的窗口
    private int mDoubleChannelMainWindowChn;
    private boolean mIsPortrait;
    private HidePortraitViewCountDownTimer mHidePortraitViewCountDownTimer;
    private List<TextView> mTv4GFlowList;
    private float mMinMultiple;
    private float mMultipleStep;
    private LayoutPreviewYtBinding mLayoutYtBinding;
    private int mSelectedPTZChannel;
    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private final RealFourEyePlayContext mRealFourEyePlayContext;
    private Device4GCardInfo mDevice4GCardInfo;
    private final List<PreviewRecentRecordingsAdapter.ItemInfo> mRecentRecordItemInfoList;
    private boolean mIsCloudPreRecord;
    private boolean mIsCloudOneCent;


    /**
     * Countdown whose only effect is in onFinish; the one-second ticks do nothing.
     */
    private static class HidePortraitViewCountDownTimer extends CountDownTimer {

        /**
         * The pending timer holds the fragment weakly, so a countdown still running does not keep
         * a closed fragment alive.
         */
        WeakReference<LivePlayerFragment> mWeakReference;

        public HidePortraitViewCountDownTimer(LivePlayerFragment playerFragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(playerFragment);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            LogUtil.i(TAG, "HidePortraitViewCountDownTimer -> onFinish()");
            LivePlayerFragment playerFragment = mWeakReference.get();
            if (playerFragment == null) {
                return;
            }
            // Hides the portrait views only when no zoom is being set and the stream popup is not
            // open. The binding check skips the call once the fragment's views are gone.
            if (!(playerFragment.mSettingZoom || (playerFragment.mStreamSelectPopupWindow != null && playerFragment.mStreamSelectPopupWindow.isShowing()))
                    && playerFragment.binding != null) {
                playerFragment.showOrHidePortraitView(false);
            }
        }
    }

    @Override
    protected void onClicked(View view) {
        LogUtil.d(TAG, "onClicked() called with: view = [" + view + "]");
        // One 500 ms click throttle covers every button here, so fast taps on different buttons
        // are also dropped.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.ibt_play || viewId == R.id.ibt_play_full) {
            clickPlay(mSelectedWindowIndex);
        } else if (viewId == R.id.ibt_voice || viewId == R.id.ibt_voice_full) {
            clickVoice();
        } else if (viewId == R.id.tv_stream || viewId == R.id.ll_stream_full) {
            clickChangeStream(view);
        } else if (viewId == R.id.ibt_change_multi || viewId == R.id.tv_change_multi_full) {
            clickChangeMulti();
        } else if (viewId == R.id.ibt_pre_page || viewId == R.id.ibt_pre_page_full) {
            clickSwitchPage(true, mIsMultiMode);
        } else if (viewId == R.id.ibt_next_page || viewId == R.id.ibt_next_page_full) {
            clickSwitchPage(false, mIsMultiMode);
        } else if (viewId == R.id.ibt_full_screen) {
            // Entering full screen hides the signal and battery row. The title tap below shows it
            // again before toggling back. Both assume mTv4GFlowList has an entry for
            // mSelectedWindowIndex.
            binding.llSignalAndBatteryInfo.setVisibility(View.GONE);
            mTv4GFlowList.get(mSelectedWindowIndex).setVisibility(View.GONE);
            mActivity.toggleScreen();
        } else if (viewId == R.id.tv_full_title) {
            binding.llSignalAndBatteryInfo.setVisibility(View.VISIBLE);
            mTv4GFlowList.get(mSelectedWindowIndex).setVisibility(View.GONE);
            mActivity.toggleScreen();
        } else if (viewId == R.id.tv_fit_screen) {
            clickScaleON();
        } else if (viewId == R.id.ibt_light_control_full) {
            clickLightCtrlFull();
        } else if (viewId == R.id.ibt_yt_full) {
            clickPtzCtrlFull();
        } else if (viewId == R.id.ibt_zoom_full) {
            clickZoomControlFull();
        } else if (viewId == R.id.ibt_focus_switch_full) {
            clickFocusSwitch();
        } else if (viewId == R.id.ibt_touch_alarm_full) {
            clickTouchAlarm(true, mSelectedWindowIndex);
        } else if (viewId == R.id.ibt_switch_full) {
            // Multi-eye display and unsynchronized split share the four-eye context. The
            // double-eye context takes no channel argument.
            if (isRealFourCamPlayMode() || isFourCamPlayMode()) {
                // 多目显示 和 非同步分割 都调用这个
                mRealFourEyePlayContext.landscapeClickImageSwitchBtn(mDoubleChannelMainWindowChn);
            } else if (isRealThreeCamPlayMode()) {
                // 三目显示
                mRealThreeEyePlayContext.landscapeClickImageSwitchBtn(mDoubleChannelMainWindowChn);
            } else if (isDoubleCamPlayMode()) {
                mRealDoubleEyePlayContext.landscapeClickImageSwitchBtn();
            } else {
                clickSwitchPicInPicDisplay();
            }
        } else if (viewId == R.id.ibt_screenshot_full) {
            clickScreenshot(false);
        } else if (viewId == R.id.ibt_recording_full) {
            clickRecording(false);
        } else if (viewId == R.id.ibt_picture_ctrl_full) {
            if (isRealFourCamPlayMode() || isFourCamPlayMode()) {
                if (isRealFourCamPlayMode() && mIsRecording && mMultiPlayer != null && mMultiPlayer.isHeightStream(mSelectedWindowIndex)) {
                    // 当前是实时四目，正在录像，当前正在高清流播放中，不允许打开画中画
                    return;
                }
                mRealFourEyePlayContext.landscapePicInPicEnableSwitch(mDoubleChannelMainWindowChn);
            } else if (isRealThreeCamPlayMode()) {
                mRealThreeEyePlayContext.landscapePicInPicEnableSwitch();
            }  else if (isDoubleCamPlayMode()) {
                mRealDoubleEyePlayContext.landscapePicInPicEnableSwitch();
            } else {
                clickOpenOrClosePicInPic();
            }
        } else if (viewId == R.id.ll_full_double_zoom) {
            clickZoomRouletteFull();
        } else if (viewId == R.id.ibt_more_full) {
            clickMoreFuncFull();
        } else if (viewId == R.id.ll_convenient_func_4g_recharge) {
            goTo4GRecharge(mDevice4GCardInfo);
        } else if (viewId == R.id.ll_convenient_func_housekeeping_assistant) {
            clickHousekeepingAssistant();
        } else if (viewId == R.id.ll_convenient_func_video_playback) {
            clickReplay(1, null);
        } else if (viewId == R.id.ll_convenient_func_more_settings) {
            gotoRemoteSetting(0);
        } else if (viewId == R.id.ll_convenient_func_integral_center) {
            mActivity.goToIntegral(3);
        } else if (viewId == R.id.tv_talk_about_it_later) {
            clickCloudServiceBindClose();
        } else if (viewId == R.id.tv_bind_now) {
            // Sends 0 as the device ID when no device info is loaded.
            mActivity.bindCloudService(mDeviceInfo != null ? mDeviceInfo.getnDevID() : 0);
        } else if (viewId == R.id.ibt_cloud_service_promotion_close) {
            clickCloudServicePromotionClose();
        } else if (viewId == R.id.tv_cloud_service_promotion_turn_on_now) {
            int did = mDeviceInfo != null ? mDeviceInfo.getnDevID() : 0;
            // Without a device ID nothing is requested.
            if (did == 0) {
                return;
            }
            if (mIsCloudPreRecord) {
                //预录版，请求绑定接口
                mActivity.showLoadDialog(false, false, BaseActivity.getDarkModeStatus(mActivity), getString(R.string.str_receiving), true, null);
                // The loading dialog appears first; the bind request runs 500 ms later on the
                // fragment handler.
                mBaseFragmentHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.bindCloudService(did);
                    }
                }, 500);
            } else {
                // The offer type sent with the payment-link request depends on whether the
                // one-cent promotion applies.
                mActivity.startGetH5PayLinkPreview(did, mIsCloudOneCent ? "penny" : "free");
            }
        } else if (viewId == R.id.cl_cloud_service_rec_one_day_fast) {
            // Acts only when recent recordings exist, and always passes the newest entry first in
            // the list.
            if (mRecentRecordItemInfoList != null && mRecentRecordItemInfoList.size() > 0) {
                clickReplay(2, mRecentRecordItemInfoList.get(0));
            }
        } else if (viewId == R.id.tv_cloud_service_rec_recent_recordings_see_all) {
            if (mRecentRecordItemInfoList != null && mRecentRecordItemInfoList.size() > 0) {
                clickReplay(3, mRecentRecordItemInfoList.get(0));
            }
        } else if (viewId == R.id.ibt_cloud_service_expired_close) {
            clickCloudServiceExpiredClose();
        } else if (viewId == R.id.tv_cloud_service_expired_immediately_renewal ||
                viewId == R.id.tv_cloud_service_promotion_turn_on_double_time) {
            mActivity.startGetH5PayLink();
        } else if (viewId == R.id.iv_integral) {
            mActivity.goToIntegral(3);

        } else if (viewId == R.id.iv_integral_close) {
            // 关闭积分入口
            closeIntegralEntrance();

        } else if (viewId == R.id.iv_integral_hide || viewId == R.id.iv_integral_hide_oversea) {
            // 显示积分入口
            showOrHideIntegralEntrance(true);

        } else if (viewId == R.id.iv_video_call) {
            clickVideoCall();
        } else if (viewId == R.id.cl_bottom_menu_yt || viewId == R.id.iv_yt_layout_pull_down) {
            clickYt();
        } else if (viewId == R.id.cl_bottom_menu_screenshot) {
            clickScreenshot(true);
        } else if (viewId == R.id.cl_bottom_menu_record) {
            clickRecording(true);
        } else if (viewId == R.id.cl_bottom_menu_more || viewId == R.id.iv_more_layout_pull_down) {
            clickMoreFunc();
        } else if (viewId == R.id.iv_unfold_zoom_roulette_view) {
            clickZoomRouletteUnfold();
        } else if (viewId == R.id.tv_preset_delete) {
            clickDeletePreset();
        } else if (viewId == R.id.tv_preset_edit) {
            clickEditPreset();
        } else if (viewId == R.id.tv_yt_channel_left || viewId == R.id.tv_yzw_channel_left) {
            changePTZSelectChannel(0);
        } else if (viewId == R.id.tv_yt_channel_right || viewId == R.id.tv_yzw_channel_right) {
            changePTZSelectChannel(1);
        } else if (viewId == R.id.view_yt_bg_click) {
            if (binding.clYtLayout.getVisibility() == View.VISIBLE) {
                setYtLayoutVisibility(false, true);
                if (mDeviceInfo != null) {
                    // Hiding the PTZ layout is saved per device ID, so the choice applies the next
                    // time this device is previewed.
                    SPUtil.setPreviewShowYT(mActivity, mDeviceInfo.getnDevID(), false);
                }
            }
        } else if (viewId == R.id.iv_screen_enlargement) {
            //放大显示
            if (!mIsPortrait || (mDoubleChannelMainWindowChn < 0)) {
                //竖屏才生效
                return;
            }
            // Read before toggling: the three- and four-eye branches apply the opposite of this
            // value and set the button state to match.
            boolean fullScreen = HSOpenGLESDisplayLibrary.isFullScreen();
            if (isDoubleCamPlayMode()) {
                // Single-screen state switches back to double-screen; otherwise the window
                // matching the device's splicing layout is enlarged.
                boolean singleTag = RealDoubleEyePlayContext.isSingleTag(mRealDoubleEyePlayContext.getCurStateTag());
                if (singleTag) {
                    mRealDoubleEyePlayContext.portraitSwitchDoubleScreen();
                } else {
                    // Missing login handle or capability data falls back to 0 for both splicing
                    // values.
                    int videoSplicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
                    int vsPos = mDeviceInfo != null && mDeviceInfo.getDevAbility() != null ? mDeviceInfo.getDevAbility().getVsPos() : 0;
                    int vsChnIndex = 0;
                    // A missing login handle or device info counts as a new platform, so the
                    // selected control channel is used directly.
                    if (mLoginHandle == null || mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        // 新平台
                        if (mDeviceInfo == null || mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            //平台类型为新平台，直接使用选择的通道就可以了
                            vsChnIndex = getControlChannel();
                        } else {
                            // Maps the splicing mode to a channel: modes 1 and 2 use channel 1, 3
                            // and 4 use channel 0, 5 and 6 use the PTZ channel picked in the UI.
                            // Any other mode keeps channel 0. The old-device branch below repeats
                            // this mapping.
                            if (videoSplicing == 1) {
                                vsChnIndex = 1;
                            }
                            if (videoSplicing == 2) {
                                vsChnIndex = 1;
                            }
                            if (videoSplicing == 3) {
                                vsChnIndex = 0;
                            }
                            if (videoSplicing == 4) {
                                vsChnIndex = 0;
                            }
                            if (videoSplicing == 5) {
                                vsChnIndex = mSelectedPTZChannel;
                            }
                            if (videoSplicing == 6) {
                                vsChnIndex = mSelectedPTZChannel;
                            }
                        }
                    } else {
                        //老设备
                        if (videoSplicing == 1) {
                            vsChnIndex = 1;
                        }
                        if (videoSplicing == 2) {
                            vsChnIndex = 1;
                        }
                        if (videoSplicing == 3) {
                            vsChnIndex = 0;
                        }
                        if (videoSplicing == 4) {
                            vsChnIndex = 0;
                        }
                        if (videoSplicing == 5) {
                            vsChnIndex = mSelectedPTZChannel;
                        }
                        if (videoSplicing == 6) {
                            vsChnIndex = mSelectedPTZChannel;
                        }
                    }
                    // Converts the splice position, mode and channel into the display window to
                    // show on its own.
                    int viewerWnd = HSDisplayUtils.getViewerWnd(vsPos, videoSplicing, vsChnIndex);
                    LogUtil.d(TAG,"onClicked: vsPos=" + vsPos + ", videoSplicing=" + videoSplicing + ", vsChn=" + vsChnIndex + ", viewerWnd=" + viewerWnd);
                    mRealDoubleEyePlayContext.portraitSwitchSingleScreen(viewerWnd);
                }
                // The button is selected after switching to single-screen and deselected after
                // returning to double-screen.
                mLayoutYtBinding.ivScreenEnlargement.setSelected(!singleTag);
            } else if (isRealThreeCamPlayMode()) {
                mRealThreeEyePlayContext.parsePortraitState(!fullScreen, mDoubleChannelMainWindowChn);
                mLayoutYtBinding.ivScreenEnlargement.setSelected(!fullScreen);
            } else if (isRealFourCamPlayMode()) {
                // Four-eye mode changes the GL display itself before updating the play state. The
                // three-eye branch only updates its play state.
                HSOpenGLESDisplayLibrary.SetFullScreen(!fullScreen, mDoubleChannelMainWindowChn);
                mRealFourEyePlayContext.parsePortraitState(!fullScreen, mDoubleChannelMainWindowChn);
                mLayoutYtBinding.ivScreenEnlargement.setSelected(!fullScreen);
            }
        } else if (viewId == R.id.tv_zoom) {
            //多次点击，重新计时5s后隐藏
            if (mHidePortraitViewCountDownTimer == null) {
                mHidePortraitViewCountDownTimer = new HidePortraitViewCountDownTimer(LivePlayerFragment.this, 5000, 1000);
            } else {
                mHidePortraitViewCountDownTimer.cancel();
            }
            mHidePortraitViewCountDownTimer.start();
            binding.tvZoom.setVisibility(View.GONE);
            binding.sbPortraitZoom.setHideText(false);
            // Converts the zoom factor into a seek-bar step, truncated toward zero. For example,
            // zoom 2.5 with min 1.0 and step 0.5 gives progress 3. mMultipleStep must be nonzero:
            // float division by zero yields Infinity or NaN, which the cast turns into
            // Integer.MAX_VALUE or 0.
            int curProgress = (int) ((mDeviceCurrentZoom - mMinMultiple) / mMultipleStep);
            LogUtil.d(TAG, "onClicked: curProgress=" + curProgress + ", curZoom=" + mDeviceCurrentZoom);
            binding.sbPortraitZoom.setProgress(curProgress, mDeviceCurrentZoom + "x");
            binding.sbPortraitZoom.setVisibility(View.VISIBLE);
        }
    }
}
