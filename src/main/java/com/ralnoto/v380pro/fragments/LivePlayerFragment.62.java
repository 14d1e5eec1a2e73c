package com.ralnoto.v380pro.fragments;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PreviewMoreFunctionAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.InstructionInfo;
import com.ralnoto.v380pro.entities.network.InstructionRequestParams;
import com.ralnoto.v380pro.sdk.manager.InstructionManager;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.SystemStatusBar;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding>
{
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;

    private final List<PreviewMoreFunctionAdapter.ItemInfo> mMoreFuncDataList;

    private int mSelectedWindowIndex;
    private boolean mIsMultiMode;
    private boolean mIsPortrait;

    private boolean mIsRecording;
    private boolean mIsIntercom;
    private boolean mIsTouchAlarming; // 触碰报警打开/关闭
    private boolean mIsOpenLinkageMode; // 当前联动功能是打开还是关闭

    private boolean mIsAllViewEnable;

    private MediaPlayerActivity mActivity;

    private HSMultiPlayer mMultiPlayer;

    /**
     * These are indexed by player window.
     */
    private final Timer[] mConnectTimeOutTimer;
    private final TimerTask[] mConnectTimeOutTimerTask;

    /**
     * When set, the more panel height is recomputed instead of copied from the YT panel.
     */
    private boolean mIsSwitchedDevice = false;

    private void initMoreFuncDataList(final DeviceInfo deviceInfo, LoginHandle loginHandle)
    {
        LogUtil.d("LivePlayerFragment", "initMoreView: " + deviceInfo + "\n" + loginHandle);
        // Clearing comes first, so missing device info or login handle leaves an empty list. Items
        // show in the order they are added here.
        mMoreFuncDataList.clear();
        if (deviceInfo == null || loginHandle == null)
        {
            return;
        }

        final boolean isThreeZoomFourScenesDevice = GlobalDefines.isThreeZoomFourScenesDevice(deviceInfo);
        if (isCanShowVideoCall())
        {
            mMoreFuncDataList.add(new PreviewMoreFunctionAdapter.ItemInfo(PreviewMoreFunctionAdapter.VIEW_TYPE.VIDEO_CALL, 0, mIsAllViewEnable, false));
        }

        // The alarm item is offered when touch alarm is supported, or when the device reports any
        // active alarm state other than -1.
        if (GlobalDefines.isSupportTouchAlarm(loginHandle) || loginHandle.getActiveAlarmState() != -1)
        {
            mMoreFuncDataList.add(new PreviewMoreFunctionAdapter.ItemInfo(PreviewMoreFunctionAdapter.VIEW_TYPE.ALARM, 0, mIsAllViewEnable, mIsTouchAlarming));
        }

        // Overseas builds and new-platform devices always get light control. Older platform
        // devices get it only if they are neither a pano bulb nor a pano light.
        if (GlobalDefines.isSupportLightControl(loginHandle) && (GlobalConfiguration.sIsOversea
                || mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW ||
                !mDeviceInfo.isPanoBulb() && !com.ralnoto.sdk.tools.GlobalDefines.isPanoLightDevice(loginHandle)))
        {
            mMoreFuncDataList.add(new PreviewMoreFunctionAdapter.ItemInfo(PreviewMoreFunctionAdapter.VIEW_TYPE.LIGHT_CTRL, loginHandle.getLightStatus(), mIsAllViewEnable, false));
        }

        if (GlobalDefines.isSupportLinkage(loginHandle.getLinkageCalibrate()))
        {
            mMoreFuncDataList.add(new PreviewMoreFunctionAdapter.ItemInfo(PreviewMoreFunctionAdapter.VIEW_TYPE.LINKAGE, 0, mIsAllViewEnable, mIsOpenLinkageMode));
        }

        // 如果是三眼四画面设备也不支持预置位
        if (GlobalDefines.isSupportPTZ(loginHandle) && (!Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(loginHandle.getVideoSplicing()) && !isThreeZoomFourScenesDevice || deviceInfo.getDevAbility() != null && deviceInfo.getDevAbility().getPresetCount(getControlChannel()) > 0))
        {//该设备支持PTZ得情况下，(VS为4则不支持预置位除了四画面设备中能力集的预置位大于0)
            mMoreFuncDataList.add(new PreviewMoreFunctionAdapter.ItemInfo(PreviewMoreFunctionAdapter.VIEW_TYPE.PRESET, 0, mIsAllViewEnable, false));
        }

        //动追
        if (GlobalDefines.isSupportPTZX(loginHandle) && (deviceInfo.getDevAbility() == null || deviceInfo.getDevAbility().isSupportMotionTrack()) &&
                (!Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(loginHandle.getVideoSplicing())
                        && !(deviceInfo.getDevAbility() != null && Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(deviceInfo.getDevAbility().getVsPos()) && deviceInfo.getDevAbility().isNoSplicingMultiChannelDevice())
                        ||
                        (!mIsMultiMode) || deviceInfo.getDevAbility() != null && deviceInfo.getDevAbility().isSupportMotionTrack(getControlChannel())))
        {
            // Precedence groups the clauses as PTZX && ability && (not four-eye and not triple-eye
            // no-splicing || single-window || control channel supports tracking).
            mMoreFuncDataList.add(new PreviewMoreFunctionAdapter.ItemInfo(PreviewMoreFunctionAdapter.VIEW_TYPE.MOBILE_TRACKING, 0, mIsAllViewEnable,
                    GlobalDefines.isOpenPTZX(loginHandle)));
        }

        if (GlobalDefines.isSupportPrivateMode(loginHandle))
        {
            final boolean isOpenPrivateMode = GlobalDefines.isOpenPrivateMode(loginHandle.getPrivateMode());
            // While private mode is on, this item stays enabled even when other views are
            // disabled, so it can still be switched off.
            mMoreFuncDataList.add(new PreviewMoreFunctionAdapter.ItemInfo(PreviewMoreFunctionAdapter.VIEW_TYPE.PRIVATE_MODE, 0, mIsAllViewEnable || isOpenPrivateMode, isOpenPrivateMode));
        }
        if (GlobalDefines.isSupportNightVisionControl(loginHandle))
        {
            mMoreFuncDataList.add(new PreviewMoreFunctionAdapter.ItemInfo(PreviewMoreFunctionAdapter.VIEW_TYPE.IMAGE_SET, 0, mIsAllViewEnable, false));
        }

        // 判断是否支持 AI 预警 云服务
        if (GlobalConfiguration.sIsSupportAiAlertService && mDeviceInfo != null && mDeviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE)
        {
            // AI alarm is offered on old-platform devices. On new-platform devices it is offered
            // only when they are not reached through LAN pass mode or LAN add/search.
            if (mDeviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW
                    || !(mDeviceInfo.isLanPassMode()
                    || mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                    || mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH))
            {
                mMoreFuncDataList.add(new PreviewMoreFunctionAdapter.ItemInfo(PreviewMoreFunctionAdapter.VIEW_TYPE.AI_ALARM, 0, mIsAllViewEnable, true));
            }
        }
        // A null mDeviceInfo counts as "not shared" here.
        if (GlobalDefines.isSupportTlv(loginHandle.getTlvType()) && (mDeviceInfo == null || mDeviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE))
        {
            // Time photo, the encyclopedia and the doorbell entries are always enabled, whatever
            // mIsAllViewEnable says.
            mMoreFuncDataList.add(new PreviewMoreFunctionAdapter.ItemInfo(PreviewMoreFunctionAdapter.VIEW_TYPE.TIME_PHOTO, 0, true, false));
        }
        if (InstructionManager.getInstance().getSwitch())
        {
            final InstructionRequestParams requestParams = getInstructionRequestParams();
            if (requestParams != null)
            {
                // Only an instruction returned right now with a non-empty url adds the entry
                // during this build.
                final InstructionInfo instructionInfo = InstructionManager.getInstance().checkAndFetchInstruction(mActivity,
                        instructionCallback, requestParams); // 查询设备说明书
                if (instructionInfo != null)
                {
                    final String url = instructionInfo.getUrl();
                    if (!TextUtils.isEmpty(url))
                    {
                        mMoreFuncDataList.add(new PreviewMoreFunctionAdapter.ItemInfo(PreviewMoreFunctionAdapter.VIEW_TYPE.PRODUCT_ENCYCLOPEDIA, 0, true, false));
                    }
                }
            }
        }

        if (GlobalDefines.isOldDoorBellDevice(loginHandle.getNewDeviceType()))
        {
            mMoreFuncDataList.add(new PreviewMoreFunctionAdapter.ItemInfo(PreviewMoreFunctionAdapter.VIEW_TYPE.DOORBELL, 0, true, false));
        }

        if (GlobalDefines.isSupportReverse(loginHandle) && (!GlobalDefines.isPanoramicDevice(loginHandle) || mDeviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW))
        {
            mMoreFuncDataList.add(new PreviewMoreFunctionAdapter.ItemInfo(PreviewMoreFunctionAdapter.VIEW_TYPE.INVERT, 0, mIsAllViewEnable, false));
        }

        if (GlobalDefines.isSupportPtzCalibrate(loginHandle))
        {
            mMoreFuncDataList.add(new PreviewMoreFunctionAdapter.ItemInfo(PreviewMoreFunctionAdapter.VIEW_TYPE.PTZ_CALIBRATION, 0, mIsAllViewEnable, false));
        }

        if (GlobalDefines.isPanoramicDevice(loginHandle))
        {
            mMoreFuncDataList.add(new PreviewMoreFunctionAdapter.ItemInfo(PreviewMoreFunctionAdapter.VIEW_TYPE.INSTALL_MODE, loginHandle.getFixType(), mIsAllViewEnable, false));
            mMoreFuncDataList.add(new PreviewMoreFunctionAdapter.ItemInfo(PreviewMoreFunctionAdapter.VIEW_TYPE.DISPLAY_MODE, loginHandle.getDisplayMode(), mIsAllViewEnable, false));
        }

        //全景设备 不展示该入口
        if (!GlobalDefines.isPanoramicDevice(loginHandle) &&
                GlobalDefines.isSupportFocusSwitch(loginHandle))
        {
            mMoreFuncDataList.add(new PreviewMoreFunctionAdapter.ItemInfo(PreviewMoreFunctionAdapter.VIEW_TYPE.FOCUS_SWITCH, 0, mIsAllViewEnable, false));
        }

        if (GlobalDefines.isTripleChannelDevice(loginHandle.getNewDeviceType()) && !isThreeZoomFourScenesDevice)//三眼四画面不走该逻辑
        {
            // The stored preference selects display mode 1, otherwise 2.
            final int displayMode = SPUtil.isThreeEyeDisplayModePin(mActivity, getCurrentPlayDeviceID()) ? 1 : 2;
            //是否无拼接多码流设备
            final boolean isNoSplicingMultiChannelDevice = deviceInfo != null && deviceInfo.getDevAbility() != null && deviceInfo.getDevAbility().isNoSplicingMultiChannelDevice();
            //设备几画面监控
            final int hdVsNum = deviceInfo != null && deviceInfo.getDevAbility() != null ? deviceInfo.getDevAbility().getHDVsNum() : 0;
            // The display-mode switch is disabled while the selected window records its high
            // stream, on a no-splicing device with a single HD picture.
            final boolean isHeightRecording = isNoSplicingMultiChannelDevice && hdVsNum == 1 && mMultiPlayer != null && mMultiPlayer.isHeightStream(mSelectedWindowIndex) && mIsRecording;
            mMoreFuncDataList.add(new PreviewMoreFunctionAdapter.ItemInfo(PreviewMoreFunctionAdapter.VIEW_TYPE.THREE_EYE_DISPLAY_MODE, displayMode, mIsAllViewEnable && !isHeightRecording, false));
        }
        // && binds before ||, so a three-zoom four-scenes device gets this item even without
        // ability data.
        if (deviceInfo.getDevAbility() != null && deviceInfo.getDevAbility().isFourChannelDevice() || isThreeZoomFourScenesDevice)
        {
            final int displayMode = SPUtil.isFourEyeDisplayModeGrid(mActivity, deviceInfo.getnDevID()) ? 3 : 2;
            final boolean isHeightRecording = mMultiPlayer != null && mMultiPlayer.isHeightStream(mSelectedWindowIndex) && mIsRecording;
            // For three-zoom four-scenes devices the item stays enabled regardless of recording or
            // mIsAllViewEnable.
            mMoreFuncDataList.add(new PreviewMoreFunctionAdapter.ItemInfo(PreviewMoreFunctionAdapter.VIEW_TYPE.FOUR_EYE_DISPLAY_MODE, displayMode, mIsAllViewEnable && !isHeightRecording || isThreeZoomFourScenesDevice, false));
        }
        if (GlobalDefines.isTripleChannelDevice(loginHandle.getNewDeviceType()) ||
                isThreeZoomFourScenesDevice || //是否是三眼四画面
                deviceInfo.getDevAbility() != null && (deviceInfo.getDevAbility().isFourChannelDevice() ||
                        deviceInfo.getDevAbility().isTripleChannelDevice() ||
                        deviceInfo.getDevAbility().isVerticalDoubleChnDevice() && deviceInfo.getDevAbility().isNoSplicingMultiChannelDevice())//是否竖直双通道，无拼接多码流设备
        )
        {
            // Every multi-picture device gets a per-screen nickname entry. A vertical
            // double-channel device qualifies only if it is also a no-splicing device.
            mMoreFuncDataList.add(new PreviewMoreFunctionAdapter.ItemInfo(PreviewMoreFunctionAdapter.VIEW_TYPE.SCREEN_NICKNAME, 0, mIsAllViewEnable, false));
        }
    }

    /**
     * isDirectShow is optional, and its first element true means "do not wait for layout". Calls
     * that change nothing do no work: show when already visible, hide when already gone.
     */
    private void setMoreFuncLayoutVisibility(boolean visibility, boolean animation, boolean... isDirectShow)
    {
        LogUtil.d("LivePlayerFragment", "setMoreFuncLayoutVisibility() called with: visibility = [" + visibility + "], animation = [" + animation
                + "], isDirectShow = [" + Arrays.toString(isDirectShow) + "]");
        if (visibility)
        {
            if (binding.clMoreLayout.getVisibility() != View.VISIBLE)
            {
                LogUtil.d("LivePlayerFragment", "setMoreFuncLayoutVisibility: 1h=" + binding.clMiddleLayout.getHeight() + ", "
                        + binding.clMoreLayout.getHeight() + ", " + binding.clYtLayout.getHeight() + ", " + binding.clYtLayout.getPaddingBottom());
                // A zero height means the middle area has not been laid out yet, so the call is
                // re-posted once layout has run. The retry passes true as isDirectShow, so if the
                // height is still 0 it carries on instead of posting again forever.
                if (binding.clMiddleLayout.getHeight() == 0 && (isDirectShow == null || isDirectShow.length == 0 || !isDirectShow[0]))
                {
                    // animation is reassigned below, so the anonymous Runnable needs this copy of
                    // its current value.
                    final boolean finalAnimation = animation;
                    binding.clMiddleLayout.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            setMoreFuncLayoutVisibility(visibility, finalAnimation, true);
                        }
                    });
                    return;
                }
                // The YT panel and the more panel are never shown together. Replacing the YT panel
                // skips the slide-up animation.
                if (binding.clYtLayout.getVisibility() == View.VISIBLE)
                {
                    setYtLayoutVisibility(false, false);
                    animation = false;
                }

                int height;
                final int h = binding.clMiddleLayout.getHeight();
                final boolean isShow1Row;
                // The double-channel sizing applies only in single-window mode with at most 8
                // items. Otherwise the YT or generic branch sizes the panel.
                if (!mIsMultiMode && GlobalDefines.isDoubleChannelDevice(mLoginHandle == null ? 0 : mLoginHandle.getNewDeviceType()) && mMoreFuncDataList.size() < 9)
                {
                    // The more panel shows 4 items per row, so this is the row count rounded up.
                    // Two rows come to 93 * 2 + 54 = 240 dp, which the cap cuts to 200 dp. One row
                    // gives 147 dp.
                    final int rows = (mMoreFuncDataList.size() + 3) / 4;
                    final int showH = Math.min(rows * 93 + 54, 200); //双通道控制条每行可以展示4个图片，超出要换行。。
                    // If the middle area is shorter than the height the items need, the panel is
                    // squeezed and the bottom bar is hidden below to make room. -2 is
                    // WRAP_CONTENT.
                    isShow1Row = h > 0 && h < DimenUtil.dp2pxInt(mActivity, showH);// 是否是一行，如果只有一行的时候改只显示2行的高度
                    height = -2;
                }
                else if (GlobalDefines.isSupportYT(mLoginHandle))
                {
                    final int marginBottom = DimenUtil.dp2pxInt(mActivity, 80);
                    isShow1Row = h > 0 && h < DimenUtil.dp2pxInt(mActivity, 200);
                    final int ytLayoutHeight = binding.clYtLayout.getHeight();
                    // The YT panel height is reused only when it has been measured and the device
                    // has not just been switched. Otherwise the height is rebuilt from 288 or 250
                    // dp plus the bottom margin.
                    if (ytLayoutHeight <= 0 || mIsSwitchedDevice)
                    {
                        if (h > DimenUtil.dp2pxInt(mActivity, 288))
                        {
                            // The squeezed case adds 10 raw pixels, not dp. Other cases add 80 dp,
                            // which matches the bottom padding set below.
                            height = DimenUtil.dp2pxInt(mActivity, 288) + (isShow1Row ? 10 : marginBottom);
                        }
                        else if (GlobalDefines.isSupportFocusZoom(mLoginHandle) && isSelectedChnSupportZoomCtrl() && !mIsMultiMode)
                        {
                            height = DimenUtil.dp2pxInt(mActivity, 288) + (isShow1Row ? 10 : marginBottom);
                        }
                        else
                        {
                            height = DimenUtil.dp2pxInt(mActivity, 250) + (isShow1Row ? 10 : marginBottom);
                        }
                    }
                    else
                    {
                        // 沿用云台布局当前的高度
                        height = ytLayoutHeight;
                    }
                }
                else
                {
                    final int rows = (mMoreFuncDataList.size() + 3) / 4; //单通道控制条每行可以展示4个图片，超出要换行。。
                    final int showH = Math.min(rows * 93 + 54, 200); //单通道控制条每行可以展示4个图片，超出要换行。。
                    isShow1Row = h > 0 && h < DimenUtil.dp2pxInt(mActivity, showH);// 是否是一行，如果只有一行的时候改只显示2行的高度
                    height = -2;
                }

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.clMoreLayout.getLayoutParams();
                params.height = height;
                binding.clMoreLayout.setLayoutParams(params);
                if (isShow1Row)
                {
                    binding.clMoreLayout.setPadding(0, DimenUtil.dp2pxInt(mActivity, 14), 0, 10);
                }
                else
                {
                    binding.clMoreLayout.setPadding(0, DimenUtil.dp2pxInt(mActivity, 14), 0, DimenUtil.dp2pxInt(mActivity, 80));
                }

                if (animation)
                {
                    binding.clMoreLayout.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_preview_yt_layout_up));
                    if (isShow1Row && binding.clBottomLayout.getVisibility() == View.VISIBLE)
                    {
                        binding.clBottomLayout.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_preview_yt_layout_down));
                    }
                }

                binding.ivBottomMenuMore.setSelected(true);
                binding.clMoreLayout.setVisibility(View.VISIBLE);
                // In the squeezed case the bottom bar and the speaking label give up their space.
                // The hide path restores them only in portrait.
                if (isShow1Row && binding.clBottomLayout.getVisibility() == View.VISIBLE)
                {
                    binding.tvSpeaking.setVisibility(View.GONE);
                    binding.clBottomLayout.setVisibility(View.GONE);
                }
                // The bottom bar and navigation bar take the panel's light color while it is open,
                // and the foreground color again once it closes.
                DrawableCompat.setTint(DrawableCompat.wrap(binding.clBottomLayout.getBackground()), getResources().getColor(R.color.color_FFF5F7FA));
                SystemStatusBar.setNavigationBarColor(mActivity, getResources().getColor(R.color.color_FFF5F7FA));
            }
        }
        else
        {
            if (binding.clMoreLayout.getVisibility() == View.VISIBLE)
            {
                if (animation)
                {
                    binding.clMoreLayout.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_preview_yt_layout_down));
                    // The bottom bar comes back only in portrait. The speaking label returns with
                    // it only while intercom is active.
                    if (mIsPortrait && binding.clBottomLayout.getVisibility() != View.VISIBLE)
                    {
                        binding.clBottomLayout.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_preview_yt_layout_up));
                        if (mIsIntercom)
                        {
                            binding.tvSpeaking.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_preview_yt_layout_up));
                        }
                    }
                }
                binding.ivBottomMenuMore.setSelected(false);
                binding.clMoreLayout.setVisibility(View.GONE);
                if (mIsPortrait && binding.clBottomLayout.getVisibility() != View.VISIBLE)
                {
                    binding.clBottomLayout.setVisibility(View.VISIBLE);
                    if (mIsIntercom)
                    {
                        binding.tvSpeaking.setVisibility(View.VISIBLE);
                    }
                }
                DrawableCompat.setTint(DrawableCompat.wrap(binding.clBottomLayout.getBackground()), getResources().getColor(R.color.ColorForeground));
                SystemStatusBar.setNavigationBarColor(mActivity, getResources().getColor(R.color.ColorForeground));
            }
        }
    }

    //初始化连接超时时间
    private void initP2PConnectTimeOutTimer(final int window, final int did)
    {
        // This keeps one timer and one task per window index. The index must be within the arrays'
        // bounds.
        if (mConnectTimeOutTimer[window] == null)
        {
            mConnectTimeOutTimer[window] = new Timer();
        }
        // An existing task is kept, so its captured did wins over a newer one. A TimerTask can be
        // scheduled only once, so a fresh one needs this slot cleared first.
        if (mConnectTimeOutTimerTask[window] == null)
        {
            mConnectTimeOutTimerTask[window] = new TimerTask()
            {
                @Override
                public void run()
                {
                    // The task runs on the Timer's thread, possibly after the fragment's handler
                    // has been released. The task passes itself so the receiver can tell which
                    // task fired.
                    if (mBaseFragmentHandler == null)
                    {
                        return;
                    }
                    sendMsg(3000003, window, did, this);
                }
            };
        }
    }

    private final InstructionManager.FetchCallback instructionCallback;

}
