package com.ralnoto.v380pro.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import com.ralnoto.sdk.json.S3TokenJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.PreviewRecentRecordingsAdapter;
import com.ralnoto.v380pro.databinding.ActivityMediaPlayerBinding;
import com.ralnoto.v380pro.entities.DeviceS3Info;
import com.ralnoto.v380pro.fragments.LivePlayerFragment;
import com.ralnoto.v380pro.fragments.ReplayCloudFragment;
import com.ralnoto.v380pro.fragments.ReplaySDCardFragment;
import com.ralnoto.v380pro.ui.ActivateAiAlertDialog;
import com.ralnoto.v380pro.ui.AiServiceActiveDialog;
import com.ralnoto.v380pro.ui.AiServiceRenewDialog;
import com.ralnoto.v380pro.ui.PreviewCloudH5Dialog;
import com.ralnoto.v380pro.ui.ReceiveFreeAiAlertDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts one of three fragments in fl_container (live preview, cloud replay or SD card replay).
 * mCurrentFunctionIndex decides which one gets back presses and network broadcasts.
 */
public class MediaPlayerActivity extends BaseActivity<ActivityMediaPlayerBinding> {
    public DeviceInfo mDeviceInfo;
    public LoginHandle mLoginHandle;
    public int mDevicePosition;
    public String mStrQRContent;
    public int mEctx;
    public ArrayList<DeviceInfo> mRepeaterSets;
    private int mCurrentFunctionIndex = 0;  // 当前功能，0-实时预览，1-云回放，2-SD卡回放
    private LivePlayerFragment mLivePlayerFragment;
    private ReplayCloudFragment mReplayCloudFragment;
    private ReplaySDCardFragment mReplaySDCardFragment;
    private NetworkChangeReceiver mNetworkChangeReceiver;
    public boolean mIsOnlyShowCloudReplayFunction;
    private int mCloudRepayAction;
    private PreviewRecentRecordingsAdapter.ItemInfo mCloudReplayActionItemInfo;
    public boolean mIsNeedRefreshRecHost;    // 是否需要刷新录像主机回放
    private PreviewCloudH5Dialog mPreviewCloudH5Dialog;  // 海外预览云套餐dialog
    private ActivateAiAlertDialog mAiAlarmServiceActivateDialog;        // 激活智能报警服务弹窗提示
    private ReceiveFreeAiAlertDialog mReceiveFreeAiAlertDialog;         // 领取免费智能报警服务弹窗提示
    private AiServiceActiveDialog mAiServiceActiveDialog;               // 预览开通AI服务弹窗
    private AiServiceRenewDialog mAiServiceRenewDialog;                 // 预览续费AI服务弹窗
    public boolean mIsEnterFromViewCloudPlayback;                       // 是否从查看云回放进入

    /**
     * Keyed by device ID. getExtraData seeds at most one entry, from the launching intent.
     */
    public final Map<Integer, DeviceS3Info> mDeviceS3InfoMap = new HashMap<>();                                                 // <DID, DeviceS3InfoMap>
    /**
     * The inner map is keyed by the formatted recording date string, as produced by
     * DatetimeUtils.getRecDateFormat.
     */
    public final Map<Integer, Map<String, List<S3TokenJsonParse.BucketConfig>>> mDeviceS3DateBucketConfigMap = new HashMap<>(); // <DID, <DATE, List(BucketConfig)>>
    private boolean mIsOverseaFirstPreview;                                                                                     // 海外用户第一次预览
    private String mLanguageCode;

