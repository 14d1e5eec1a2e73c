package com.ralnoto.v380pro.activities;

import android.content.SharedPreferences;
import android.view.View;
import androidx.fragment.app.FragmentTransaction;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.PreviewRecentRecordingsAdapter;
import com.ralnoto.v380pro.databinding.ActivityMediaPlayerBinding;
import com.ralnoto.v380pro.fragments.LivePlayerFragment;
import com.ralnoto.v380pro.fragments.ReplayCloudFragment;
import com.ralnoto.v380pro.fragments.ReplaySDCardFragment;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;
import com.ralnoto.v380pro.utils.autoTest.AutoTestManager;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;

public class MediaPlayerActivity extends BaseActivity<ActivityMediaPlayerBinding> {
    /*************************************
     *                                   *
     *             尺寸适配配置            *
     *                                   *
     *************************************/
    public static int sViewBottomHeight4_3;
    public static int sViewBottomHeight16_9;
    public static int sViewBottomHeight1_1;
    public static int sViewBottomHeight16_18;
    public static int sViewBottomHeight_TrebleEye_Live;
    public static int sViewBottomHeight_TrebleEye_Replay;
    private boolean mIsOverseaFirstPreview = false;

    // 状态管理
    private int mCurrentFunctionIndex;
    public HSMultiPlayer mMultiPlayer;//播放器
    public LoginHandle mLoginHandle;//播放器句柄
    private LivePlayerFragment mLivePlayerFragment;
    public DeviceInfo mDeviceInfo;
    private ReplayCloudFragment mReplayCloudFragment;
    private ReplaySDCardFragment mReplaySDCardFragment;
    // 上一次回放类型 0：未定义 | 1:云回放 | 2:SD卡录像
    private int mLastReplayType;
    /**
     * 0 until the first replay records the device ID.
     */
    private int mDeviceID;

    /*************************************
     *                                   *
     *                云回看               *
     *                                   *
     *************************************/
    public boolean mIsOnlyShowCloudReplayFunction;// 判断是否是只有云回看功能的入口进入的
    private ScreenSwitchUtils mScreenSwitchUtils;

