package com.ralnoto.v380pro.fragments;

import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import com.app.hubert.guide.core.Controller;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.EventPreviewRender;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewLensCtrlBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewYtBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewYzwBinding;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.entities.PresetAdapterInfo;
import com.ralnoto.v380pro.ui.LoginFailDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.NetSpeed;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Live preview screen. It shows either one device or four windows in multi mode. It stops
 * everything in onStop and rebuilds nothing itself on resume.
 */
public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    private LoginFailDialog mLoginFailDialog;

    private MediaPlayerActivity mActivity;
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    private int mDevicePosition;
    private int mSelectedWindowIndex;
    private boolean mIsPortrait;
    private boolean mIsMultiMode;
    private boolean mIsRecording;
    private boolean mIsTouchAlarming;
    private boolean mRestoreYtAfterPlayerSizeUpdate;
    private List<PresetAdapterInfo> mPresetAdapterInfoList;
    private HSMultiPlayer mMultiPlayer;
    private LayoutPreviewYtBinding mLayoutYtBinding;
    private LayoutPreviewYzwBinding mLayoutYzwBinding;
    private LayoutPreviewLensCtrlBinding mLayoutLensCtrlBinding;
    private Controller mGuideController;
    private boolean mIsIntercom;
    private NetSpeed mNetSpeed;
    private boolean mIsSkipGuide;
    private boolean mIsOnPaused;

    /**
     * Auto-hides the landscape controls when the countdown ends. It holds the fragment weakly, so
     * a pending timer does not keep a destroyed fragment alive.
     */
    private static class HideLandscapeViewCountDownTimer extends CountDownTimer {

        WeakReference<LivePlayerFragment> mWeakReference;

        public HideLandscapeViewCountDownTimer(LivePlayerFragment livePlayerFragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(livePlayerFragment);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            LogUtil.i("LivePlayerFragment", "HideLandscapeViewCountDownTimer -> onFinish()");

            // The fragment may already be collected by the time the timer fires.
            LivePlayerFragment livePlayerFragment = mWeakReference.get();
            if (livePlayerFragment == null) {
                return;
            }

            //判断是否对讲、是否在调节变倍音量与变倍音量、是否有触摸报警、当前码流弹窗是否显示
            if (livePlayerFragment.mIsIntercom || livePlayerFragment.mSettingZoom || livePlayerFragment.mSettingZoomMultiple ||
                    livePlayerFragment.mIsTouchAlarming || (livePlayerFragment.mStreamSelectPopupWindow != null &&
                            livePlayerFragment.mStreamSelectPopupWindow.isShowing())) {

                // While the user is talking, zooming, touch-alarming or choosing a stream, the
                // controls stay visible. The timer is not restarted here.
                return;
            }

            livePlayerFragment.showOrHideLandscapeView(false);
        }
    }

    private HideLandscapeViewCountDownTimer mHideLandscapeViewCountDownTimer;
    private HideLandscapeViewCountDownTimer mHideLandscapeViewCountDownTimer2Second;

    /**
     * Portrait counterpart of the landscape timer. It checks only zoom and the stream popup, not
     * intercom or touch alarm.
     */
    private static class HidePortraitViewCountDownTimer extends CountDownTimer{
        WeakReference<LivePlayerFragment> mWeakReference;


        public HidePortraitViewCountDownTimer(LivePlayerFragment livePlayerFragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(livePlayerFragment);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            LogUtil.i("LivePlayerFragment", "HidePortraitViewCountDownTimer -> onFinish()");

            LivePlayerFragment livePlayerFragment = mWeakReference.get();
            if (livePlayerFragment == null) {
                return;
            }

            //判断是否在调节变倍音量、当前码流弹窗是否显示
            if (livePlayerFragment.mSettingZoom || (livePlayerFragment.mStreamSelectPopupWindow != null &&
                            livePlayerFragment.mStreamSelectPopupWindow.isShowing())) {
                return;
            }
            // Once binding is null there are no views to hide, so showOrHidePortraitView is
            // skipped.
            if (livePlayerFragment.binding == null) {
                return;
            }

            livePlayerFragment.showOrHidePortraitView(false);
        }
    }

    private HidePortraitViewCountDownTimer mHidePortraitViewCountDownTimer;
    private HidePortraitViewCountDownTimer mHidePortraitViewCountDownTimer2Second;

    /**
     * Acts only while the live tab is selected. mActivity must already be set, because it is read
     * without a null check. The real teardown is in doOnPause, reached from onStop.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!mActivity.isLiveTabSelected()) {
            return;
        }
        LogUtil.i("LivePlayerFragment-SytemSwitchTest", "run: onPause -> isXiaoMi = " + mActivity.isXiaoMi);
        if (mActivity.isXiaoMi) {
            mActivity.mOnPauseTimestamp = System.currentTimeMillis();
            LogUtil.i("LivePlayerFragment-SytemSwitchTest", "run: xiaomi onPause -> mOnPauseTimestamp = " + mActivity.mOnPauseTimestamp);
            mBaseFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag is consumed here, so it covers only one pause. It is checked 250 ms
                    // after the pause timestamp is stored.
                    if (mActivity.isSystemSwitch) {
                        LogUtil.i("LivePlayerFragment-SytemSwitchTest", "run: onPause xiaomi -> 忽略处理");
                        mActivity.isSystemSwitch = false;
                    } else {
                        LogUtil.i("LivePlayerFragment-SytemSwitchTest", "run: onPause xiaomi -> 正常执行");
                    }
                }
            }, 250);
        }
    }

    /**
     * Runs at most once: mIsOnPaused short-circuits repeat calls, so onStop and any other caller
     * can both invoke it.
     */
    public void doOnPause() {
        LogUtil.d("LivePlayerFragment", "doOnPause() called");
        if (mIsOnPaused) {
            return;
        }

        mIsOnPaused = true;

        updateThreeEyePlayerBorderVisible(-1);
        cancelConnectTimeOutTimerAll();
        if (mActivity != null) {
            mActivity.stopScreenSwitch();
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        stopDeviceControlThread();

        // Refreshes the face of each of the four windows. Windows whose mapped position is
        // negative or past the list end are skipped, as are windows missing device or login data.
        if (mIsMultiMode) {
            for (int i = 0; i < 4; i++) {
                int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, i);
                if ((newDevicePosition < 0) || (mDeviceInfoList == null) || (newDevicePosition >= mDeviceInfoList.size())) {
                    continue;
                }
                MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(newDevicePosition);
                if (multiDeviceInfo == null) {
                    continue;
                }
                DeviceInfo deviceInfo = multiDeviceInfo.getDeviceInfo();
                LoginHandle loginHandle = multiDeviceInfo.getLoginHandle();
                if (deviceInfo == null || loginHandle == null) {
                    continue;
                }
                // Faces are updated while players are still running. stopPlayAll only comes
                // further down.
                updateDeviceFace(i, deviceInfo.getnDevID(), deviceInfo.isLanPassMode(), loginHandle.getVideoSplicing(), deviceInfo.getDevAbility(), GlobalDefines.isThreeZoomFourScenesDevice(deviceInfo));

            }
        } else if (mDeviceInfo != null && mLoginHandle != null) {
            // 更新设备底图
            updateDeviceFace(
                    mSelectedWindowIndex, mDeviceInfo.getnDevID(),
                    mDeviceInfo.isLanPassMode(), mLoginHandle.getVideoSplicing(),
                    mDeviceInfo.getDevAbility(), GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo));
        }

        stopLoginAll();
        stopQuery4GFlowAll();
        stopCheckDeviceUpdateAll();
        stopPollingRecentRecording();
        stopCloudServiceRecOneDayFastTimer();
        stopCloudServicePromotionCountDown();

        // Remembers per device ID whether the YT panel was open, and only in portrait. binding
        // must still be non-null here.
        if (mIsPortrait && mDeviceInfo != null && mActivity != null) {
            SPUtil.setPreviewShowYT(mActivity, mDeviceInfo.getnDevID(), binding.clYtLayout.getVisibility() == View.VISIBLE);
        }
        stopPlayAll();
        // The guide is marked skipped and the controller is nulled, so a later pass does not
        // remove it twice.
        if (mGuideController != null) {
            mIsSkipGuide = true;
            mGuideController.remove();
            mGuideController = null;
        }

        if (mLoginFailDialog != null && mLoginFailDialog.isShowing()) {
            mLoginFailDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        // doOnPause comes first. Everything after it runs even when doOnPause returned early
        // because of mIsOnPaused.
        doOnPause();
        super.onStop();
        // Repeated after super.onStop(). This cancel still runs when doOnPause skipped its own
        // call.
        cancelConnectTimeOutTimerAll();
        if (mHideLandscapeViewCountDownTimer != null) {
            mHideLandscapeViewCountDownTimer.cancel();
        }
        if (mHideLandscapeViewCountDownTimer2Second != null) {
            mHideLandscapeViewCountDownTimer2Second.cancel();
        }

        if (mHidePortraitViewCountDownTimer != null) {
            mHidePortraitViewCountDownTimer.cancel();
        }
        if (mHidePortraitViewCountDownTimer2Second != null) {
            mHidePortraitViewCountDownTimer2Second.cancel();
        }

        if (mBaseFragmentHandler != null) {
            mBaseFragmentHandler.removeMessages(3000002);
        }
        OkHttpUtil.cancelQuery4GType();
        stopZoomScale();
        removeIntegralEntranceMsg();
        // Each active feature is switched off with false, and only if it is currently on.
        if (mIsRecording) {
            stopRecord(false);
        }
        if (mIsIntercom) {
            clickIntercom(false);
        }
        if (mIsTouchAlarming) {
            clickTouchAlarm(false, mSelectedWindowIndex);
        }
        //上报关闭直播的事件
        if (mMultiPlayer != null) {
            // The close event is reported only while mActivity.mEctx is nonzero. It is reset to 0
            // afterwards, so a context is reported once. With no mDeviceInfo, every field falls
            // back to 0 or false.
            if (mActivity.mEctx != 0) {
                boolean is4GDevice = GlobalDefines.is4GDevice(mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : 0);
                // A device whose model string equals "HsXMPlCD" is reported as 4G even if the
                // model number check says otherwise.
                is4GDevice = mDeviceInfo != null ? "HsXMPlCD".equals(mDeviceInfo.getModel()) || is4GDevice : is4GDevice;
                EventReportManager.getInstance().previewRender(new EventPreviewRender(mActivity.mEctx,
                        mDeviceInfo != null ? mDeviceInfo.getnDevID() : 0, is4GDevice,
                        mDeviceInfo != null && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW,
                        mDeviceInfo != null && mDeviceInfo.getnOnLineStat() == 101,
                        mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0, 99998));
                mActivity.mEctx = 0;
            }
            mMultiPlayer.stopPlayAll();
            // Clears the fisheye position flag for all four windows, so no window keeps a stale
            // position after playback stops.
            if (mMultiPlayer.getGLFisheyeView() != null) {
                for (int i = 0; i < 4; i++) {
                    mMultiPlayer.getGLFisheyeView().setPositionON(i, false);
                }
            }
        }
        closeScreenNicknameSettingDialog();
    }

    @Override
    public void onDestroyView() {
        // The YT restore is disabled and the pending size update is cancelled before the views are
        // torn down. A late update would otherwise act on a view being destroyed.
        mRestoreYtAfterPlayerSizeUpdate = false;
        cancelPortraitPlayerSizeUpdate();
        stopPollingRecentRecording();
        removeGLFisheyeView();
        if (mNetSpeed != null) {
            mNetSpeed.destroy();
            mNetSpeed = null;
        }
        // The child layout bindings are dropped only after super.onDestroyView().
        super.onDestroyView();
        mLayoutYtBinding = null;
        mLayoutYzwBinding = null;
        mLayoutLensCtrlBinding = null;
        stopPTZCalibrateThread();
        // A null list, or any failure while reading a preset's face image, is only logged. Images
        // already recycled are left alone.
        try {
            for (PresetAdapterInfo presetAdapterInfo : mPresetAdapterInfoList) {
                if (null != presetAdapterInfo.getPtzxPoint().getFaceImage() && !presetAdapterInfo.getPtzxPoint().getFaceImage().isRecycled())
                    presetAdapterInfo.getPtzxPoint().getFaceImage().recycle();
            }
        } catch (Exception e) {
            LogUtil.e("LivePlayerFragment", "onDestroyView mPresetAdapterInfoList bitmap recycle error");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Screen bitmaps outlive the view and are released only when the fragment itself is
        // destroyed.
        releaseScreenBitmapArr();
    }

    @Override
    protected int[] bindClickId() {
        // The view IDs whose clicks this fragment handles. They span the portrait, full-screen,
        // promotion, YT and preset layouts.
        return new int[]{
                R.id.ibt_play,
                R.id.ibt_voice,
                R.id.tv_stream,
                R.id.ibt_change_multi,
                R.id.ibt_pre_page,
                R.id.ibt_next_page,
                R.id.ibt_full_screen,
                R.id.tv_full_title,
                R.id.tv_fit_screen,
                R.id.ibt_play_full,
                R.id.ibt_voice_full,
                R.id.ll_stream_full,
                R.id.ibt_light_control_full,
                R.id.ibt_yt_full,
                R.id.ibt_zoom_full,
                R.id.ibt_focus_switch_full,
                R.id.ibt_touch_alarm_full,
                R.id.ibt_switch_full,
                R.id.tv_change_multi_full,
                R.id.ibt_pre_page_full,
                R.id.ibt_next_page_full,
                R.id.ibt_screenshot_full,
                R.id.ibt_recording_full,
                R.id.ibt_picture_ctrl_full,
                R.id.ll_full_double_zoom,
                R.id.ibt_more_full,
                R.id.ll_convenient_func_4g_recharge,
                R.id.ll_convenient_func_housekeeping_assistant,
                R.id.ll_convenient_func_video_playback,
                R.id.ll_convenient_func_more_settings,
                R.id.ll_convenient_func_integral_center,
                R.id.tv_talk_about_it_later,
                R.id.tv_bind_now,
                R.id.ibt_cloud_service_promotion_close,
                R.id.tv_cloud_service_promotion_turn_on_now,
                R.id.tv_cloud_service_promotion_turn_on_double_time,
                R.id.cl_cloud_service_rec_one_day_fast,
                R.id.tv_cloud_service_rec_recent_recordings_see_all,
                R.id.ibt_cloud_service_expired_close,
                R.id.tv_cloud_service_expired_immediately_renewal,
                R.id.cl_bottom_menu_yt,
                R.id.cl_bottom_menu_screenshot,
                R.id.cl_bottom_menu_record,
                R.id.cl_bottom_menu_more,
                R.id.view_yt_bg_click,
                R.id.cl_yt_layout,
                R.id.iv_yt_layout_pull_down,
                R.id.tv_preset_delete,
                R.id.tv_preset_edit,
                R.id.iv_more_layout_pull_down,
                R.id.iv_integral,
                R.id.iv_integral_close,
                R.id.iv_integral_hide,
                R.id.iv_integral_hide_oversea,
                R.id.iv_video_call,
                R.id.cl_auto_calibrating_mask,
                R.id.tv_zoom,
        };
    }

}
