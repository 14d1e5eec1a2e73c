package com.ralnoto.v380pro.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewLensCtrlBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewYtBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewYzwBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

/**
 * Live preview screen for one device; it takes the device, login handle and player from its
 * hosting MediaPlayerActivity rather than creating its own.
 */
public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private MediaPlayerActivity mActivity;
    private LoginHandle mLoginHandle;
    private HSMultiPlayer mMultiPlayer;
    private DeviceInfo mDeviceInfo;
    private int mDevicePosition;
    private boolean mIsLanPassMode;
    private boolean mIsOpenVoice;
    private int mEnterDid;
    private boolean mIsNeedShowGuide;
    private boolean mIsNeedShowGuideTemp;
    private boolean mIsNeedShowNewDoorbellIntercomGuide;
    private boolean mIsMultiMode;

    private int mCameraMode = 0;
    private int mDoubleChannelPicInPicPos;
    private int mDoubleChannelDisplayMode;
    private long mPreview4GInterval;
    private boolean mIsOpenLinkageMode;
    private boolean mIsNeedShowMoreFuncGuideDialog;
    private LayoutPreviewYtBinding mLayoutYtBinding;
    private LayoutPreviewYzwBinding mLayoutYzwBinding;
    private LayoutPreviewLensCtrlBinding mLayoutLensCtrlBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity must already be set here, since every field below is copied from it.
        Intent intent = mActivity.getIntent();
        mIsOpenVoice = intent != null && mActivity.getIntent().getBooleanExtra("KEY_OPEN_VOICE_BY_DEFAULT", false);
        mDeviceInfo = mActivity.mDeviceInfo;
        mLoginHandle = mActivity.mLoginHandle;
        mDevicePosition = mActivity.mDevicePosition;
        LogUtil.d("LivePlayerFragment", "onCreate: deviceInfo=" + mDeviceInfo + "\nloginHandle=" + mLoginHandle);
        if (mDeviceInfo != null) {
            // Stays 0 when there is no device info.
            mEnterDid = mDeviceInfo.getnDevID();
        }

        // Multi mode needs more than one repeater set; a null or empty set leaves it false.
        if (mActivity.mRepeaterSets != null) {
            if (!mActivity.mRepeaterSets.isEmpty()) {
                mIsMultiMode = mActivity.mRepeaterSets.size() > 1;
            }
        }
        // Without a login handle, mCameraMode keeps its initial 0 and LAN pass mode stays false.
        if (mLoginHandle != null) {
            int videoSplicing = mLoginHandle.getVideoSplicing();
            LogUtil.i("LivePlayerFragment", "onCreate videoSplicing:" + videoSplicing + " newDeviceType:" + mLoginHandle.getNewDeviceType());
            mIsLanPassMode = mLoginHandle.isLanPassMode();
            if (GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                if (isThreeCam(videoSplicing)) {
                    mCameraMode = 3;
                } else {
                    mCameraMode = 1;
                }

            } else if (GlobalDefines.isTripleChannelDevice(mLoginHandle.getNewDeviceType())) {
                // A triple-channel device whose splicing fails isRealThreeCam keeps mCameraMode
                // unchanged, which is 0 on a fresh fragment.
                if (isRealThreeCam(videoSplicing)) {
                    //三变焦四场景
                    if (GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)) {
                        mCameraMode = 6;
                    } else {
                        mCameraMode = 4;
                    }
                }
            } else if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                if (mDeviceInfo.getDevAbility().isTripleChannelDevice()) {
                    mCameraMode = 4;
                } else if (mDeviceInfo.getDevAbility().isFourChannelDevice()) {
                    // A four-channel device that does splice falls through and keeps mCameraMode
                    // unchanged.
                    if (mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()) {
                        mCameraMode = 5;
                    }
                } else {
                    mCameraMode = 0;
                }

            } else {
                mCameraMode = 0;
            }
        }
        mMultiPlayer = mActivity.mMultiPlayer;
        SharedPreferences appSharePreferences = SPUtil.getAppSharePreferences(mActivity);
        if (appSharePreferences != null) {
            // 4G流量查询时间间隔设置
            int service4GInterval = appSharePreferences.getInt("KEY_PREVIEW_4G_INTERVAL", 0);
            // Both -1 and 0 give an interval of 0; other negative values leave the field at its
            // default of 0.
            if (service4GInterval == -1) {
                mPreview4GInterval = 0;
            } else if (service4GInterval == 0) {
                mPreview4GInterval = 0;
            } else if (service4GInterval > 0) {
                // 设置的单位是秒
                mPreview4GInterval = service4GInterval * 1000L;
            }
            LogUtil.i("LivePlayerFragment-PlayTimer", "onCreate service4GInterval = " + service4GInterval + ", mPreview4GInterval = " + mPreview4GInterval);


            //双目一体机多画面时，第二路画面的显示位置
            mDoubleChannelPicInPicPos = appSharePreferences.getInt("key_double_channel_pic_in_pic_pos_"
                    + (mDeviceInfo == null ? 0 : mDeviceInfo.getnDevID()), 6);
            //双目设备多画面显示模式
            mDoubleChannelDisplayMode = appSharePreferences.getInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", 1);
            //是否开启设备联动，默认打开
            mIsOpenLinkageMode = appSharePreferences.getBoolean("KEY_IS_OPEN_LINKAGE_MODE", true);
            // Only true when the activity was opened from a new doorbell call and the stored flag
            // still allows the guide.
            mIsNeedShowNewDoorbellIntercomGuide = mActivity.getIntent() != null && mActivity.getIntent().getBooleanExtra("KEY_IS_FROM_NEW_DOORBELL_CALL", false) && SPUtil.isShowNewDoorbellIntercomGuide(mActivity);
            mIsNeedShowGuide = appSharePreferences.getBoolean("KEY_IS_SHOW_PREVIEW_GUIDE", true);
            // True if either guide is still pending.
            mIsNeedShowGuideTemp = mIsNeedShowNewDoorbellIntercomGuide || mIsNeedShowGuide;
            //是否显示更多功能引导弹窗
            mIsNeedShowMoreFuncGuideDialog = appSharePreferences.getBoolean("KEY_IS_SHOW_PREVIEW_MORE_FUNC_GUIDE_DIALOG", true);

        }

        initDeviceInfoList();
        initLoginThreadID();
        initQuery4GFlowThreadID();
        initUpdateSessionThreadID();
        initCheckDeviceUpdateThreadID();
        // These are process-wide, so they are reset on each creation; otherwise values from an
        // earlier preview would remain.
        GlobalDefines.newLightStatusForPreview = -1;
        GlobalDefines.newHumidityAlarmSwitchForPreview = -1;
        GlobalDefines.newTemperatureAlarmSwitchForPreview = -1;

    }

    @Override
    public void initViews(View view) {
        // Inflated without a parent, so these views are not shown until they are added elsewhere.
        mLayoutYtBinding = LayoutPreviewYtBinding.inflate(getLayoutInflater());
        mLayoutYzwBinding = LayoutPreviewYzwBinding.inflate(getLayoutInflater());
        mLayoutLensCtrlBinding = LayoutPreviewLensCtrlBinding.inflate(getLayoutInflater());
        //设置预览yt传感参数点击事件
        mLayoutYtBinding.tvYtChannelLeft.setOnClickListener(this);
        mLayoutYtBinding.tvYtChannelRight.setOnClickListener(this);
        mLayoutYtBinding.ivScreenEnlargement.setOnClickListener(this);

        //设置预览yzw传感参数点击事件
        mLayoutYzwBinding.tvYzwChannelLeft.setOnClickListener(this);
        mLayoutYzwBinding.tvYzwChannelRight.setOnClickListener(this);
        // 变倍滚轴查看按钮
        mLayoutLensCtrlBinding.ivUnfoldZoomRouletteView.setOnClickListener(this);
    }

}