    /**
     * 初始化底部高度边距
     */
    public void initViewBottomHeight() {
        LogUtil.d("MediaPlayerActivity", "initViewBottomHeight start");
        SharedPreferences spHeight = getSharedPreferences("SP_PLAYER_HEIGHT", MODE_PRIVATE);
        SharedPreferences.Editor finalEditor = spHeight.edit();
        // Only the cloud-replay-only entry adds a 48 dp margin to every bottom height. Otherwise
        // the margin is 0.
        int marginHeight = 0;
        if (mIsOnlyShowCloudReplayFunction) {
            marginHeight = GlobalDefines.dp2px(getApplicationContext(), 48);
        }
        // The 1:1 key marks that an earlier layout pass stored heights. Until that key is set, the
        // static heights keep whatever they held before, which is 0 in a fresh process.
        if (spHeight.getInt("KEY_PLAYER_11_HEIGHT", 0) != 0) {
            sViewBottomHeight4_3 = spHeight.getInt("KEY_PLAYER_43_HEIGHT", 0) + marginHeight;
            sViewBottomHeight16_9 = spHeight.getInt("KEY_PLAYER_169_HEIGHT", 0) + marginHeight;
            sViewBottomHeight1_1 = spHeight.getInt("KEY_PLAYER_11_HEIGHT", 0) + marginHeight;
            sViewBottomHeight16_18 = spHeight.getInt("KEY_PLAYER_1618_HEIGHT", 0) + marginHeight;
            sViewBottomHeight_TrebleEye_Live = spHeight.getInt("KEY_PLAYER_TREBLE_EYE_LIVE_HEIGHT", 0) + marginHeight;
            sViewBottomHeight_TrebleEye_Replay = spHeight.getInt("KEY_PLAYER_TREBLE_EYE_REPLAY_HEIGHT", 0) + marginHeight;
            LogUtil.d("MediaPlayerActivity", "SP_PLAYER_HEIGHT != null");
        }
        // 布局完成后再读取并保存各底部视图的实际高度
        int finalMarginHeight = marginHeight;
        ActivityMediaPlayerBinding mediaPlayerBinding = binding;
        // Posting waits until layout has run, because getHeight returns 0 on a view that has not
        // been laid out. The fields are rewritten here even when cached values were loaded above.
        mediaPlayerBinding.clPlayerLayout.post(new Runnable() {
            public void run() {
                finalEditor.putInt("KEY_PLAYER_43_HEIGHT", binding.viewBottom43.getHeight()).apply();
                finalEditor.putInt("KEY_PLAYER_169_HEIGHT", binding.viewBottom169.getHeight()).apply();
                finalEditor.putInt("KEY_PLAYER_11_HEIGHT", binding.viewBottom11.getHeight()).apply();
                finalEditor.putInt("KEY_PLAYER_1618_HEIGHT", binding.viewBottom1618.getHeight()).apply();
                finalEditor.putInt("KEY_PLAYER_TREBLE_EYE_LIVE_HEIGHT", getTreblePinHeight()).apply();
                finalEditor.putInt("KEY_PLAYER_TREBLE_EYE_REPLAY_HEIGHT", getTreblePinHeight()).apply();
                // apply updates memory at once and disk later, so these reads already see the
                // heights just put. Stored values are raw and the margin is added only on read,
                // e.g. a stored 600 plus a 144 px margin gives 744.
                sViewBottomHeight4_3 = spHeight.getInt("KEY_PLAYER_43_HEIGHT", 0) + finalMarginHeight;
                sViewBottomHeight16_9 = spHeight.getInt("KEY_PLAYER_169_HEIGHT", 0) + finalMarginHeight;
                sViewBottomHeight1_1 = spHeight.getInt("KEY_PLAYER_11_HEIGHT", 0) + finalMarginHeight;
                sViewBottomHeight16_18 = spHeight.getInt("KEY_PLAYER_1618_HEIGHT", 0) + finalMarginHeight;
                sViewBottomHeight_TrebleEye_Live = spHeight.getInt("KEY_PLAYER_TREBLE_EYE_LIVE_HEIGHT", 0) + finalMarginHeight;
                sViewBottomHeight_TrebleEye_Replay = spHeight.getInt("KEY_PLAYER_TREBLE_EYE_REPLAY_HEIGHT", 0) + finalMarginHeight;
                LogUtil.d("MediaPlayerActivity",
                        "viewBottom43 =" + binding.viewBottom43.getHeight() + "\n" +
                                "viewBottom43 =" + binding.viewBottom169.getHeight() + "\n" +
                                "viewBottom43 =" + binding.viewBottom11.getHeight() + "\n" +
                                "viewBottom43 =" + binding.viewBottom1618.getHeight() + "\n" +
                                "flContainer =" + binding.flContainer.getHeight() + "\n" +
                                "marginHeight=" + finalMarginHeight);
                LogUtil.d("MediaPlayerActivity", "initViewBottomHeight " +
                        "\nmViewBottomHeight4_3 = " + sViewBottomHeight4_3 +
                        "\nmViewBottomHeight16_9 = " + sViewBottomHeight16_9 +
                        "\nmViewBottomHeight1_1 = " + sViewBottomHeight1_1 +
                        "\nmViewBottomHeight16_18 = " + sViewBottomHeight16_18 +
                        "\nsViewBottomHeight_TrebleEye = " + sViewBottomHeight_TrebleEye_Live +
                        "\nsViewBottomHeight_TrebleEye_Replay = " + sViewBottomHeight_TrebleEye_Replay +
                        "\nmarginHeight = " + finalMarginHeight
                );
            }

            // This is the space left below the portrait pin player: container height minus player
            // height minus 48 dp, e.g. 1800 - 900 - 144 = 756. Live and replay both store this
            // same value.
            private int getTreblePinHeight() {
                // The pair's second element must be a Double, or the cast throws.
                int playHeight = ((Double) RealThreeEyePlayContext.getPortraitPinPlayerSize(MediaPlayerActivity.this).second).intValue();
                return binding.flContainer.getHeight() - playHeight - GlobalDefines.dp2px(MediaPlayerActivity.this.getApplicationContext(), 48);
            }
        });
    }

