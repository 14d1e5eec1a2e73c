package com.ralnoto.v380pro.fragments;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PreviewMoreFunctionAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import java.util.List;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private boolean mIsUseMarkStream;
    private boolean mIsMarkHD;

    private MediaPlayerActivity mActivity;
    private boolean mIsEmptyPwdSettingSuccessReturn;
    private boolean mIsFirstEnter;
    private boolean mIsPortrait;
    private boolean mIsMultiMode;
    private boolean mIsGoToReplay; // true:去了回放页面
    private boolean mIsGoToHousekeepingAssistant; // true:去了小精灵（管家助手）页面
    private boolean mIsGoToVideoCall; // true:去了视频通话界面
    private boolean mIsGoToAlbumPlayVideo; // true:去了相册播放视频的界面
    private boolean mIsOpenVoice;
    private boolean mIsOnPaused;
    private boolean mIsNeedShowNewDoorbellIntercomGuide;
    private boolean mIsNeedShowGuide;

    private int mSelectedWindowIndex;
    private int mDoubleChannelMainWindowChn;
    private int mDoubleChannelPicInPicPos;

    private int mGoPayCloudServiceDid;

    private LoginHandle mLoginHandle;
    private Device4GCardInfo mDevice4GCardInfo;
    private DeviceInfo mDeviceInfo;
    private int mDevicePosition;
    private HSMultiPlayer mMultiPlayer;

    private final List<PreviewMoreFunctionAdapter.ItemInfo> mMoreFuncDataList;
    private volatile List<MultiDeviceInfo> mDeviceInfoList;

    private PreviewMoreFunctionAdapter mMoreFuncAdapter;

    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private final RealFourEyePlayContext mRealFourEyePlayContext;

    /**
     * Runs each time the live preview comes back into view. A return flag picks how the player is
     * rebuilt, then playback, audio, guides and values other pages left in GlobalDefines are
     * applied. Those values are reset to -1 or false here, so each is used only once.
     */
    public void doOnResume() {
        LogUtil.d("LivePlayerFragment", "doOnResume() called");

        mIsOnPaused = false;

        mActivity.startScreenSwitch();
        mActivity.resumeScreenSwitch();

        // All controls are disabled before the player is rebuilt below.
        changeViewEnableAll(false);

        // Reset to -1 so the display and install modes the replay page used do not carry over into
        // live preview.
        GlobalDefines.DISPLAY_MODE_FOR_REPLAY = -1;
        GlobalDefines.INSTALL_MODE_FOR_REPLAY = -1;

        boolean needRebindMethod;
        // This is an if/else chain, so only the first return flag that is set is handled and
        // cleared. If two are set, the later ones stay set until a later resume.
        if (mIsGoToReplay) {
            mIsGoToReplay = false;
            SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(mActivity);
            if (sharedPreferences != null) {
                // Stored per device ID, with 0 as the ID when mDeviceInfo is null. It is 6 when
                // nothing is stored.
                mDoubleChannelPicInPicPos = sharedPreferences.getInt("key_double_channel_pic_in_pic_pos_" +
                                (mDeviceInfo == null ? 0 : mDeviceInfo.getnDevID()),
                        6);
            }

            if (mMultiPlayer != null) {
                if (mMultiPlayer.getGLFisheyeView() != null) {
                    mMultiPlayer.getGLFisheyeView().clearSurface();
                    mMultiPlayer.getGLFisheyeView().removeAllListener();
                    mMultiPlayer.getGLFisheyeView().resetZoomView();
                    mMultiPlayer.getGLFisheyeView().setCanDoubleClick(true);

                    // Turns off all four window positions and leaves full screen. The selected
                    // window is turned back on further down.
                    for (int i = 0; i < 4; i++) {
                        mMultiPlayer.getGLFisheyeView().setPositionON(i, false);
                    }
                    HSDisplayViewContext.setFullScreen(false, 0);
                }

                // Listeners are removed and all four player slots reset before initMultiPlayer(),
                // so the new binding starts from empty slots.
                for (int i = 0; i < 4; i++) {
                    mMultiPlayer.removeAllListener(i);
                    mMultiPlayer.resetPlayer(i);
                }
            }

            initMultiPlayer();

            needRebindMethod = true;

        } else if (mIsGoToHousekeepingAssistant || mIsGoToAlbumPlayVideo) {
            mIsGoToHousekeepingAssistant = false;
            mIsGoToAlbumPlayVideo = false;

            SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(mActivity);
            if (sharedPreferences != null) {
                mDoubleChannelPicInPicPos = sharedPreferences.getInt("key_double_channel_pic_in_pic_pos_" +
                                (mDeviceInfo == null ? 0 : mDeviceInfo.getnDevID()),
                        6);
            }

            mActivity.initMultiPlayer();
            initMultiPlayer();

            // 动物轨迹与管家助手为同一入口，重新获取设备信息以判断功能是否有更新
            DeviceInfo tempDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceInfo.getnDevID());
            if (tempDeviceInfo != null && "HsRKHTDW".equals(tempDeviceInfo.getModel())) {
                mDeviceInfo.setModel(tempDeviceInfo.getModel());
                mActivity.mDeviceInfo.setModel(tempDeviceInfo.getModel());

                TextView tvConvenientFuncHousekeepingAssistant = binding.clMiddleLayout.findViewById(R.id.nsv_convenient_function)
                        .findViewById(R.id.tv_convenient_func_housekeeping_assistant);
                TextView tvConvenientFuncHousekeepingAssistantDesc = binding.clMiddleLayout.findViewById(R.id.nsv_convenient_function)
                        .findViewById(R.id.tv_convenient_func_housekeeping_assistant_desc);

                tvConvenientFuncHousekeepingAssistant.setText(R.string.animal_tracks);
                tvConvenientFuncHousekeepingAssistantDesc.setText(R.string.animal_tracks_tip);
            }

            needRebindMethod = true;

        } else if (mIsGoToVideoCall) {
            mIsGoToVideoCall = false;

            // After a video call, AEC on the selected window is set again from
            // isTwoWayCallEnable().
            mActivity.initMultiPlayer();
            initMultiPlayer();

            if (mMultiPlayer != null) {
                mMultiPlayer.setAecEnable(mSelectedWindowIndex, isTwoWayCallEnable());
            }

            needRebindMethod = true;

        } else if (GlobalDefines.sIsGoToSetting) {
            GlobalDefines.sIsGoToSetting = false;

            // Only the settings return tears everything down first. The GL view is removed and the
            // activity's player released before both are created again.
            removeGLFisheyeView();
            mActivity.releaseMultiPlayer();
            mActivity.initMultiPlayer();

            initMultiPlayer();

            needRebindMethod = true;

        } else {
            needRebindMethod = false;
        }

        // Copied to a local before the field is cleared, so the multi-mode branch below still sees
        // that this resume follows the empty-password setting.
        boolean isGoToEmptyPwdSettingSuccess = mIsEmptyPwdSettingSuccessReturn;
        if (isGoToEmptyPwdSettingSuccess) {
            mIsEmptyPwdSettingSuccessReturn = false;
        }

        LogUtil.d("LivePlayerFragment", "doOnResume: mSelectedWindowIndex1=" + mSelectedWindowIndex);

        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
            // Called with false on every resume, before any window is bound or played.
            mMultiPlayer.getGLFisheyeView().clearData(false);
        }

        if (mMultiPlayer != null) {
            // In multi mode all three paths call loginOrPlayWhenGLChange. They differ only in the
            // last flag of initSomeBeforePlay and in how the window is selected.
            if (mIsMultiMode) {
                if (needRebindMethod) {
                    loginOrPlayWhenGLChange(mSelectedWindowIndex, true, true, true);

                    initSomeBeforePlay(mSelectedWindowIndex, mDeviceInfo, mLoginHandle, true, true);

                    mMultiPlayer.getGLFisheyeView().setSelect(mSelectedWindowIndex);
                    mMultiPlayer.getGLFisheyeView().setStretch(false);

                    if (binding.clMoreLayout.getVisibility() == View.VISIBLE && GlobalDefines.isPanoramicDevice(mLoginHandle)) {
                        if (mMoreFuncAdapter != null) {
                            mMoreFuncAdapter.changeViewStatus(
                                    PreviewMoreFunctionAdapter.VIEW_TYPE.INSTALL_MODE,
                                    mMultiPlayer.getFixType(mSelectedWindowIndex), false);
                            mMoreFuncAdapter.changeViewStatus(
                                    PreviewMoreFunctionAdapter.VIEW_TYPE.DISPLAY_MODE,
                                    mMultiPlayer.getGLFisheyeView().getMode(), true);
                        }
                    }
                } else {
                    if (isGoToEmptyPwdSettingSuccess) { // 设置空密码成功后
                        loginOrPlayWhenGLChange(mSelectedWindowIndex, true, true, true);

                        initSomeBeforePlay(mSelectedWindowIndex, mDeviceInfo, mLoginHandle, true, true);

                        mMultiPlayer.getGLFisheyeView().setSelect(mSelectedWindowIndex);

                    } else {
                        loginOrPlayWhenGLChange(mSelectedWindowIndex, true, true, true);

                        initSomeBeforePlay(mSelectedWindowIndex, mDeviceInfo, mLoginHandle, true, false);

                        // Only on first entry does the fisheye turn off globally, leaving just the
                        // selected position on.
                        if (mIsFirstEnter) {
                            mMultiPlayer.getGLFisheyeView().setFisheyeOFF();
                            mMultiPlayer.getGLFisheyeView().setPositionON(mSelectedWindowIndex, true);
                            mMultiPlayer.getGLFisheyeView().setSelect(mSelectedWindowIndex);
                        }
                    }
                }
            } else {
                // In single mode the window index is worked out again from the device position.
                // The selected index may not be what it was before the pause.
                mSelectedWindowIndex = getWindowIndex(mDevicePosition);

                LogUtil.d("LivePlayerFragment", "doOnResume: mSelectedWindowIndex2=" + mSelectedWindowIndex + ", loginHandle=" + mLoginHandle);

                if (mLoginHandle != null) {
                    if (mLoginHandle.getnResult() == 256) {
                        handlePanoBulb(mDeviceInfo, mLoginHandle);

                        // For a non-shared device logged in as admin with an empty password,
                        // playback never starts here. The window is only enabled again after a
                        // return from another page.
                        if ("admin".equals(mLoginHandle.getStrUsername()) && "".equals(mLoginHandle.getStrPassword())
                                && mDeviceInfo != null && mDeviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                            if (needRebindMethod) {
                                sendMsg(10113, mSelectedWindowIndex, 5, true);
                                mMultiPlayer.getGLFisheyeView().setPositionON(mSelectedWindowIndex, true);
                                mMultiPlayer.setFisheyeON(mSelectedWindowIndex);
                                mMultiPlayer.getGLFisheyeView().setSelect(mSelectedWindowIndex);
                            }
                        } else {
                            initSomeBeforePlay(mSelectedWindowIndex, mDeviceInfo, mLoginHandle, true, true);
                            mMultiPlayer.setFisheyeON(mSelectedWindowIndex);

                            // 4G卡为锁卡状态或提示时间为-1时不开始播放
                            if (mDeviceInfoList == null
                                    || mDevicePosition < 0 || mDevicePosition >= mDeviceInfoList.size()
                                    || mDeviceInfoList.get(mDevicePosition) == null
                                    || mDeviceInfoList.get(mDevicePosition).getDevice4GCardInfo() == null
                                    || mDeviceInfoList.get(mDevicePosition).getDevice4GCardInfo().getFirstData() == null
                                    || (!mDeviceInfoList.get(mDevicePosition).getDevice4GCardInfo().getFirstData().isLockCard()
                                    && mDeviceInfoList.get(mDevicePosition).getDevice4GCardInfo().getFirstData().getTipsTime() != -1)) {
                                boolean useSubStream;
                                // A marked stream choice is used once and then cleared. Otherwise
                                // it is true for panoramic devices or when the window reports
                                // isHeightStream.
                                if (mIsUseMarkStream) {
                                    mIsUseMarkStream = false;
                                    useSubStream = mIsMarkHD;

                                } else {
                                    useSubStream = GlobalDefines.isPanoramicDevice(mLoginHandle)
                                            || mMultiPlayer.isHeightStream(mSelectedWindowIndex);
                                }

                                // In four-, three- and double-eye modes, any state that is not
                                // single forces this flag to false. This overrides the choice made
                                // above.
                                if (isRealFourCamPlayMode() && !RealFourEyePlayContext.isSingleTag(mRealFourEyePlayContext.getCurStateTag())) {
                                    useSubStream = false;
                                }

                                // The mask from the login handle is replaced by the ability's VS
                                // position when ability data exists. Without ability data hdVsNum
                                // stays 0, so neither splicing check below can pass.
                                int splicingVideoMask = mLoginHandle.getVideoSplicing();
                                boolean isNoSplicingMultiChannelDevice = false;
                                int hdVsNum = 0;
                                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                                    isNoSplicingMultiChannelDevice = mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice();
                                    splicingVideoMask = mDeviceInfo.getDevAbility().getVsPos();
                                    hdVsNum = mDeviceInfo.getDevAbility().getHDVsNum();
                                }

                                boolean isSupportThreeEyeSplicing = false;
                                if (isRealThreeCamPlayMode() && Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(splicingVideoMask)
                                        && isNoSplicingMultiChannelDevice && hdVsNum == 1) {
                                    isSupportThreeEyeSplicing = true;
                                }
                                if (isSupportThreeEyeSplicing && !RealThreeEyePlayContext.isSingleTag(mRealThreeEyePlayContext.getCurStateTag())) {
                                    useSubStream = false;
                                }

                                boolean isSupportDoubleEyeSplicing = false;
                                if (isDoubleCamPlayMode() && Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(splicingVideoMask)
                                        && isNoSplicingMultiChannelDevice && hdVsNum == 1) {
                                    isSupportDoubleEyeSplicing = true;
                                }
                                if (isSupportDoubleEyeSplicing && !RealDoubleEyePlayContext.isSingleTag(mRealDoubleEyePlayContext.getCurStateTag())) {
                                    useSubStream = false;
                                }

                                int channelMask; // 按位选择单路通道，0xFF为全部通道
                                // A single channel is chosen only when the flag is still true in a
                                // multi-eye mode. For example, channel 2 gives mask 0x04. A
                                // negative channel falls back to all channels.
                                if ((isRealFourCamPlayMode() || isSupportThreeEyeSplicing || isSupportDoubleEyeSplicing) && useSubStream) {
                                    int defaultFishEyeChannel = HSDisplayUtils.getVsChn(splicingVideoMask, mDoubleChannelMainWindowChn);
                                    if (defaultFishEyeChannel >= 0) {
                                        channelMask = 0x01 << defaultFishEyeChannel;
                                    } else {
                                        channelMask = 0xFF;
                                    }
                                } else {
                                    channelMask = 0xFF;
                                }

                                startPlay(mSelectedWindowIndex, mLoginHandle, useSubStream, channelMask,
                                        mDeviceInfo != null ? mDeviceInfo.getnSaveType() : 0, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0, mDeviceInfo);
                            }
                            // Selection and the stream view are updated even when playback was
                            // held back by the 4G check.
                            mMultiPlayer.getGLFisheyeView().setSelect(mSelectedWindowIndex);
                            changeStreamView(mMultiPlayer.getStream(mSelectedWindowIndex));

                            if (needRebindMethod) {
                                if (binding.clMoreLayout.getVisibility() == View.VISIBLE && GlobalDefines.isPanoramicDevice(mLoginHandle)) {
                                    if (mMoreFuncAdapter != null) {
                                        mMoreFuncAdapter.changeViewStatus(
                                                PreviewMoreFunctionAdapter.VIEW_TYPE.INSTALL_MODE,
                                                mMultiPlayer.getFixType(mSelectedWindowIndex), false);
                                        mMoreFuncAdapter.changeViewStatus(
                                                PreviewMoreFunctionAdapter.VIEW_TYPE.DISPLAY_MODE,
                                                mMultiPlayer.getGLFisheyeView().getMode(), true);
                                    }
                                }
                            }
                        }
                    } else if (mLoginHandle.getnResult() == -277) {
                        changeDeviceStatusView(mSelectedWindowIndex, 3, true);

                        if (mDevice4GCardInfo != null) {
                            show4GFlowView(mSelectedWindowIndex, mDeviceInfo, mDevice4GCardInfo);
                        }

                        mMultiPlayer.getGLFisheyeView().setPositionON(mSelectedWindowIndex, true);
                        mMultiPlayer.setFisheyeON(mSelectedWindowIndex);
                        mMultiPlayer.getGLFisheyeView().setSelect(mSelectedWindowIndex);

                    } else if (mLoginHandle.getnResult() == -260 || mLoginHandle.getnResult() == -261) {
                        changeDeviceStatusView(mSelectedWindowIndex, 4, true);

                        if (mDevice4GCardInfo != null) {
                            show4GFlowView(mSelectedWindowIndex, mDeviceInfo, mDevice4GCardInfo);
                        }

                        mMultiPlayer.getGLFisheyeView().setPositionON(mSelectedWindowIndex, true);
                        mMultiPlayer.setFisheyeON(mSelectedWindowIndex);
                        mMultiPlayer.getGLFisheyeView().setSelect(mSelectedWindowIndex);

                    } else {
                        changeDeviceStatusView(mSelectedWindowIndex, 2, true);

                        if (mDevice4GCardInfo != null) {
                            show4GFlowView(mSelectedWindowIndex, mDeviceInfo, mDevice4GCardInfo);
                        }

                        mMultiPlayer.getGLFisheyeView().setPositionON(mSelectedWindowIndex, true);
                        mMultiPlayer.setFisheyeON(mSelectedWindowIndex);
                        mMultiPlayer.getGLFisheyeView().setSelect(mSelectedWindowIndex);
                    }
                } else {
                    // With no login handle, a return from another page only shows status 2. A
                    // login starts only on a plain resume.
                    if (needRebindMethod) {
                        changeDeviceStatusView(mSelectedWindowIndex, 2, true);

                        mMultiPlayer.getGLFisheyeView().setPositionON(mSelectedWindowIndex, true);
                        mMultiPlayer.setFisheyeON(mSelectedWindowIndex);
                        mMultiPlayer.getGLFisheyeView().setSelect(mSelectedWindowIndex);

                    } else {
                        loginDevice(mSelectedWindowIndex, mDevicePosition, mDeviceInfo, mIsFirstEnter);

                        mMultiPlayer.getGLFisheyeView().setPositionON(mSelectedWindowIndex, true);
                        mMultiPlayer.setFisheyeON(mSelectedWindowIndex);
                        mMultiPlayer.getGLFisheyeView().setSelect(mSelectedWindowIndex);
                    }
                }
            }

            // Audio is applied again to whichever window is now selected, because the index may
            // have changed above.
            mMultiPlayer.enableAudio(mSelectedWindowIndex, mIsOpenVoice);
            if (mIsOpenVoice) {
                mMultiPlayer.playAudio(mSelectedWindowIndex);
            }
        }
        startDeviceControlThread();

        // The 4G flow is queried for 4G device types and for this one model, even when no login
        // result exists yet.
        if (mLoginHandle != null && (GlobalDefines.is4GDevice(mLoginHandle.getNewDeviceType()) ||
                "HsXMPlCD".equals(mDeviceInfo.getModel()))) {
            query4GFlow(mSelectedWindowIndex, mDevicePosition, mDeviceInfo);
        }

        // The SD card format tip is shown only on first entry in single mode, on new-platform
        // devices with SD card state 8.
        if (mIsFirstEnter && !mIsMultiMode && mLoginHandle != null
                && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                && mLoginHandle.getSDCardState() == 8) {
            showSDCardFormatTipDialog(mDeviceInfo, mLoginHandle);
        }

        if (mIsPortrait) {
            if (mIsFirstEnter) {
                showOrHidePortraitView(false);
                prepareShowVideoZoomScale(5000, false);

            } else if (binding.clVideoMultiControlMenu.getVisibility() == View.VISIBLE) {
                showOrHidePortraitView(false);
                hideVideoZoomScale();
                prepareShowVideoZoomScale(5000, false);
            }

        } else {
            if (binding.llTitleFull.getVisibility() == View.VISIBLE) {
                showOrHideLandscapeView(true);
                hideVideoZoomScale();
                prepareShowVideoZoomScale(5000, false);
            }
        }

        // The activity's value is taken over and reset to 0, so it is used on one resume only.
        mGoPayCloudServiceDid = mActivity.mGoPayCloudServiceDid;
        mActivity.mGoPayCloudServiceDid = 0;

        // On first entry the cloud service query is skipped.
        if (!mIsFirstEnter) {
            queryCloudServiceInfo();
        }

        boolean needShowGuide;
        // The QR tip is posted so it runs after the current layout pass. While it is shown, the
        // guide and the PTZ panel below are suppressed.
        if (mIsFirstEnter && mActivity.mStrQRContent != null && !mActivity.mStrQRContent.isEmpty() && mDeviceInfo != null) {
            binding.getRoot().post(() -> {
                boolean isSupportCloudService = false;
                if (mDeviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    if (!"admin".equals(mDeviceInfo.getStrUsername()) || !"".equals(mDeviceInfo.getStrPassword())) {
                        isSupportCloudService = true;
                    }
                }
                showSaveQRCodeTips(1, mDeviceInfo, mActivity.mStrQRContent, isSupportCloudService);
            });
            needShowGuide = false;

        } else {
            // The flag is false if either guide is still pending. startShowGuide() is called
            // whatever the flag is, except for new-platform devices whose ability data has not
            // arrived yet.
            needShowGuide = !mIsNeedShowNewDoorbellIntercomGuide && !mIsNeedShowGuide;
            if (mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && mDeviceInfo.getDevAbility() == null) {
                LogUtil.d("LivePlayerFragment", "新平台，且暂未获取能力，延后显示引导页(出图优化的影响)");

            } else {
                startShowGuide();
            }
        }

        // Cleared only after every first-entry check above has read it.
        mIsFirstEnter = false;

        // Copied to a local before the global is cleared. The posted Runnable needs an effectively
        // final value and must not read the reset global.
        boolean isGoToPTZXSetting = GlobalDefines.sIsGoToPTZXSetting;
        GlobalDefines.sIsGoToPTZXSetting = false;

        // The PTZ panel appears only in portrait and only with YT support. The device must not be
        // an own device logged in as admin with an empty password, private mode must be off, and
        // the per-device preference must allow it.
        if (needShowGuide && mIsPortrait && GlobalDefines.isSupportYT(mLoginHandle)
                && (!"admin".equals(mLoginHandle.getStrUsername()) || !"".equals(mLoginHandle.getStrPassword())
                    || mDeviceInfo == null || mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE)
                && !GlobalDefines.isOpenPrivateMode(mLoginHandle.getPrivateMode())
                && SPUtil.getPreviewShowYT(mActivity, mLoginHandle.getnDeviceID())) {
            binding.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    if (isGoToPTZXSetting) {
                        setYtLayoutVisibility(false, false);
                    }
                    showYt(0, false);
                }
            });
        }

        if (GlobalDefines.newLightStatusForPreview != -1 && mLoginHandle != null) {
            // A pending value of 1 gives 1001, 2 gives 1002, and any other value except -1 gives
            // 1003.
            int lightStatus = 1003;

            if (GlobalDefines.newLightStatusForPreview == 1) {
                lightStatus = 1001;
            } else if (GlobalDefines.newLightStatusForPreview == 2) {
                lightStatus = 1002;
            }

            mLoginHandle.setLightStatus(lightStatus);
            GlobalDefines.newLightStatusForPreview = -1;

            // Only the first LIGHT_CTRL item is updated. The adapter is created and bound here if
            // the more-function grid has not been set up yet.
            for (int i = 0; i < mMoreFuncDataList.size(); i++) {
                if (mMoreFuncDataList.get(i).getViewType() == PreviewMoreFunctionAdapter.VIEW_TYPE.LIGHT_CTRL) {
                    mMoreFuncDataList.get(i).setViewStatus(lightStatus);
                    if (mMoreFuncAdapter == null) {
                        mMoreFuncAdapter = new PreviewMoreFunctionAdapter(mMoreFuncDataList);
                    }
                    if (binding.gvMoreFunction.getAdapter() == null) {
                        binding.gvMoreFunction.setAdapter(mMoreFuncAdapter);
                        initMoreFuncListener();
                    }
                    mMoreFuncAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        if ((GlobalDefines.newTemperatureAlarmSwitchForPreview != -1 || GlobalDefines.newHumidityAlarmSwitchForPreview != -1)
                && mLoginHandle != null) {
            // Stored at the sensor ID minus one. Each pending switch is cleared only when the
            // support list exists. Otherwise it stays pending for a later resume.
            if (GlobalDefines.newTemperatureAlarmSwitchForPreview != -1 && mLoginHandle.getAlarmV3SensorSupport() != null) {
                mLoginHandle.getAlarmV3SensorSupport().set(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_TEMPERATURE - 1, GlobalDefines.newTemperatureAlarmSwitchForPreview);
                GlobalDefines.newTemperatureAlarmSwitchForPreview = -1;
            }
            if (GlobalDefines.newHumidityAlarmSwitchForPreview != -1 && mLoginHandle.getAlarmV3SensorSupport() != null) {
                mLoginHandle.getAlarmV3SensorSupport().set(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_HUMIDITY - 1, GlobalDefines.newHumidityAlarmSwitchForPreview);
                GlobalDefines.newHumidityAlarmSwitchForPreview = -1;
            }
        }
    }

}
