/*
 * Shows three push switches, for receiving, sound and vibration, whose states are the static flags
 * PushManager.isRecvMsg, isSound and isVibrate. initViews first sets each checkbox from its flag
 * and attaches listeners, then builds the two 500 ms fade animations the listeners use. A press on
 * any switch writes the flag, saves the settings through PushManager and calls
 * updateSettingToServer to register again. The receive switch also shows or hides the sound and
 * vibration rows and both divider lines, so those rows are hidden while receiving is off.
 */
package com.ralnoto.v380pro.fragments;

import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.sdk.manager.PushManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

public class CommonSettingMessagePushFragment extends BaseFragment {

    @BindView(R.id.cb_push_app_switch)
    CheckBox mCbAppPush;
    @BindView(R.id.cb_push_voice_switch)
    CheckBox mCbVoice;
    @BindView(R.id.cb_push_vibrate_switch)
    CheckBox mCbVibrate;

    @BindView(R.id.rl_push_vibrate_switch_layout)
    RelativeLayout mRlVibrateLayout;
    @BindView(R.id.rl_push_voice_switch_layout)
    RelativeLayout mRlVoiceLayout;
    @BindView(R.id.view_push_vibrate_line1)
    View mViewLine;
    @BindView(R.id.view_push_vibrate_line2)
    View mViewLine2;

    /**
     * Built in initAnimation after the listeners are attached; they are only used inside those
     * listeners, which run on a later user press, so both exist by then.
     */
    AlphaAnimation mShowAnimation;
    AlphaAnimation mHiddenAnimation;

    public static CommonSettingMessagePushFragment newInstance(){
        CommonSettingMessagePushFragment fragment = new CommonSettingMessagePushFragment();
        return fragment;
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_common_setting_message_push, container, false);
    }


    @Override
    public void initViews(View mainView) {
        // The call order matters only in that initAnimation must finish before any user toggle;
        // initial checkbox states are set without animating.
        initPushCheckBoxStatus();
        initAnimation();
    }

    /**
     * Each checkbox gets its state before its listener is attached, so the initial setChecked does
     * not trigger a save or a server update.
     */
    private void initPushCheckBoxStatus() {
        //消息推送开关
        if (PushManager.isRecvMsg) {
            mCbAppPush.setChecked(true);
            mRlVoiceLayout.setVisibility(View.VISIBLE);
            mRlVibrateLayout.setVisibility(View.VISIBLE);
            mViewLine.setVisibility(View.VISIBLE);
            mViewLine2.setVisibility(View.VISIBLE);
        } else {
            mCbAppPush.setChecked(false);
            mRlVoiceLayout.setVisibility(View.GONE);
            mRlVibrateLayout.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
            mViewLine2.setVisibility(View.GONE);
        }
        mCbAppPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignores changes that do not come from a press, such as setChecked called from
                // code, so only a real user toggle writes the flag and registers again.
                if (!buttonView.isPressed()) {
                    return;
                }
                // 注册或解注册接收推送消息
                if (isChecked) {
                    PushManager.isRecvMsg = true;
                    // Each view is made visible first and then faded in from alpha 0 to 1; the
                    // four views share one animation instance.
                    mRlVoiceLayout.setVisibility(View.VISIBLE);
                    mRlVoiceLayout.startAnimation(mShowAnimation);
                    mRlVibrateLayout.setVisibility(View.VISIBLE);
                    mRlVibrateLayout.startAnimation(mShowAnimation);
                    mViewLine.setVisibility(View.VISIBLE);
                    mViewLine.startAnimation(mShowAnimation);
                    mViewLine2.setVisibility(View.VISIBLE);
                    mViewLine2.startAnimation(mShowAnimation);
                } else {
                    PushManager.isRecvMsg = false;
                    // The views are set to GONE before the fade-out is started on them.
                    mRlVoiceLayout.setVisibility(View.GONE);
                    mRlVoiceLayout.startAnimation(mHiddenAnimation);
                    mRlVibrateLayout.setVisibility(View.GONE);
                    mRlVibrateLayout.startAnimation(mHiddenAnimation);
                    mViewLine.setVisibility(View.GONE);
                    mViewLine.startAnimation(mHiddenAnimation);
                    mViewLine2.setVisibility(View.GONE);
                    mViewLine2.startAnimation(mHiddenAnimation);
                }
                LogUtil.i("Push_test2", "PushManager.isRecvMsg = " + PushManager.isRecvMsg);
                // 保存数据
                PushManager.getInstance().saveAlarmPushSettings(mAttachActivity.getApplication());
                updateSettingToServer();
            }
        });
        //声音开关
        if (PushManager.isSound) {
            mCbVoice.setChecked(true);
        } else {
            mCbVoice.setChecked(false);
        }
        mCbVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same press guard as the receive switch.
                if (!buttonView.isPressed()) {
                    return;
                }
                // 是否有声音
                if (isChecked) {
                    // The checkbox state is copied directly into the static flag that other code
                    // reads.
                    PushManager.isSound = true;
                } else {
                    PushManager.isSound = false;
                }
                // 保存数据
                PushManager.getInstance().saveAlarmPushSettings(mAttachActivity.getApplication());
                updateSettingToServer();
            }
        });
        //震动开关
        if (PushManager.isVibrate) {
            mCbVibrate.setChecked(true);
        } else {
            mCbVibrate.setChecked(false);
        }
        mCbVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same press guard as the other two switches.
                if (!buttonView.isPressed()) {
                    return;
                }
                // 是否有震动
                if (isChecked) {
                    PushManager.isVibrate = true;
                } else {
                    PushManager.isVibrate = false;
                }
                // 保存数据
                PushManager.getInstance().saveAlarmPushSettings(mAttachActivity.getApplication());
                updateSettingToServer();
            }
        });
    }

    /**
     * The registration depends on the global sAPPMode: when it is 1, four calls register both the
     * client and the device array with two push services; any other value makes only the two calls
     * for the second service.
     */
    private void updateSettingToServer(){
        if(GlobalDefines.sAPPMode==1){
            //极光推送 注册设备系统
            LogUtil.i("PushManager", "startJPushRegistClientToServer");
            PushManager.getInstance().startJPushRegistClientToServer(mAttachActivity.getApplicationContext());
            //信鸽推送 注册设备系统
            PushManager.getInstance().startXinGeRegistClientToServer();
            //极光推送 注册ipc摄像头
            PushManager.getInstance().JPushRegistClientWithDeviceArrayToServer(mAttachActivity.getApplicationContext());
            //信鸽推送 注册ipc摄像头
            PushManager.getInstance().XinGeRegistClientWithDeviceArrayToServer(mAttachActivity.getApplicationContext());
        }else {
            //信鸽推送 注册设备系统
            LogUtil.i("PushManager", "startXinGeRegistClientToServer");
            PushManager.getInstance().startXinGeRegistClientToServer();
            //信鸽推送 注册ipc摄像头
            PushManager.getInstance().XinGeRegistClientWithDeviceArrayToServer(mAttachActivity.getApplicationContext());
        }
    }

    private void initAnimation() {
        // Fade in from fully transparent to opaque over 500 ms, used when the sub-rows are shown.
        mShowAnimation = new AlphaAnimation(0f, 1.0f);
        mShowAnimation.setDuration(500);
        // The reverse fade, opaque to transparent over 500 ms, used when the sub-rows are hidden.
        mHiddenAnimation = new AlphaAnimation(1.0f, 0f);
        mHiddenAnimation.setDuration(500);
    }
}