    /**
     * Index 0 is live, 1 is cloud replay and 2 is SD card replay. Any other index only hides every
     * fragment. A fragment is created and added on first use, then later shown again and
     * refreshed.
     */
    private void switchFunction(int functionIndex, int bindStatus, int action, PreviewRecentRecordingsAdapter.ItemInfo info) {
        LogUtil.d("MediaPlayerActivity_AiTag", "switchFunction functionIndex = " + functionIndex + ", mCurrentFunctionIndex = " + mCurrentFunctionIndex);
        // Set before the transaction so the tab refresh at the end sees the new index.
        mCurrentFunctionIndex = functionIndex;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideAllFragment(ft);
        switch (functionIndex) {
            case 0:
                if (mLivePlayerFragment == null) {
                    mLivePlayerFragment = LivePlayerFragment.newInstance();
                    // commitAllowingStateLoss lets this run after state is saved, but then the
                    // change is not restored with that state.
                    ft.add(R.id.fl_container, mLivePlayerFragment).commitAllowingStateLoss();
                } else {
                    ft.show(mLivePlayerFragment).commitAllowingStateLoss();
                    mLivePlayerFragment.updateLoginHandle();
                    mLivePlayerFragment.doOnResume();
                }
                break;
            case 1:
                mLastReplayType = 1;
                // Replay tabs re-measure the bottom heights on every entry.
                initViewBottomHeight();
                if (mReplayCloudFragment == null) {
                    mReplayCloudFragment = ReplayCloudFragment.newInstance(bindStatus, action, info);
                    ft.add(R.id.fl_container, mReplayCloudFragment).commitAllowingStateLoss();
                } else {
                    ft.show(mReplayCloudFragment).commitAllowingStateLoss();
                    // 进入云回放后进行播放器初始化工作
                    mReplayCloudFragment.refreshPlayer();
                    mReplayCloudFragment.startAction(bindStatus, action, info);
                }
                break;
            case 2:
                mLastReplayType = 2;
                initViewBottomHeight();
                if (mReplaySDCardFragment == null) {
                    mReplaySDCardFragment = ReplaySDCardFragment.newInstance(bindStatus, action);
                    ft.add(R.id.fl_container, mReplaySDCardFragment).commitAllowingStateLoss();
                } else {
                    ft.show(mReplaySDCardFragment).commitAllowingStateLoss();
                    // 进入SD卡回看后进行播放器初始化工作
                    mReplaySDCardFragment.refreshPlayer(action == 5);
                    mReplaySDCardFragment.startAction(bindStatus, action);
                }
                break;
        }
        refreshFunctionTab();
    }

    public void switchToLive() {
        // Leaving replay is handed to the active replay fragment's backMethod. This method never
        // switches fragments itself.
        if (isReplayTabSelected()) {
            switch (mCurrentFunctionIndex) {
                case 1:
                    if (mReplayCloudFragment != null) {
                        mReplayCloudFragment.backMethod(mIsOnlyShowCloudReplayFunction);
                    }
                    break;
                case 2:
                    if (mReplaySDCardFragment != null) {
                        mReplaySDCardFragment.backMethod();
                    }
                    break;
            }
        }
    }

    public void switchToReplay() {
        if (isLiveTabSelected()) {
            if (mLivePlayerFragment != null) {
                // clickReplay returns true when the chosen replay is cloud. Only then is the
                // oversea first-preview flag cleared, both in memory and in preferences.
                boolean isReplayTypeCloud = mLivePlayerFragment.clickReplay(0, null);
                if (mIsOverseaFirstPreview && isReplayTypeCloud) {
                    mIsOverseaFirstPreview = false;
                    // 用于标记海外第一次进入预览
                    SPUtil.getAppSharePreferences(this).edit().putBoolean("KEY_IS_OVERSEA_FIRST_PREVIEW", false).apply();
                }
            }
        }
    }

    private void hideAllFragment(FragmentTransaction ft) {
        if (mLivePlayerFragment != null)
            ft.hide(mLivePlayerFragment);
        if (mReplayCloudFragment != null)
            ft.hide(mReplayCloudFragment);
        if (mReplaySDCardFragment != null)
            ft.hide(mReplaySDCardFragment);
    }

