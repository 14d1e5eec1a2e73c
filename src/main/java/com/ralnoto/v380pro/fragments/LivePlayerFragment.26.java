package com.ralnoto.v380pro.fragments;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PreviewMoreFunctionAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewLensCtrlBinding;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.PreviewImageSettingDialog;
import com.ralnoto.v380pro.ui.PreviewMobileTrackingDialog;
import com.ralnoto.v380pro.ui.PreviewMoreFuncFullDialog;
import com.ralnoto.v380pro.ui.PreviewPtzCtrlFullDialog;
import com.ralnoto.v380pro.ui.PreviewZoomCtrlFullDialog;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * Live preview fragment. Its full-screen dialogs for PTZ, zoom, more functions, image settings and
 * mobile tracking are each built once and reused. Touch callbacks here only record press state in
 * fields.
 */
public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private MediaPlayerActivity mActivity;
    // 设备信息
    private DeviceInfo mDeviceInfo;
    // 多窗口播放器
    private HSMultiPlayer mMultiPlayer;
    // 当前选中的窗口
    private int mSelectedWindowIndex;
    // 双通道显示模式
    private int mDoubleChannelDisplayMode;
    // 设备握手句柄
    private LoginHandle mLoginHandle;
    // 是否竖屏状态
    private boolean mIsPortrait;
    /**
     * While true, the full-screen PTZ, zoom and more-function dialogs do not open.
     */
    private boolean mIsIntercom;

    // -------------------------------- PTZ控制相关变量 -------------------------------------------------
    // 全屏PTZ控制
    private PreviewPtzCtrlFullDialog mPreviewPtzCtrlFullDialog;
    // 是否处于YT操作中
    private boolean mIsYtOperating;
    // 是否按下左方向
    private boolean mIsYtLeftPressed;
    // 是否按下右方向
    private boolean mIsYtRightPressed;
    // 是否按下上方向
    private boolean mIsYtUpPressed;
    // 是否按下下方向
    private boolean mIsYtDownPressed;


    // -------------------------------- 变焦相关属性 ---------------------------------------------
    // 全屏变焦Dialog
    private PreviewZoomCtrlFullDialog mPreviewZoomCtrlFullDialog;
    // 是否为长按的变焦状态
    private boolean mSettingZoom;
    // 变焦+
    private boolean mEnlarge;
    // 变焦-
    private boolean mNarrow;
    // 是否为长按的光学变焦状态
    private boolean mSettingZoomMultiple;
    // 光学变焦+
    private boolean mMultipleEnlarge;
    // 光学变焦-
    private boolean mMultipleNarrow;

    // -------------------------------- 更多功能 ---------------------------------------------
    // 全屏更多功能Dialog
    private PreviewMoreFuncFullDialog mPreviewMoreFuncFullDialog;

    // -------------------------------- 图像设置 ---------------------------------------------------------------
    // 图像设置
    private PreviewImageSettingDialog mPreviewImageSettingDialog;

    // -------------------------------- 手机跟踪 ---------------------------------------------------------------
    private PreviewMobileTrackingDialog mPreviewMobileTrackingDialog;

    // -------------------------------- 镜头控制  ------------------------------------------------------
    // 镜头控制布局
    private LayoutPreviewLensCtrlBinding mLayoutLensCtrlBinding;

    // -------------------------------- 选中的具备PTZ功能的通道号 --------------------------------------------------
    private int mSelectedPTZChannel;

    // -------------------------------- 更多功能的RecyclerView的Adapter ------------------------------------------------
    private PreviewMoreFunctionAdapter mMoreFuncAdapter;

    /**
     * 全屏Dialog时的PTZ控制监听
     */
    private void clickPtzCtrlFull() {
        if (mIsIntercom) {
            return;
        }
        if (showFuncImpose()) {
            return;
        }
        doOnLandscapeFunctionDialogShow();
        // The dialog and its listeners are created once. Later calls only refresh the channel and
        // the PTZ type. The listeners read the fields at callback time.
        if (mPreviewPtzCtrlFullDialog == null) {
            mPreviewPtzCtrlFullDialog = new PreviewPtzCtrlFullDialog(mActivity);
            mPreviewPtzCtrlFullDialog.setListener(new PreviewPtzCtrlFullDialog.Listener() {
                @Override
                public void onTouch(boolean isTouching, boolean ytIsUp, boolean ytIsDown, boolean ytIsLeft, boolean ytIsRight) {
                    LogUtil.d("LivePlayerFragment", "clickPtzCtrlFull-onTouch() called with: press = [" + isTouching + "], up = [" + ytIsUp + "], down = [" + ytIsDown + "], left = [" + ytIsLeft + "], right = [" + ytIsRight + "]");
                    // Only a press is checked. A release always falls through, so the direction
                    // flags are always cleared.
                    if (isTouching) {
                        // 判定是否支持YT
                        if (!GlobalDefines.isSupportYT(mLoginHandle)) {
                            return;
                        }
                        // 正在播放中才能操作
                        if (mMultiPlayer == null || !mMultiPlayer.isPlaying(mSelectedWindowIndex)) {
                            return;
                        }
                        // 判断是否显示功能
                        if (showFuncImpose()) {
                            return;
                        }
                    }
                    // 标识为YT操作中
                    mIsYtOperating = isTouching;
                    // 记录上下左右的按下状态
                    mIsYtUpPressed = ytIsUp;
                    mIsYtDownPressed = ytIsDown;
                    mIsYtLeftPressed = ytIsLeft;
                    mIsYtRightPressed = ytIsRight;
                }
            });
            mPreviewPtzCtrlFullDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    showOrHideDoubleBallPtzInOperationTips(true);
                }
            });
            mPreviewPtzCtrlFullDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showOrHideDoubleBallPtzInOperationTips(false);
                    doOnLandscapeFunctionDialogDismiss();
                }
            });
        }
        // Without a login handle the dialog is built but not shown.
        if (mLoginHandle == null) {
            return;
        }
        // Multi-ball devices use the control channel; all others use channel 0.
        if (isSupportMultiBallPtzType()) {
            // 支持多球机设置
            int controlChannel = getControlChannel();
            mPreviewPtzCtrlFullDialog.setPtzChannel(controlChannel);
        } else {
            // 不支持多球机设置，使用通道0
            mPreviewPtzCtrlFullDialog.setPtzChannel(0);
        }

        // When there is no device info, a null ability is passed.
        mPreviewPtzCtrlFullDialog.setPtzType(mLoginHandle.getPtzType(),
                                             mDeviceInfo != null ? mDeviceInfo.getDevAbility() : null)
                                 .show();
    }


    /**
     * 全屏Dialog时的变焦控制监听
     */
    private void clickZoomControlFull() {
        if (mIsIntercom) {
            return;
        }
        doOnLandscapeFunctionDialogShow();
        if (mPreviewZoomCtrlFullDialog == null) {
            mPreviewZoomCtrlFullDialog = new PreviewZoomCtrlFullDialog(mActivity);
            mPreviewZoomCtrlFullDialog.setListener(new PreviewZoomCtrlFullDialog.Listener() {
                @Override
                public void onTouch(boolean settingZoom, boolean enlarge, boolean narrow,
                                    boolean settingZoomMultiple, boolean multipleEnlarge, boolean multipleNarrow) {
                    mSettingZoom = settingZoom;
                    mEnlarge = enlarge;
                    mNarrow = narrow;
                    mSettingZoomMultiple = settingZoomMultiple;
                    mMultipleEnlarge = multipleEnlarge;
                    mMultipleNarrow = multipleNarrow;
                }
            });
            mPreviewZoomCtrlFullDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // The zoom scale text sits 80 dp above the bottom while the zoom dialog is
                    // shown and 45 dp after it closes.
                    changeTvZoomViewLocation(80);
                }
            });
            mPreviewZoomCtrlFullDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    changeTvZoomViewLocation(45);
                    doOnLandscapeFunctionDialogDismiss();
                }
            });
        }

        if (mLoginHandle == null){
            return;
        }

        mPreviewZoomCtrlFullDialog.setZoomAbility(mLoginHandle.getZoom()).show();
    }

    /**
     * @description 变焦+- 触碰监听
     */
    private void initZoomListener() {
        // One listener is shared by the four zoom buttons, which are told apart by view identity.
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtil.d("LivePlayerFragment", "initZoomListener onTouch: down");
                    // 判定是否支持变焦或光学变焦
                    // 判断数字变焦条件
                    if (!GlobalDefines.isSupportZoom(mLoginHandle)) {
                        // 判断光学变焦是否支持
                        if (!GlobalDefines.isSupportZoomMultiple(mLoginHandle)) {
                            // Returning true consumes a rejected press, so the button's own
                            // handling does not run.
                            return true;
                        }
                    }
                    // 正在播放中才能操作
                    if (mMultiPlayer == null || !mMultiPlayer.isPlaying(mSelectedWindowIndex)) {
                        return true;
                    }
                    // Only these four buttons set flags. Any other view only changes its selected
                    // state.
                    if (view == mLayoutLensCtrlBinding.ibtZoomAdd) {
                        mSettingZoom = true;
                        mEnlarge = true;
                    } else if (view == mLayoutLensCtrlBinding.ibtZoomReduce) {
                        mSettingZoom = true;
                        mNarrow = true;
                    } else if (view == mLayoutLensCtrlBinding.ibtZoomMultipleAdd) {
                        mSettingZoomMultiple = true;
                        mMultipleEnlarge = true;
                    } else if (view == mLayoutLensCtrlBinding.ibtZoomMultipleReduce) {
                        mSettingZoomMultiple = true;
                        mMultipleNarrow = true;
                    }
                    view.setSelected(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    LogUtil.d("LivePlayerFragment", "initZoomListener onTouch: up");
                    // 光学变焦
                    mMultipleEnlarge = false;
                    mMultipleNarrow = false;
                    mSettingZoomMultiple = false;

                    mSettingZoom = false;
                    mEnlarge = false;
                    mNarrow = false;
                    view.setSelected(false);
                }
                // Returning false lets the button's own touch handling run after the flags are
                // set.
                return false;
            }
        };
        mLayoutLensCtrlBinding.ibtZoomAdd.setOnTouchListener(touchListener);
        mLayoutLensCtrlBinding.ibtZoomReduce.setOnTouchListener(touchListener);
        mLayoutLensCtrlBinding.ibtZoomMultipleAdd.setOnTouchListener(touchListener);
        mLayoutLensCtrlBinding.ibtZoomMultipleReduce.setOnTouchListener(touchListener);
    }

    /**
     * @param bottomMarginSize 底部高度
     * @description 切换tvZoom的位置
     */
    private void changeTvZoomViewLocation(int bottomMarginSize) {
        // Dialog callbacks may run when binding is null; nothing is moved then.
        if (binding == null){
            return;
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.tvZoomScale.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // The margin is given in dp and converted to pixels.
        layoutParams.bottomMargin = DimenUtil.dp2pxInt(mActivity, bottomMarginSize);
        binding.tvZoomScale.setLayoutParams(layoutParams);
    }

    /**
     * 全屏Dialog   更多功能布局
     */
    private void clickMoreFuncFull() {
        if (mIsIntercom) {
            return;
        }
        doOnLandscapeFunctionDialogShow();
        if (mPreviewMoreFuncFullDialog == null) {
            mPreviewMoreFuncFullDialog = new PreviewMoreFuncFullDialog(mActivity);
            mPreviewMoreFuncFullDialog.setListener(new PreviewMoreFuncFullDialog.Listener() {
                // 点击附加功能->上下翻转
                @Override
                public void onClickInvert() {
                    clickInvert();
                }

                // 点击附加功能->全景显示模式切换
                @Override
                public void onClickPanoDisplayMode() {
                    clickDisplayModeFull();
                }

                // 点击附加功能->全景安装模式切换
                @Override
                public void onClickPanoInstallMode() {
                    clickInstallModeFull();
                }

                @Override
                public void onClickGunBallDisplayMode() {
                    clickGunBallDisplayModeFull();
                }

                @Override
                public void onClickPrivateMode() {
                    // dismiss() does not fire the cancel listener, so
                    // doOnLandscapeFunctionDialogDismiss() does not run on this path.
                    mPreviewMoreFuncFullDialog.dismiss();
                    openPrivateMode();
                }
            });
            mPreviewMoreFuncFullDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // 弹窗取消回调
                    doOnLandscapeFunctionDialogDismiss();
                }
            });

        }
        // The dialog needs the fisheye view's mode, so it is not shown without one.
        if (mLoginHandle == null || mMultiPlayer == null ||
                mMultiPlayer.getGLFisheyeView() == null) {
            return;
        }
        // A camType other than 0 is passed as the panoramic flag.
        mPreviewMoreFuncFullDialog.setPanoMode(mLoginHandle.getCamType() != 0, mMultiPlayer.getFixType(mSelectedWindowIndex),
                mMultiPlayer.getGLFisheyeView().getMode(), mLoginHandle.getPlatformType())
                .setGunBallDisplayMode(isDoubleCamPlayMode(), mDoubleChannelDisplayMode)
                .setPrivateMode(GlobalDefines.isSupportPrivateMode(mLoginHandle))
                .show();

    }

    /**
     * 处理横屏显示Dialog时的UI展示
     */
    private void doOnLandscapeFunctionDialogShow() {
        showOrHideLandscapeView(false);
        hideVideoZoomScale();
    }

    /**
     * 处理横屏隐藏Dialog时的UI展示
     */
    private void doOnLandscapeFunctionDialogDismiss() {
        // In portrait the landscape views stay hidden after a dialog closes.
        if (mIsPortrait) {
            return;
        }
        showOrHideLandscapeView(true);
        prepareShowVideoZoomScale(5000L, false);
    }

    /**
     * @description 上下翻转
     */
    private void clickInvert() {
        LogUtil.d("LivePlayerFragment", "clickInvert: ");
        if (mMultiPlayer == null || !mMultiPlayer.isPlaying(mSelectedWindowIndex)) {
            mActivity.showToast(getString(R.string.str_upside_down_limit), Toast.LENGTH_SHORT);
            return;
        }
        // Reverse is refused when it is unsupported, and also on panoramic devices whose platform
        // type is DEVICE_PLATFORM_TYPE_NEW or above.
        if (!GlobalDefines.isSupportReverse(mLoginHandle) || (GlobalDefines.isPanoramicDevice(mLoginHandle)
                && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW)) {
            mActivity.showToast(getString(R.string.str_upside_down_not_support), Toast.LENGTH_SHORT);
            return;
        }
        mMultiPlayer.setCamImageOrientation(mSelectedWindowIndex, 1000);
    }

    /**
     * @description 图像设置
     */
    private void clickImageSetting() {
        if (mPreviewImageSettingDialog == null) {
            mPreviewImageSettingDialog = new PreviewImageSettingDialog(mActivity).setListener(new PreviewImageSettingDialog.Listener() {
                @Override
                public void onCheckedChanged(int modelType, int currentLightType) {
                    if (mMultiPlayer == null) {
                        return;
                    }
                    // The stored status and the dialog change only when the player accepts the new
                    // parameters.
                    if (mMultiPlayer.setStarLightParam(mSelectedWindowIndex, modelType, currentLightType, true)) {
                        if (mLoginHandle != null) {
                            int status;
                            // A light type of 0 means only the model changed, so only the units
                            // digit is replaced.
                            if (currentLightType == 0) {
                                // Keeps every digit above the units and puts modelType % 1000 in
                                // the units. E.g. stored 23 with modelType 1001 gives 20 + 1 = 21.
                                status = mLoginHandle.getnStarLightStatus() / 10 * 10 + modelType % 1000;
                            } else {
                                // Puts currentLightType % 1000 in the tens and keeps the stored
                                // units digit. E.g. 1003 with stored 21 gives 30 + 1 = 31.
                                status = currentLightType % 1000 * 10 + mLoginHandle.getnStarLightStatus() % 10;
                            }
                            mLoginHandle.setnStarLightStatus(status);
                            mPreviewImageSettingDialog.setStartLightStatus(status);
                        }
                    }
                }
            });
        }
        // The dialog is always reset from the handle's current star light status before it is
        // shown.
        if (mLoginHandle == null) {
            return;
        }

        mPreviewImageSettingDialog.initStartLightStatus(mLoginHandle.getnStarLightStatus());
        mPreviewImageSettingDialog.show();
    }

    /**
     * 点击设置手机跟随
     */
    private void clickMobileTracking() {
        LogUtil.d("LivePlayerFragment", "clickMobileTracking: ");
        if (mLoginHandle == null) {
            return;
        }
        // The dialog is built once. Its listener reads the fields when it is called, not when it
        // is created.
        if (mPreviewMobileTrackingDialog == null) {
            mPreviewMobileTrackingDialog = new PreviewMobileTrackingDialog(mActivity).setListener(new PreviewMobileTrackingDialog.Listener() {
                @Override
                public void onMobileTrackingSWChanged(boolean isOpen) {
                    int selectedPTZChannel = mSelectedPTZChannel;
                    // The handle's platform type is checked first, then the device info's. If
                    // neither shows the new protocol, the selected PTZ channel is kept.
                    if (mLoginHandle == null || mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        // 握手句柄的platformType判断不出是否是新协议，则再判断设备信息的platformType
                        if (mDeviceInfo == null || mDeviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            // 都判断不出，按旧协议处理，使用选中的PTZ通道
                        } else {
                            // 设备信息可以判断出是新协议
                            selectedPTZChannel = getMotionTrackChannel();
                        }
                    } else {
                        // 握手句柄的platformType可以判断出是新协议
                        selectedPTZChannel = getMotionTrackChannel();
                    }

                    // Nothing is sent unless the window is playing. Open maps to 1100 and close to
                    // 1101.
                    boolean isSuccess = mMultiPlayer != null && mMultiPlayer.isPlaying(mSelectedWindowIndex)
                            && mMultiPlayer.setMotionTrackParam(mSelectedWindowIndex, selectedPTZChannel, 1002, isOpen ? 1100 : 1101);
                    if (isSuccess) {
                        // 设置成功，修改
                        if (mLoginHandle != null) {
                            // The handle stores 1 for open and 2 for closed.
                            mLoginHandle.setMotionTrackStats(isOpen ? 1 : 2);
                        }
                        mPreviewMobileTrackingDialog.updateMobileTrackingSW(isOpen);
                        // The more-function list is updated only while its layout is visible.
                        if (binding.clMoreLayout.getVisibility() == View.VISIBLE && mMoreFuncAdapter != null) {
                            mMoreFuncAdapter.changeViewSelected(PreviewMoreFunctionAdapter.VIEW_TYPE.MOBILE_TRACKING, isOpen, true);
                        }
                    } else {
                        // 设置失败，恢复开关状态
                        mPreviewMobileTrackingDialog.updateMobileTrackingSW(!isOpen);
                    }
                }

                @Override
                public void onClickSetMobileTracking(int channel) {
                    if (mMultiPlayer == null || !mMultiPlayer.isPlaying(mSelectedWindowIndex) || mDeviceInfo == null) {
                        return;
                    }
                    // The first value is the channel sent to the device. The second picks the
                    // window for the screenshot. Both stay equal to channel unless the device uses
                    // the new protocol.
                    int selectedClockPTZChannel = channel;
                    int dbSelectedClockPTZChannel = channel;
                    if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                            || mDeviceInfo != null && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        selectedClockPTZChannel = getMotionTrackChannel();
                        int videoSplicing = 0;
                        if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                            videoSplicing = mDeviceInfo.getDevAbility().getVsPos();
                        }
                        boolean isThreeZoomFourScenesDevice = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);
                        // 取第一个支持变焦控制的通道，没有则为0
                        int zoomChannel = 0;
                        if (isThreeZoomFourScenesDevice &&
                                mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                            // Channels 0 to 2 are scanned for the first one with zoom control. If
                            // none has it, channel 0 is used.
                            for (int i = 0; i < 3; i++) {
                                if (mDeviceInfo.getDevAbility().isSupportZoomCtrl(i)) {
                                    zoomChannel = i;
                                    break;
                                }
                            }
                        }
                        // The channel is mapped to a viewer window only for four-eye or triple-eye
                        // IOT splicing and three-zoom four-scene devices.
                        dbSelectedClockPTZChannel = Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(videoSplicing) || Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(videoSplicing) || isThreeZoomFourScenesDevice
                                ? HSDisplayUtils.getViewerWnd(videoSplicing, 0, selectedClockPTZChannel, isThreeZoomFourScenesDevice, zoomChannel, false) : channel;
                    }
                    boolean isSuccess = mMultiPlayer.setMotionTrackParam(mSelectedWindowIndex, selectedClockPTZChannel, 1001, 0);
                    if (isSuccess) {
                        Bitmap bitmap = getPTZXImage(dbSelectedClockPTZChannel, true);
                        // Without a screenshot nothing is stored and the dialog keeps its old
                        // image.
                        if (bitmap == null) {
                            return;
                        }
                        // 更新数据库
                        isSuccess = DeviceManager.getInstance().updateMotionTrackInfo(mDeviceInfo.getnDevID(), selectedClockPTZChannel, bitmap);
                        if (isSuccess) {
                            mPreviewMobileTrackingDialog.updateMobileTrackingScreenshot(channel, bitmap);
                        }
                    }
                }
            });
        }
        // 新协议设备使用移动跟踪通道，否则使用通道0
        int channel = 0;
        // Same protocol rule as above: the new protocol uses the motion track channel, anything
        // else uses channel 0.
        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                || mDeviceInfo != null && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            channel = getMotionTrackChannel();
        } else {
            channel = 0;
        }
        // mLoginHandle was checked above, so it is not null here.
        Bitmap motionTrackImage = DeviceManager.getInstance().getMotionTrackImage(mLoginHandle.getnDeviceID(), channel);
        // The second image is always read from channel 1.
        Bitmap mobileTrackImage = DeviceManager.getInstance().getMotionTrackImage(mLoginHandle.getnDeviceID(), 1);
        mPreviewMobileTrackingDialog.setMobileTrackingInfo(mLoginHandle.getVideoSplicing() == 5, GlobalDefines.isOpenPTZX(mLoginHandle), motionTrackImage, mobileTrackImage);
        mPreviewMobileTrackingDialog.show();
    }


}
