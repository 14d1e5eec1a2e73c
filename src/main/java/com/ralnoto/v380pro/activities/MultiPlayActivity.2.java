package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.EventEnterPreview;
import com.ralnoto.sdk.tools.SaveLogToDisk;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.NetSpeed;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;

// This file is an excerpt of the MultiPlayActivity class. It covers the startup flow:
// reading preview settings, setting up the device and video views, and building the
// code stream display. The members it uses from the other parts of the class are:
//   private void getExtraData(Intent intent)
//   private void initMultiDeviceInfo()
//   private void initMultiVideoAreaView()
//   private void initLoginThreadID()
//   private void initQuery4GFlowThreadID()
//   private void initView()
//   private void initUpdateSessionThreadID()
//   private void initScreenSwitch()
//   private void initCheckDeviceUpdateThreadID()
//   public void doSomeOnDoorbellFloatWindowAnswer()
public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {
    private WifiManager mWifiManager;
    private NetSpeed mNetSpeed;
    private String mCodeStreamFileName;
    private int mDoubleChannelPicInPicPos;
    private int mDoubleChannelDisplayMode;
    private boolean mIsLanPassMode;
    private boolean mIsOpenLinkageMode;
    private DeviceInfo mDeviceInfo;
    private long mPreview4GInterval;



    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intentOld) {
        // If the activity just below this one is also a MultiPlayActivity, that instance runs its
        // doorbell float-window answer handling before this screen sets itself up.
        AppCompatActivity activity = ActivityManager.getActivityManager().previousActivity();
        LogUtil.d("MultiPlayActivity", "doInOnCreateMethod: previousActivity=" + activity);
        if (activity instanceof MultiPlayActivity) {
            ((MultiPlayActivity) activity).doSomeOnDoorbellFloatWindowAnswer();
        }

        // Interval in seconds: -1 means the default, 0 disables it
        int previewService4GInterval = SPUtil.getAppSharePreferences(this).getInt("KEY_PREVIEW_4G_INTERVAL", 600);
        // The stored value is converted to milliseconds. -1 becomes 600000 ms, the same as the 600
        // s fallback; 0 stays 0; 30 becomes 30000 ms. Any other negative value leaves
        // mPreview4GInterval unchanged.
        if (previewService4GInterval == -1) {
            mPreview4GInterval = 600000L;
        } else if (previewService4GInterval == 0) {
            mPreview4GInterval = 0;
        } else if (previewService4GInterval > 0) {
            // The long literal makes the multiplication run in long, so large second counts do not
            // overflow int.
            mPreview4GInterval = previewService4GInterval * 1000L;
        }
        LogUtil.i("PlayTimer", "doInOnCreateMethod service4GInterval = " + previewService4GInterval + ", mPreview4GInterval = " + mPreview4GInterval);



        getExtraData(intentOld);
        final SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(this);
        // When no preferences are returned, these three fields keep Java defaults (0, 0, false)
        // instead of the preference defaults (2, 1, true).
        if (sharedPreferences != null) {
            mDoubleChannelPicInPicPos = sharedPreferences.getInt("key_double_channel_pic_in_pic_pos_", 2);
            mDoubleChannelDisplayMode = sharedPreferences.getInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", 1);
            mIsOpenLinkageMode = sharedPreferences.getBoolean("KEY_IS_OPEN_LINKAGE_MODE", true);
        }
        if (mIsLanPassMode) {
            // The service is looked up from the application context so it is not tied to this
            // activity's lifetime. The field is only set in LAN pass mode and stays null
            // otherwise.
            mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        // These init calls run after getExtraData and the preference reads above, and before the
        // preview event is built from mDeviceInfo below.
        initMultiDeviceInfo();
        initMultiVideoAreaView();
        initView();
        initScreenSwitch();
        initLoginThreadID();
        initQuery4GFlowThreadID();
        initUpdateSessionThreadID();
        initCheckDeviceUpdateThreadID();
        // The code-stream overlay and its logging are created only when all three developer flags
        // are on; otherwise mNetSpeed stays null.
        if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsEnablePreviewCodeSteamDisplay) {
            mNetSpeed = new NetSpeed(this);
            mNetSpeed.setDisplayView(binding.tvCodeStream).setCallback(new NetSpeed.Callback() {
                @Override
                public void codeStream(long totalRxBytes, String codeStreamStr) {
                    // With no file name set, the speed still shows on tvCodeStream but nothing is
                    // written to disk.
                    if (mCodeStreamFileName != null){
                        SaveLogToDisk.LogInfo logInfo = new SaveLogToDisk.LogInfo();
                        logInfo.type = 1;
                        logInfo.fileName = mCodeStreamFileName;
                        logInfo.msg = "totalRxBytes=" + totalRxBytes + ", codeStream=" + codeStreamStr;
                        SaveLogToDisk.getInstance().addLogInfo2(logInfo);
                    }
                }
            });
            binding.tvCodeStream.setVisibility(View.VISIBLE);
        }
        EventEnterPreview eventEnterPreview = new EventEnterPreview();
        eventEnterPreview.ectx = 0;
        // A null mDeviceInfo reports id 0, model 0, p2p index 0, not IoT and not LAN.
        eventEnterPreview.did = mDeviceInfo != null ? mDeviceInfo.getnDevID() : 0;
        eventEnterPreview.is4g = GlobalDefines.is4GDevice(mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : 0);
        if (mDeviceInfo != null) {
            // A device whose model string equals this literal also counts as 4G, even if its model
            // code does not.
            eventEnterPreview.is4g |= "HsXMPlCD".equals(mDeviceInfo.getModel());
        }

        // IoT means the platform type is at or above DEVICE_PLATFORM_TYPE_NEW.
        boolean is_iot = mDeviceInfo != null && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW;
        eventEnterPreview.isIoT = is_iot;

        // LAN is reported only when the online status is exactly 101.
        eventEnterPreview.isLan = mDeviceInfo == null || mDeviceInfo.getnOnLineStat() != 101 ? false : true;
        eventEnterPreview.p2pId = mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0;
        // This event is sent once per creation, after all setup above has run.
        EventReportManager.getInstance().enterDevPreview(eventEnterPreview);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.btn_right_common_top_bar,
                R.id.tv_full_title,
                R.id.tv_fit_screen,
                R.id.btn_replay,
                R.id.btn_display_mode_full,
                R.id.btn_install_mode_full,
                R.id.ibt_play,
                R.id.ibt_play_full,
                R.id.ibt_change_multi,
                R.id.tv_change_multi_full,
                R.id.tv_stream,
                R.id.tv_stream_full,
                R.id.ibt_voice,
                R.id.ibt_voice_full,
                R.id.btn_screenshot,
                R.id.ibt_screenshot_full,
                R.id.btn_recording,
                R.id.ibt_recording_full,
                R.id.btn_more,
                R.id.ibt_more_full,

                R.id.ibt_expansion_control_unfold,
                R.id.iv_close_more_full,

                R.id.tv_preset_delete,
                R.id.ibt_edit_preset,
                R.id.tv_preset_cancel,

                R.id.btn_control_open,
                R.id.btn_control_close,
                R.id.btn_control_auto,
                R.id.ibt_light_control_full,
                R.id.tv_control_open_full,
                R.id.tv_control_close_full,
                R.id.tv_control_auto_full,
                R.id.tv_focus_switch,
                R.id.ibt_focus_switch_full,

                R.id.ibt_pre_page,
                R.id.ibt_pre_page_full,
                R.id.ibt_next_page,
                R.id.ibt_next_page_full,

                R.id.ibt_full_screen,
                R.id.btn_invert_full,
                R.id.ibt_yt_full,
                R.id.ibt_yt_full_close,
                R.id.iv_mobile_tracking,
                R.id.cl_expansion_control,
                R.id.iv_close_bottom_more_menu_full,

                R.id.tv_themal_data_switch,
                R.id.ibt_thermal_data_switch,

                R.id.tv_touch_alarm,
                R.id.ibt_touch_alarm_full,

                R.id.tv_zoom,
                R.id.ibt_zoom_full,
                R.id.ll_portrait_video_zoom_scale,
                R.id.ll_landscape_video_zoom_scale,
                R.id.iv_unfold_zoom_roulette_view,

                R.id.ll_double_zoom,
                R.id.cl_mask,

                R.id.btn_open_private_mode_full,
                R.id.btn_exit_private_mode,

                R.id.ll_full_double_zoom,
                R.id.ibt_unfold_full_zoom_roulette,
                R.id.cl_full_zoom_roulette,
                R.id.ibt_picture_ctrl_full,
                R.id.ibt_switch_full,

                R.id.tv_touch_alarm_small,
                R.id.tv_yt_small,
                R.id.ibt_expansion_control_unfold_right,

                R.id.iv_integral,
                R.id.iv_integral_close,
                R.id.iv_integral_hide,
                R.id.btn_gun_ball_display_mode_full,
                R.id.iv_integral_hide_oversea,
                R.id.tv_video_call,
        };
    }
}