    public View getTopTabView() {
        return binding.llTabSwitch;
    }

    public void setTopTabViewVisibility(int visibility) {
        binding.llTabSwitch.setVisibility(visibility);
    }

    public void setTabSkeletonVisibility(int visibility) {
        if (binding == null) {
            return;
        }
        // Posted to the view so the change runs on the UI thread.
        binding.viewTabSkeleton.post(new Runnable() {
            public void run() {
                binding.viewTabSkeleton.setVisibility(visibility);
            }
        });
    }

    public void hideSkeletonLayout() {
        if (binding == null) {
            return;
        }
        binding.viewTabSkeleton.setVisibility(View.GONE);
        binding.lavConnecting.setVisibility(View.GONE);
        binding.clSkeletonLayout.setVisibility(View.GONE);
    }

    public void goLiveFragment() {
        switchFunction(0, 0, 0, null);
    }

    public void goReplayFragment(int action, PreviewRecentRecordingsAdapter.ItemInfo itemInfo) {
        LogUtil.d("MediaPlayerActivity", "goReplayFragment: action=" + action + ",loginHandle=" + mLoginHandle + ",itemInfo=" + itemInfo);
        binding.tvWifiSignal.setVisibility(View.GONE);
        binding.tvBatterySignal.setVisibility(View.GONE);
        // 20 is kept for actions 2, 3, 4, 10 and 6, while action 5 and any other action use 10.
        // Action 6 picks neither cloud nor SD card, so the rules below decide.
        int bindStatus = 20;
        boolean isReplayCloud = false;
        boolean isReplaySDCard = false;
        boolean isDeviceChanged = false;
        switch (action) {
            case 2:
            case 3:
            case 4:
            case 10:
                isReplayCloud = true;
                break;
            case 5:
                bindStatus = 10;
                isReplaySDCard = true;
                break;
            case 6:
                break;
            default:
                bindStatus = 10;
        }
        // SD card replay is forced for action 5, or while the auto test runs SD card search
        // replay. Otherwise cloud is chosen if the action asks for it, if the device differs from
        // the last replay, or if the last replay was cloud.
        if (!isReplaySDCard && (!GlobalConfiguration.sIsShowAutoTest || !AutoTestManager.getInstance().isTestingSDCardSearchReplay())) {
            // 并且判定回看设备和之前预览设备不同时
            if (mDeviceID != 0 && mDeviceInfo != null) {
                int currentDeviceID = mDeviceInfo.getnDevID();
                LogUtil.d("MediaPlayerActivity", "replayAction mDeviceID = " + mDeviceID + ", currentDeviceID = " + currentDeviceID);
                if (mDeviceID != currentDeviceID) {
                    isDeviceChanged = true;
                }
            }
            if (isReplayCloud || isDeviceChanged || mLastReplayType == 1) {
                switchFunction(1, bindStatus, action, itemInfo);
            } else {
                switchFunction(2, bindStatus, action, itemInfo);
            }
        } else {
            switchFunction(2, bindStatus, action, itemInfo);
        }
        // Recorded after switching, so the next call compares against the device being replayed
        // now.
        if (mDeviceInfo != null) {
            mDeviceID = mDeviceInfo.getnDevID();
        }
    }

    public boolean isLiveTabSelected() {
        return mCurrentFunctionIndex == 0;
    }

    public boolean isReplayTabSelected() {
        // Any index other than 0 counts as replay.
        return mCurrentFunctionIndex != 0;
    }

    public boolean isReplayCloudTabSelected() {
        // True throughout the cloud-replay-only entry, whatever the index.
        return mCurrentFunctionIndex == 1 || mIsOnlyShowCloudReplayFunction;
    }

    public boolean isReplaySDCardTabSelected() {
        return mCurrentFunctionIndex == 2;
    }