    /**
     * Forwards network changes only while the live tab is selected. On the replay tabs the
     * broadcast is dropped, not queued.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isLiveTabSelected()) {
                if (mLivePlayerFragment != null) {
                    mLivePlayerFragment.onNetworkChangeReceiver(context, intent);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.d("MediaPlayerActivity", "onBackPressed mCurrentFunctionIndex = " + mCurrentFunctionIndex
                + "\nmIsOnlyShowCloudReplayFunction = " + mIsOnlyShowCloudReplayFunction);
        // True means a fragment consumed the back press. Only false leaves the activity.
        boolean dealWhitBack = false;
        // In cloud-replay-only mode the tab index is ignored, and the cloud fragment is told it is
        // the sole function.
        if (mIsOnlyShowCloudReplayFunction) {
            if (mReplayCloudFragment != null) {
                dealWhitBack = mReplayCloudFragment.backMethod(true);
            }
        } else {
            // An index outside 0 to 2, or a fragment not yet created, leaves dealWhitBack false,
            // so the activity exits.
            switch (mCurrentFunctionIndex) {
                case 0:  // 实时预览
                    if (mLivePlayerFragment != null) {
                        dealWhitBack = mLivePlayerFragment.onBackPressed();
                    }
                    break;
                case 1: // 云回放
                    if (mReplayCloudFragment != null) {
                        dealWhitBack = mReplayCloudFragment.backMethod(false);
                    }
                    break;
                case 2: // SD卡回放
                    if (mReplaySDCardFragment != null) {
                        dealWhitBack = mReplaySDCardFragment.backMethod();
                    }
                    break;
            }
        }

        LogUtil.i("MediaPlayerActivity", "onBackPressed dealWhitBack = " + dealWhitBack);
        if (!dealWhitBack) {
            // On this path releaseMultiPlayer runs here and again in onDestroy.
            releaseMultiPlayer();
            Intent intent = new Intent();
            // False when mDeviceInfo is null. Otherwise true for a 4G device model or the listed
            // model string.
            intent.putExtra("IS_4G_DEVICE", mDeviceInfo != null && (GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) || "HsXMPlCD".equals(mDeviceInfo.getModel())));
            // The result must be set before super.onBackPressed finishes the activity, or the
            // caller never receives it.
            setResult(100, intent);
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Nulling the field makes a second onStop skip unregisterReceiver. Unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        if (mNetworkChangeReceiver != null) {
            unregisterReceiver(mNetworkChangeReceiver);
            mNetworkChangeReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseMultiPlayer();
        releaseDialog();
        if (mRepeaterSets != null) {
            // One try spans the whole loop. An exception stops the remaining recycles but still
            // lets onDestroy reach super.onDestroy.
            try {
                for (DeviceInfo info : mRepeaterSets) {
                    if (info.getFaceImage() != null) {
                        info.getFaceImage().recycle();
                    }
                }
            } catch (Exception e) {
                LogUtil.e("MediaPlayerActivity", "onDestroy recycle mRepeaterSets: e=" + e.getMessage());
            }
        }
        if (mDeviceInfo != null && mDeviceInfo.getFaceImage() != null) {
            try {
                mDeviceInfo.getFaceImage().recycle();
            } catch (Exception e) {
                LogUtil.e("MediaPlayerActivity", "onDestroy recycle mDeviceInfo: e=" + e.getMessage());
            }
        }
        super.onDestroy();
    }

    /**
     * 释放弹窗
     */
    private void releaseDialog() {
        // Each dialog field is nulled after dismissal, so calling this twice does nothing the
        // second time.
        if (mPreviewCloudH5Dialog != null) {
            // The WebView is released before the dialog is dismissed.
            mPreviewCloudH5Dialog.releaseWebView();
            dismissDialogSafely(mPreviewCloudH5Dialog);
            mPreviewCloudH5Dialog = null;
        }

        if (mAiAlarmServiceActivateDialog != null) {
            dismissDialogSafely(mAiAlarmServiceActivateDialog);
            mAiAlarmServiceActivateDialog = null;
        }

        if (mReceiveFreeAiAlertDialog != null) {
            dismissDialogSafely(mReceiveFreeAiAlertDialog);
            mReceiveFreeAiAlertDialog = null;
        }

        if (mAiServiceActiveDialog != null) {
            dismissDialogSafely(mAiServiceActiveDialog);
            mAiServiceActiveDialog = null;
        }

        if (mAiServiceRenewDialog != null) {
            dismissDialogSafely(mAiServiceRenewDialog);
            mAiServiceRenewDialog = null;
        }
    }

