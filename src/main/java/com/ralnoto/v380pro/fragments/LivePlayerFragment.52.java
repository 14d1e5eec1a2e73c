package com.ralnoto.v380pro.fragments;

import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.IoTDevPermission;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.PTZXController;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.PTZXPoint;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PresetAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.PresetAdapterInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    /**
     * Static, so the last zoom value is shared by all instances of this fragment and survives
     * recreation.
     */
    private static float mDeviceCurrentZoom = 1.0F;

    private MediaPlayerActivity mActivity;
    private DeviceInfo mDeviceInfo;
    private HideLandscapeViewCountDownTimer mHideLandscapeViewCountDownTimer;
    private List<LottieAnimationView> mLavSpeakingList;
    private LoginHandle mLoginHandle;
    private HSMultiPlayer mMultiPlayer;
    private int mSelectedWindowIndex;
    private int mYzwSetThreadID;


    private boolean mIsPortrait, mIsIntercom;

    /**
     * The timer is static and holds the fragment weakly, so a pending countdown does not keep the
     * fragment alive. onFinish does nothing if the fragment is gone.
     */
    private static class HideLandscapeViewCountDownTimer extends CountDownTimer {

        WeakReference<LivePlayerFragment> mWeakReference;

        public HideLandscapeViewCountDownTimer(LivePlayerFragment livePlayerFragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(livePlayerFragment);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            LogUtil.i("LivePlayerFragment", "HideLandscapeViewCountDownTimer -> onFinish()");
            LivePlayerFragment liveVideoFragment = mWeakReference.get();
            if (liveVideoFragment == null) {
                return;
            }
            // The landscape controls stay visible while talking, while zoom is being set, while
            // touch alarming is active, or while the stream popup is open.
            if (liveVideoFragment.mIsIntercom || liveVideoFragment.mSettingZoom
                    || liveVideoFragment.mSettingZoomMultiple || liveVideoFragment.mIsTouchAlarming
                    || (liveVideoFragment.mStreamSelectPopupWindow != null && liveVideoFragment.mStreamSelectPopupWindow.isShowing())) {
                return;
            }
            liveVideoFragment.showOrHideLandscapeView(false);
        }
    }

    private List<PresetAdapterInfo> mPresetAdapterInfoList;
    private PresetAdapter mPresetAdapter;

    /** 停止设置预置点并关闭等待对话框 */
    private void stopSetYzwLocation() {
        LogUtil.d("LivePlayerFragment", "stopSetYzwLocation");
        // 递增线程ID，作废进行中的设置预置点操作
        mYzwSetThreadID++;
        mActivity.dismissLoadingDialog();
    }

    /** 通知设备运动到指定预置点位置 */
    private void invokeYzwLocation(final int selectedPresetIndex) {
        LogUtil.d("LivePlayerFragment", "invokeYzwLocation itemPosition = " + selectedPresetIndex);

        if (mMultiPlayer == null || mLoginHandle == null) {
            return;
        }
        boolean isInvokeYzwLocationSucceed = mMultiPlayer.callPTZXLocation(
                mSelectedWindowIndex, getControlChannel(), selectedPresetIndex);
        LogUtil.d("LivePlayerFragment", "invokeYzwLocation: " + isInvokeYzwLocationSucceed);
        if (isInvokeYzwLocationSucceed) {
            // The zoom label is refreshed only after the device accepts the move, and only on
            // devices that support zoom multiples.
            if (GlobalDefines.isSupportZoomMultiple(mLoginHandle)) {
                if( mMultiPlayer.getGLFisheyeView() != null ) {
                    mMultiPlayer.getGLFisheyeView().resetZoomView();
                }
                String zoom = " AF " + getScale(mDeviceCurrentZoom) + "X ";
                binding.tvZoomScale.setText(zoom);
                // Only GONE is changed to VISIBLE. An INVISIBLE label stays as it is.
                if (binding.tvZoomScale.getVisibility() == View.GONE) {
                    binding.tvZoomScale.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    private void clickEditPreset() {
        if (mPresetAdapter == null) {
            return;
        }
        setPresetEditMode(!mPresetAdapter.isEditMode());
    }

    private boolean haveSelectedPreset() {
        if (mPresetAdapterInfoList == null) {
            return false;
        }
        for (PresetAdapterInfo presetAdapterInfo : mPresetAdapterInfoList) {
            if (presetAdapterInfo.isSelect()) {
                return true;
            }
        }
        return false;
    }

    private void clickDeletePreset() {
        // No dialog is shown when nothing is selected.
        if (!haveSelectedPreset()) {
            return;
        }
        mActivity.showConfirmAndCancelDialog(false, true, true, "", getString(R.string.str_sure_delete_ptzx),
                false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        deletePreset();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    private void deletePreset() {
        LogUtil.d("LivePlayerFragment", "deletePreset: ");
        if (mPresetAdapterInfoList == null || mDeviceInfo == null) {
            return;
        }
        int index = 0;
        int channel = 0;
        boolean isDeletePTZXSucceed;
        List<Integer> ptzxIdList = new ArrayList<>();
        // The list position is passed as the preset id and collected into ptzxIdList. Selecting
        // positions 2 and 5, with both deletes succeeding, gives [2, 5]. Each call uses the
        // channel of the latest selected item that has a point so far. If no item has a point, the
        // channel stays 0.
        for (index = 0; index < mPresetAdapterInfoList.size(); index++) {
            if (!mPresetAdapterInfoList.get(index).isSelect()) {
                continue;
            }
            PTZXPoint ptzxPoint = mPresetAdapterInfoList.get(index).getPtzxPoint();
            if (ptzxPoint != null) {
                channel = ptzxPoint.getnChannel();
            }
            isDeletePTZXSucceed = DeviceManager.getInstance().deleteYzwInfo(mDeviceInfo.getnDevID(),
                    channel, index);
            LogUtil.d("LivePlayerFragment", "deletePreset: " + isDeletePTZXSucceed);
            // Selection and point are cleared only on success, so failed items stay selected.
            if (isDeletePTZXSucceed) {
                ptzxIdList.add(index);
                mPresetAdapterInfoList.get(index).setSelect(false);
                mPresetAdapterInfoList.get(index).setPtzxPoint(null);
            }
        }
        // A copy is taken so the anonymous classes can capture it.
        int finalChannel = channel;
        if (mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            // Cancelling the dialog runs the finish step at once while the thread keeps running.
            // The thread then runs it again, so the finish step must be safe to repeat.
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    doSomeOnDeletePresetFinish(finalChannel);
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // This runs off the UI thread and its result is ignored. The UI update is
                    // posted back to the handler.
                    PTZXController.delPTZXPoint(mDeviceInfo, mLoginHandle, finalChannel, ptzxIdList);
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.dismissLoadingDialog();
                            doSomeOnDeletePresetFinish(finalChannel);
                        }
                    });
                }
            }).start();
        } else {
            doSomeOnDeletePresetFinish(channel);
        }
    }

    private void doSomeOnDeletePresetFinish(int channel) {
        // The post can arrive after the view is destroyed, when binding is null.
        if (binding == null) {
            return;
        }

        setPresetEditMode(false);
        // Editing is disabled once no preset remains on that channel.
        if (!DeviceManager.getInstance().isPTZXExist(mDeviceInfo.getnDevID(), channel)) {
            binding.tvPresetEdit.setEnabled(false);
        }
    }

    /** 初始化对讲按钮的触摸监听 */
    private void initIntercomListener() {
        // Pressing toggles talk on. Releasing or cancelling toggles it off again only in one-way
        // mode, so one-way talk lasts only while the button is held. In two-way call mode each
        // press toggles. Returning true is required to receive the ACTION_UP after ACTION_DOWN.
        binding.clBottomMenuIntercom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clickIntercom(true);
                } else {
                    if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (!isTwoWayCallEnable() && mIsIntercom) {
                            clickIntercom(true);
                        }
                    }
                }
                return true;
            }
        });
        binding.ibtIntercomFull.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clickIntercom(false);
                } else {
                    if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (!isTwoWayCallEnable() && mIsIntercom) {
                            clickIntercom(false);
                        }
                    }
                }
                return true;
            }
        });
    }

    private void stopSpeak(boolean noDelayHideLandscapeViewCountDown, boolean isStopvideoCall) {
        if (mMultiPlayer == null) {
            return;
        }
        // The flag is cleared even if the player fails to stop. In that case the views stay in the
        // speaking state.
        mIsIntercom = false;
        if (mMultiPlayer.stopSpeak(mSelectedWindowIndex)) {
            // The video call is hung up only in two-way mode and only when the caller asks for it.
            // The result-callback path passes false.
            if (isTwoWayCallEnable() && isStopvideoCall) {
                mMultiPlayer.hangupVideoCall(mSelectedWindowIndex);
            }
            changeIntercomView(false, noDelayHideLandscapeViewCountDown);
        }
        // In landscape, restarting the timer gives the controls a full interval before they hide.
        if (!mIsPortrait && mHideLandscapeViewCountDownTimer != null) {
            mHideLandscapeViewCountDownTimer.cancel();
            mHideLandscapeViewCountDownTimer.start();
        }
    }

    private void clickIntercom(boolean noDelayHideLandscapeViewCountDown) {
        LogUtil.d("LivePlayerFragment", "clickIntercom: " + mIsIntercom);
        // 点击按钮对讲
        if (mIsIntercom) {
            stopSpeak(noDelayHideLandscapeViewCountDown, true);
            return;
        }

        //检查当前窗口不在播放直接返回
        if (mMultiPlayer == null || !mMultiPlayer.isPlaying(mSelectedWindowIndex)) {
            return;
        }

        // The account permission is checked only for devices on the new platform type.
        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW &&
                mDeviceInfo != null && !new IoTDevPermission(mDeviceInfo.getPermission()).isHasIntercomMonitoring()) {
            mActivity.showToast(getResources().getString(R.string.the_account_no_permissions), 0);
            return;
        }
        if (!GlobalDefines.isSupportSpeak(mLoginHandle)) {
            mActivity.showToast(getResources().getString(R.string.str_speak_not_support), 0);
            return;
        }

        //请求必要权限，没有权限直接返回
        if (!mActivity.checkPermissionForIntercom()) {
            return;
        }

        //开启对讲
        mIsIntercom = true;
        // The result callback may arrive on another thread, so its handling is posted to the
        // fragment handler. Code 1000 leaves the session running. Any other code ends it without
        // hanging up a video call.
        if (mMultiPlayer.startSpeak(mSelectedWindowIndex, resultCode -> {
            LogUtil.i("LivePlayerFragment", "start talk ->onResult: code " + resultCode + " " + Thread.currentThread().getName());
            mBaseFragmentHandler.post(() -> {
                if (resultCode == 1000) {
                    return;
                }
                // Codes 1118, 1107 and 1108 show the same message and 1106 shows another. Any
                // other code stops silently.
                if (resultCode == 1118) {
                    mActivity.showToast(getResources().getString(R.string.str_intercom_other_talking), Toast.LENGTH_LONG);
                } else if (resultCode == 1107
                        || resultCode == 1108) {
                    mActivity.showToast(getResources().getString(R.string.str_intercom_other_talking), Toast.LENGTH_LONG);
                } else if (resultCode == 1106) {
                    mActivity.showToast(getResources().getString(R.string.str_intercom_fail), Toast.LENGTH_LONG);
                }
                stopSpeak(true, false);
            });
        })) {
            // The view switches to the speaking state only if startSpeak returns true.
            changeIntercomView(true, noDelayHideLandscapeViewCountDown);
        }
    }

    /** 根据isSpeaking及当前屏幕方向 改变各个view的状态（visible/enable等） */
    private void changeIntercomView(boolean isSpeaking, boolean noDelayHideLandscapeViewCountDown) {
        LogUtil.d("LivePlayerFragment", "changeIntercomView: " + isSpeaking);
        boolean isTwoWayCallEnable = isTwoWayCallEnable();

        if (mIsPortrait) {
            if (isSpeaking) {
                // True comes from the bottom-menu button and plays the Lottie animation. False
                // comes from the full-screen button and only changes the selected state.
                if (noDelayHideLandscapeViewCountDown) {
                    // 开始对讲：底部菜单按钮播放对讲动画，显示“对讲中”
                    binding.lavBottomMenuIntercom.setAnimation(BaseActivity.getDarkModeStatus(mActivity)
                            ? (isTwoWayCallEnable ? "preview_btn_intercom2_pre_dark.json" : "preview_btn_intercom_pre_dark.json")
                            : (isTwoWayCallEnable ? "preview_btn_intercom2_pre.json" : "preview_btn_intercom_pre.json"));
                    binding.ivBottomMenuIntercom.setVisibility(View.INVISIBLE);
                    binding.lavBottomMenuIntercom.setVisibility(View.VISIBLE);
                    binding.lavBottomMenuIntercom.playAnimation();
                    binding.ivBottomMenuIntercom.setSelected(true);
                } else {
                    binding.ivBottomMenuIntercom.setSelected(true);
                }
                binding.tvSpeaking.setText(isTwoWayCallEnable ? R.string.preview_during_the_call : R.string.str_speaking);
                if (binding.tvSpeaking.getVisibility() != View.VISIBLE) {
                    binding.tvSpeaking.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_alpha_in));
                    binding.tvSpeaking.setVisibility(View.VISIBLE);
                }
            } else {
                if (noDelayHideLandscapeViewCountDown) {
                    // 结束对讲：底部菜单按钮恢复，双向通话时播放挂断动画，否则停止动画。隐藏掉“对讲中”
                    if (isTwoWayCallEnable) {
                        binding.lavBottomMenuIntercom.setAnimation(BaseActivity.getDarkModeStatus(mActivity)
                                ? "preview_btn_hangup2_pre_dark.json" : "preview_btn_hangup2_pre.json");
                        binding.ivBottomMenuIntercom.setVisibility(View.INVISIBLE);
                        binding.lavBottomMenuIntercom.setVisibility(View.VISIBLE);
                        binding.lavBottomMenuIntercom.playAnimation();
                        binding.ivBottomMenuIntercom.setSelected(false);
                    } else {
                        binding.lavBottomMenuIntercom.cancelAnimation();
                        binding.lavBottomMenuIntercom.setVisibility(View.GONE);
                        binding.ivBottomMenuIntercom.setSelected(false);
                        binding.ivBottomMenuIntercom.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 结束对讲：仅取消底部菜单按钮的选中态。隐藏掉“对讲中”
                    binding.ivBottomMenuIntercom.setSelected(false);
                }
                if (binding.tvSpeaking.getVisibility() == View.VISIBLE) {
                    binding.tvSpeaking.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_alpha_out));
                    binding.tvSpeaking.setVisibility(View.INVISIBLE);
                }
            }
            // The full-screen controls are kept in sync too, so a rotation shows the correct
            // state.
            binding.ibtIntercomFull.setSelected(isSpeaking);
            binding.tvSpeakingFull.setText(isTwoWayCallEnable ? R.string.preview_during_the_call : R.string.str_speaking);
            binding.tvSpeakingFull.setVisibility(isSpeaking ? View.VISIBLE : View.INVISIBLE);
        } else {
            binding.ibtIntercomFull.setSelected(isSpeaking);
            if (isSpeaking) {
                binding.tvSpeakingFull.setText(isTwoWayCallEnable ? R.string.preview_during_the_call : R.string.str_speaking);
                if (binding.tvSpeakingFull.getVisibility() != View.VISIBLE) {
                    binding.tvSpeakingFull.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_alpha_in));
                    binding.tvSpeakingFull.setVisibility(View.VISIBLE);
                }
            } else {
                if (binding.tvSpeakingFull.getVisibility() == View.VISIBLE) {
                    binding.tvSpeakingFull.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_alpha_out));
                    binding.tvSpeakingFull.setVisibility(View.INVISIBLE);
                }
            }

            binding.ivBottomMenuIntercom.setSelected(isSpeaking);
            binding.tvSpeaking.setText(isTwoWayCallEnable ? R.string.preview_during_the_call : R.string.str_speaking);
        }
        //双向通话时，不显示窗口内的对讲动画
        mLavSpeakingList.get(mSelectedWindowIndex).setVisibility((isSpeaking && !isTwoWayCallEnable) ? View.VISIBLE : View.GONE);
        // The other controls are disabled while talking and enabled again when it stops.
        changeViewEnableWhenSpeaking(!isSpeaking);
    }

    /**
     * 当处在多窗口播放，点击了对讲按钮后，根据需要动态改变 "对讲中" 的View位置及显隐
     *
     * @param windowIndex 需要更改View位置的窗口编号
     * @param isSpeaking  是否处在对讲状态
     */
    private void changeSpeakingViewLocationVisible(int windowIndex, boolean isSpeaking) {
        LogUtil.d("LivePlayerFragment", "changeSpeakingViewLocationVisible: " + windowIndex + " " + isSpeaking);

        for (int i = 0; i < mLavSpeakingList.size(); i++) {
            if (i == windowIndex) {
                ConstraintLayout.LayoutParams clLp = (ConstraintLayout.LayoutParams) mLavSpeakingList.get(i).getLayoutParams();
                if (isSpeaking) {
                    switch (i) {
                        case 0:
                            clLp.startToStart = R.id.cl_preview_window_speaking_root;
                            clLp.endToEnd = R.id.gl_video_vertical_multi;
                            clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                            break;
                        case 1:
                            clLp.startToStart = R.id.gl_video_vertical_multi;
                            clLp.endToEnd = R.id.cl_preview_window_speaking_root;
                            clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                            break;
                        case 2:
                            clLp.startToStart = R.id.cl_preview_window_speaking_root;
                            clLp.endToEnd = R.id.gl_video_vertical_multi;
                            clLp.bottomToBottom = R.id.cl_preview_window_speaking_root;
                            break;
                        case 3:
                            clLp.startToStart = R.id.gl_video_vertical_multi;
                            clLp.endToEnd = R.id.cl_preview_window_speaking_root;
                            clLp.bottomToBottom = R.id.cl_preview_window_speaking_root;
                            break;
                    }
                } else {
                    // When not speaking, the view is centred on the whole root instead of one
                    // quadrant.
                    clLp.startToStart = R.id.cl_preview_window_speaking_root;
                    clLp.endToEnd = R.id.cl_preview_window_speaking_root;
                    clLp.bottomToBottom = R.id.cl_preview_window_speaking_root;
                }

                int finalI = i;
                // Editing the params object does not relayout by itself, so setLayoutParams is
                // called to make the new constraints take effect. It runs on the fragment handler.
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("LivePlayerFragment", "changeAlarmingViewLocationVisible: runOnUiThread() " + finalI);
                        mLavSpeakingList.get(finalI).setLayoutParams(clLp);
                    }
                });
            } else {
                int finalI = i;
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("LivePlayerFragment", "changeAlarmingViewLocationVisible: runOnUiThread() " + finalI);
                        mLavSpeakingList.get(finalI).setVisibility(View.GONE);
                    }
                });
            }
        }
    }

}