    public void initMultiPlayer() {
        // 创建播放器
        mMultiPlayer = new HSMultiPlayer(getApplicationContext(), false);
        // The cloud-only entry initializes only the cloud fragment. Otherwise live is always
        // initialized, and replay fragments only while a replay tab is selected.
        if (mIsOnlyShowCloudReplayFunction) {
            if (mReplayCloudFragment != null) {
                mReplayCloudFragment.doOnInitMultiPlayer();//这是初始化 播放器
            }
        } else {
            if (mLivePlayerFragment != null) {
                mLivePlayerFragment.doOnInitMultiPlayer();
            }
            if (isReplayTabSelected()) {
                if (mReplayCloudFragment != null) {
                    mReplayCloudFragment.doOnInitMultiPlayer();
                }
                if (mReplaySDCardFragment != null) {
                    mReplaySDCardFragment.doOnInitMultiPlayer();
                }
            }
        }
    }

    public void releaseMultiPlayer() {
        // Fragments are told first, while mMultiPlayer still exists. The field is then nulled so
        // the next initMultiPlayer builds a new player.
        if (mLivePlayerFragment != null) {
            mLivePlayerFragment.doOnReleaseMultiPlayer();
        }
        if (mReplayCloudFragment != null) {
            mReplayCloudFragment.doOnReleaseMultiPlayer();
        }
        if (mReplaySDCardFragment != null) {
            mReplaySDCardFragment.doOnReleaseMultiPlayer();
        }
        if (mMultiPlayer != null) {
            mMultiPlayer.releaseAll();//关闭所有播放器
            mMultiPlayer = null;
        }
    }

    /**
     * 切换回放功能
     *
     * @param functionTab 回放功能
     * @param bindStatus  绑定状态
     * @param action      回放指令
     */
    public void switchReplayFunction(int functionTab, int bindStatus, int action) {
        LogUtil.i("MediaPlayerActivity", "switchReplayFunction functionTab = " + functionTab
                + ", mCurrentFunctionIndex = " + mCurrentFunctionIndex
                + ", bindStatus = " + bindStatus + ", action = " + action);
        // Reselecting the current tab does nothing, and tabs other than 1 and 2 are ignored. The
        // other replay fragment's fisheye view is removed before switching, and no item info is
        // passed.
        if (functionTab != mCurrentFunctionIndex) {
            switch (functionTab) {
                case 1:
                    if (mReplaySDCardFragment != null) {
                        mReplaySDCardFragment.removeGLFisheyeView();
                    }
                    switchFunction(1, bindStatus, action, null);
                    break;
                case 2:
                    if (mReplayCloudFragment != null) {
                        mReplayCloudFragment.removeGLFisheyeView();
                    }
                    switchFunction(2, bindStatus, action, null);
                    break;
            }
        }
    }

    private void initScreenSwitch() {
        LogUtil.d("MediaPlayerActivity", "initScreenSwitch: ");
        mScreenSwitchUtils = new ScreenSwitchUtils(this);
    }

    public void startScreenSwitch() {
        LogUtil.d("MediaPlayerActivity", "startScreenSwitch: ");
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.start();
        }
    }

    public void resumeScreenSwitch() {
        LogUtil.d("MediaPlayerActivity", "resumeScreenSwitch: ");
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.resume();
        }
    }

    public void stopScreenSwitch() {
        LogUtil.d("MediaPlayerActivity", "stopScreenSwitch: ");
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.stop();
        }
    }

    public void toggleScreen() {
        LogUtil.d("MediaPlayerActivity", "toggleScreen: ");
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.toggleScreen();
        }
    }

    public void showTopBar(boolean show) {
        binding.clTopBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTopBarTitle(String title) {
        binding.tvTitle.setText(title);
    }

    public void set4gCountDownMaskVisibility(boolean show) {
        binding.view4gCountDownMask.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 检测是否可以获取设备云端信息
     *
     * @param serverSaveType 设备保存类型，分享及IOT局域网设备不可获取
     * @param storageType    取值为1或2时不可获取
     */
    public boolean canGetDeviceUCloudInfo(int deviceId, int serverSaveType, int channel, int storageType) {
        // storageType 0 and negative values pass, as do 3 and above.
        return serverSaveType != Defines.SERVER_SAVE_TYPE_SHARE && serverSaveType != Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                && serverSaveType != Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH && (storageType <= 0 || storageType >= 3);
    }
}