    /**
     * 获取跳转数据
     *
     * @param intent 跳转intent
     */
    private void getExtraData(Intent intent) {
        // Absent extras leave null fields or defaults: position 0, ectx 0.
        mDeviceInfo = intent.getParcelableExtra("KEY_LOGIN_DEVICE_INFO");
        if (mDeviceInfo != null) {
            LogUtil.e("test_iotAbility", "DevAbility null=" + (mDeviceInfo.getDevAbility() == null));
        }
        mLoginHandle = intent.getParcelableExtra("KEY_LOGIN_HANDLE");
        mDevicePosition = intent.getIntExtra("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", 0);
        mStrQRContent = intent.getStringExtra("KEY_STR_QR_CONTENT");
        mEctx = intent.getIntExtra("KEY_INT_ECTX", 0);
        mRepeaterSets = intent.getParcelableArrayListExtra("KEY_REPEATER_SETS");
        mIsOnlyShowCloudReplayFunction = intent.getBooleanExtra("KEY_ONLY_SHOW_CLOUD_REPLAY", false);
        // 只显示云回放界面
        if (mIsOnlyShowCloudReplayFunction) {
            // Action defaults to 3 only in cloud-only mode. In other modes the action stays 0 and
            // the item info stays null.
            mCloudRepayAction = intent.getIntExtra("KEY_CLOUD_REPLAY_ACTION", 3);
            mCloudReplayActionItemInfo = intent.getParcelableExtra("KEY_CLOUD_REPLAY_ACTION_ITEM_INFO");
        }
        mIsEnterFromViewCloudPlayback = intent.getBooleanExtra("KEY_ENTER_FROM_VIEW_CLOUD_PLAYBACK", false);

        DeviceS3Info deviceS3Info = (DeviceS3Info) intent.getSerializableExtra("KEY_DEVICE_S3_INFO");
        ArrayList<S3TokenJsonParse.BucketConfig> lBucketConfigList = intent.getParcelableArrayListExtra("KEY_DATE_BUCKET_CONFIG_LIST");
        if (deviceS3Info != null) {
            mDeviceS3InfoMap.put(deviceS3Info.getDid(), deviceS3Info);
            Map<String, List<S3TokenJsonParse.BucketConfig>> S3DateBucketConfigMap = new HashMap<>();
            // The bucket list is stored only when item info exists, which means only in cloud-only
            // mode. The seconds timestamp is scaled to milliseconds as a long, so 1700000000
            // becomes 1700000000000 without int overflow.
            if (mCloudReplayActionItemInfo != null && lBucketConfigList != null) {
                S3DateBucketConfigMap.put(DatetimeUtils.getRecDateFormat(mCloudReplayActionItemInfo.getTime() * 1000L), lBucketConfigList);
            }
            // Stored even when empty, so a device with S3 info always has an inner map.
            mDeviceS3DateBucketConfigMap.put(deviceS3Info.getDid(), S3DateBucketConfigMap);
        }
        if (mDeviceInfo != null) {
            // TextUtils.isEmpty covers both null and an empty name. In either case the numeric
            // device ID becomes the title.
            setTopBarTitle(TextUtils.isEmpty(mDeviceInfo.getStrName()) ? String.valueOf(mDeviceInfo.getnDevID()) : mDeviceInfo.getStrName());
        }

        // Defaults to true when the key has never been written.
        mIsOverseaFirstPreview = SPUtil.getAppSharePreferences(this).getBoolean("KEY_IS_OVERSEA_FIRST_PREVIEW", true);
    }

    /**
     * 初始化实时预览界面
     */
    private void initLiveFunctionLayout() {
        LogUtil.d("MediaPlayerActivity", "activity initLiveFunctionLayout");
        mLivePlayerFragment = LivePlayerFragment.newInstance();
        // commitAllowingStateLoss avoids an IllegalStateException after state is saved, but the
        // add can be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mLivePlayerFragment).commitAllowingStateLoss();

        initMultiPlayer();
        if (mDeviceInfo != null && mLoginHandle != null) {
            // Live mode passes action 0. The cloud path passes mCloudRepayAction.
            startGetDeviceUCloudInfo(mLoginHandle.getnDeviceID(), mDeviceInfo.getnSaveType(),
                    mLoginHandle.getNewDeviceType(), mLoginHandle.getVersion(), 0);
        }
    }

    /**
     * 初始化云回放界面
     */
    private void initCloudReplayFunctionLayout() {
        LogUtil.d("MediaPlayerActivity", "activity initCloudReplayFunctionLayout mCloudRepayAction = " + mCloudRepayAction);
        mCurrentFunctionIndex = 1;
        mIsNeedRefreshRecHost = true;
        // INVISIBLE rather than GONE keeps the tab bar's space in the layout.
        binding.clTabSwitchLayout.setVisibility(View.INVISIBLE);
        initViewBottomHeight();
        mReplayCloudFragment = ReplayCloudFragment.newInstance(
                20, mCloudRepayAction, mCloudReplayActionItemInfo);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mReplayCloudFragment).commitAllowingStateLoss();
        initMultiPlayer();
        if (mDeviceInfo != null && mLoginHandle != null) {
            startGetDeviceUCloudInfo(mLoginHandle.getnDeviceID(), mDeviceInfo.getnSaveType(), mLoginHandle.getNewDeviceType(), mLoginHandle.getVersion(), mCloudRepayAction);
        }
        LogUtil.d("MediaPlayerActivity", "activity initCloudReplayFunctionLayout refreshPlayer");
    }

    /**
     * 初始化实时预览和回放切换标签
     */
    private void initFunctionTab() {
        mLanguageCode = getResources().getString(R.string.common_language_code);
        // Also sets mLanguageCode for refreshFunctionTab, so this must run first. Chinese locales
        // show both tabs with the current one highlighted. Other locales show only the tab to
        // switch to.
        boolean isChinaLanguage = "cn".equals(mLanguageCode) || "cht".equals(mLanguageCode);
        if (isChinaLanguage) {
            binding.tvTabLive.setText(getResources().getString(R.string.tab_live));
            binding.tvTabLive.setTextColor(getResources().getColor(mCurrentFunctionIndex == 0 ? R.color.color_invariant_ffffff : R.color.ColorGrayNormal));
            binding.tvTabLive.setBackground(mCurrentFunctionIndex == 0 ? getResources().getDrawable(R.drawable.shape_gradient_line_tab_bg) : null);
            binding.tvTabReplay.setText(getResources().getString(R.string.tab_replay));
            binding.tvTabReplay.setTextColor(getResources().getColor(mCurrentFunctionIndex != 0 ? R.color.color_invariant_ffffff : R.color.ColorGrayNormal));
            binding.tvTabReplay.setBackground(mCurrentFunctionIndex != 0 ? getResources().getDrawable(R.drawable.shape_gradient_line_tab_bg) : null);
        } else {
            // Padding is 5dp at the start and 10dp at the end, next to the switch icon.
            int pl = GlobalDefines.dp2px(this, 5);
            int pr = GlobalDefines.dp2px(this, 10);
            binding.tvTabLive.setBackground(getResources().getDrawable(R.drawable.shape_gradient_line_tab_bg));
            binding.tvTabLive.setPadding(pl, 0, pr, 0);
            binding.tvTabLive.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_switch_24, 0, 0, 0);
            binding.tvTabLive.setText(getResources().getString(R.string.tab_live));
            binding.tvTabLive.setTextColor(getResources().getColor(R.color.color_invariant_ffffff));
            binding.tvTabReplay.setBackground(getResources().getDrawable(R.drawable.shape_gradient_line_tab_bg));
            binding.tvTabReplay.setPadding(pl, 0, pr, 0);
            binding.tvTabReplay.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_switch_24, 0, 0, 0);
            binding.tvTabReplay.setText(getResources().getString(R.string.tab_replay));
            binding.tvTabReplay.setTextColor(getResources().getColor(R.color.color_invariant_ffffff));
            // While live is active the live tab is hidden and only the replay tab is offered, and
            // the reverse in replay.
            binding.tvTabLive.setVisibility(mCurrentFunctionIndex == 0 ? View.GONE : View.VISIBLE);
            binding.tvTabReplay.setVisibility(mCurrentFunctionIndex == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 刷新实时预览和回放切换标签的选中状态
     */
    private void refreshFunctionTab() {
        // If initFunctionTab has not run, mLanguageCode is null and the non-Chinese branch is
        // taken.
        boolean isChinaLanguage = "cn".equals(mLanguageCode) || "cht".equals(mLanguageCode);
        if (isChinaLanguage) {
            binding.tvTabLive.setTextColor(getResources().getColor(mCurrentFunctionIndex == 0 ? R.color.color_invariant_ffffff : R.color.ColorGrayNormal));
            binding.tvTabLive.setBackground(mCurrentFunctionIndex == 0 ? getResources().getDrawable(R.drawable.shape_gradient_line_tab_bg) : null);
            binding.tvTabReplay.setTextColor(getResources().getColor(mCurrentFunctionIndex != 0 ? R.color.color_invariant_ffffff : R.color.ColorGrayNormal));
            binding.tvTabReplay.setBackground(mCurrentFunctionIndex != 0 ? getResources().getDrawable(R.drawable.shape_gradient_line_tab_bg) : null);
        } else {
            binding.tvTabLive.setVisibility(mCurrentFunctionIndex == 0 ? View.GONE : View.VISIBLE);
            binding.tvTabReplay.setVisibility(mCurrentFunctionIndex == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
