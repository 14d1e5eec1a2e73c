package com.ralnoto.v380pro.fragments;

import android.view.View;
import androidx.core.view.OneShotPreDrawListener;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PreviewMoreFunctionAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.SettingFailToLoginDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.FirstSetFourEyesDisplayModeDialog;
import com.ralnoto.v380pro.ui.FirstSetThreeEyesDisplayModeDialog;
import com.ralnoto.v380pro.ui.PreviewDisplayModeFullDialog;
import com.ralnoto.v380pro.ui.PreviewLightCtrlFullDialog;
import com.ralnoto.v380pro.ui.PreviewMoreFuncFullDialog;
import com.ralnoto.v380pro.ui.PreviewPtzCtrlFullDialog;
import com.ralnoto.v380pro.ui.PreviewZoomCtrlFullDialog;
import com.ralnoto.v380pro.ui.PreviewZoomRouletteFullDialog;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.DoubleCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.FourCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.ThreeCamTvVisibleState;
import com.ralnoto.v380pro.widgets.StreamSelectPopupWindow;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    /**
     * Width/height pairs indexed by window; elements 8 and 9 are the fallback pair.
     */
    private final int[] mPlayerContainerDimension;

    private MediaPlayerActivity mActivity;

    private FirstSetThreeEyesDisplayModeDialog mSetThreeEyesDisplayModeDialog;
    private FirstSetFourEyesDisplayModeDialog mSetFourEyesDisplayModeDialog;
    private PreviewMoreFuncFullDialog mPreviewMoreFuncFullDialog;
    private PreviewMoreFunctionAdapter mMoreFuncAdapter;
    private PreviewPtzCtrlFullDialog mPreviewPtzCtrlFullDialog;

    private boolean mIsPortrait;
    private boolean mIsMultiMode;
    private int mDoubleChannelMainWindowChn;

    private SettingFailToLoginDialog mInputPasswordDialog;
    private StreamSelectPopupWindow mStreamSelectPopupWindow;

    // 是否打开了对讲
    private boolean mIsIntercom;

    private ConfirmAndCancelDialog mShareDevicePasswordErrorDialog;

    private final DoubleCamTvVisibleState mDoubleCamTvVisibleState;
    private final ThreeCamTvVisibleState mThreeCamTvVisibleState;
    private final FourCamTvVisibleState mFourCamTvVisibleState;

    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private final RealFourEyePlayContext mRealFourEyePlayContext;
    private HSMultiPlayer mMultiPlayer;
    private int mSelectedWindowIndex;

    private boolean mIsScaleON;
    // 枪球（机械臂）版的缩放
    private boolean mIsScaleONForGunBall;

    private PreviewLightCtrlFullDialog mPreviewLightCtrlFullDialog;
    private PreviewZoomCtrlFullDialog mPreviewZoomCtrlFullDialog;
    private PreviewDisplayModeFullDialog mPreviewDisplayModeFullDialog;
    private PreviewZoomRouletteFullDialog mPreviewZoomRouletteFullDialog;

    private boolean mRestoreYtAfterPlayerSizeUpdate;
    private OneShotPreDrawListener mPortraitPlayerSizePreDrawListener;

    private int mDoubleChannelModeType;
    private LoginHandle mLoginHandle;
    private CommonBottomDialog certificationDialog;

    private void clickThreeEyeDisplayModeSwitch() {
        LogUtil.d("LivePlayerFragment", "clickThreeEyeDisplayModeSwitch: ");
        // The dialog is built once and reused. The first-time tip is disabled only at creation.
        if (mSetThreeEyesDisplayModeDialog == null) {
            mSetThreeEyesDisplayModeDialog = new FirstSetThreeEyesDisplayModeDialog(mActivity,
                    new FirstSetThreeEyesDisplayModeDialog.OnBtnClickListener() {
                        @Override
                        public void onClickConfirm(FirstSetThreeEyesDisplayModeDialog dialog, int displayMode) {
                            int deviceID = getCurrentPlayDeviceID();
                            //PIN
                            if (displayMode == 1) {
                                SPUtil.setThreeEyeDisplayMode(mActivity, deviceID, true);
                                mRealThreeEyePlayContext.switchPinAndVerticalThreeState(true);
                                if (mMoreFuncAdapter != null) {
                                    mMoreFuncAdapter.changeViewStatus(PreviewMoreFunctionAdapter.VIEW_TYPE.THREE_EYE_DISPLAY_MODE, 1, true);
                                }
                            } else //竖屏
                            {
                                SPUtil.setThreeEyeDisplayMode(mActivity, deviceID, false);
                                mRealThreeEyePlayContext.switchPinAndVerticalThreeState(false);
                                if (mMoreFuncAdapter != null) {
                                    mMoreFuncAdapter.changeViewStatus(PreviewMoreFunctionAdapter.VIEW_TYPE.THREE_EYE_DISPLAY_MODE, 2, true);
                                }
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onClickCancel(FirstSetThreeEyesDisplayModeDialog dialog, int displayMode) {

                        }
                    });
            mSetThreeEyesDisplayModeDialog.setShowFirstTip(false);
        }
        // The preselected mode is read from the stored per-device preference each time, so it
        // matches the last confirmed choice.
        int displayMode;
        if (!SPUtil.isThreeEyeDisplayModePin(mActivity, getCurrentPlayDeviceID())) {
            displayMode = 2;
        } else {
            displayMode = 1;
        }

        mSetThreeEyesDisplayModeDialog.setDisplayMode(displayMode);
        mSetThreeEyesDisplayModeDialog.show();
    }

    private void clickFourEyeDisplayModeSwitch() {
        LogUtil.d("LivePlayerFragment", "clickFourEyeDisplayModeSwitch: ");
        if (mSetFourEyesDisplayModeDialog == null) {
            mSetFourEyesDisplayModeDialog = new FirstSetFourEyesDisplayModeDialog(mActivity,
                    new FirstSetFourEyesDisplayModeDialog.OnBtnClickListener() {
                        @Override
                        public void onClickConfirm(FirstSetFourEyesDisplayModeDialog dialog, int displayMode) {
                            int deviceID = getCurrentPlayDeviceID();
                            // Confirm value 1 stores grid mode and marks the adapter item with 3;
                            // any other value stores vertical and marks it with 2.
                            if (displayMode == 1) {
                                SPUtil.setFourEyeDisplayMode(mActivity, deviceID, true);
                                mRealFourEyePlayContext.switchGridAndVerticalFourState(true);
                                if (mMoreFuncAdapter != null) {
                                    mMoreFuncAdapter.changeViewStatus(PreviewMoreFunctionAdapter.VIEW_TYPE.FOUR_EYE_DISPLAY_MODE, 3, true);
                                }
                            } else {
                                SPUtil.setFourEyeDisplayMode(mActivity, deviceID, false);
                                mRealFourEyePlayContext.switchGridAndVerticalFourState(false);
                                if (mMoreFuncAdapter != null) {
                                    mMoreFuncAdapter.changeViewStatus(PreviewMoreFunctionAdapter.VIEW_TYPE.FOUR_EYE_DISPLAY_MODE, 2, true);
                                }
                            }

                            dialog.dismiss();
                        }

                        @Override
                        public void onClickCancel(FirstSetFourEyesDisplayModeDialog dialog, int displayMode) {

                        }
                    });
            mSetFourEyesDisplayModeDialog.setShowFirstTip(false);
        }

        // As with three-eye, the preselected mode comes from the stored per-device grid
        // preference.
        int displayMode;
        if (!SPUtil.isFourEyeDisplayModeGrid(mActivity, getCurrentPlayDeviceID())) {
            displayMode = 2;
        } else {
            displayMode = 1;
        }
        mSetFourEyesDisplayModeDialog.setDisplayMode(displayMode);

        mSetFourEyesDisplayModeDialog.show();
    }

    private void portrait(boolean bIsPortrait) {
        mIsPortrait = bIsPortrait;

        mDoubleCamTvVisibleState.setPortrait(bIsPortrait);
        mThreeCamTvVisibleState.setPortrait(bIsPortrait);
        mFourCamTvVisibleState.setPortrait(bIsPortrait);
        // The visibility states are updated first, so the views shown below use the new
        // orientation.
        if (bIsPortrait) {
            showPortraitView();
            // In portrait the three-cam PIN view is always stretched, and every other mode has
            // scaling turned on.
            if (isThreeCamPlayMode()) {
                // PIN视图始终拉伸铺满
                HSDisplayViewContext.setDisplayImageStretch(true);
            } else {
                // 非多镜头一直是竖屏 固 拉伸一直是ON 如果双目是竖屏视图 则拉伸也是ON
                setScaleON(true);
            }

        } else {
            showLandscapeView();
            // 非多镜头一直是竖屏 固 恢复默认不拉伸
            // 如果是双目横屏视图 则是上次横屏下是否拉伸状态
            if (isMultiCamPlayMode()) {
                setScaleON(mIsScaleONForGunBall);
            } else {
                setScaleON(mIsScaleON);
            }

        }

        // Repositions the certification dialog for the new orientation.
        if (certificationDialog != null) {
            certificationDialog.setLocation(mActivity);
        }
        if (mStreamSelectPopupWindow != null) {
            mStreamSelectPopupWindow.dismiss();
        }

        // 隐藏缩放比例
        hideVideoZoomScale();
        binding.tvVideoZoom.setVisibility(View.GONE);

        //横竖屏时都需要判断一下当前应该显示的私密模式状态 比如私密模式下 如果互相横竖屏时需要显示私密模式
        showAppropriatePrivateMode(mIsMultiMode, mIsPortrait);

        //需要根据是否横屏/竖屏判断为什么浮层
        prepareShowVideoZoomScale(5000, false);

        //由于横竖屏可能会打开修改nickname的dialog 所以这里需要在做下兼容关闭
        closeScreenNicknameSettingDialog();
    }

    private void showPortraitView() {
        LogUtil.d("LivePlayerFragment", "showPortraitView() called");
        showOrHideLandscapeView(false);

        // These full-screen controls belong to landscape and are closed on entering portrait.
        if (mPreviewPtzCtrlFullDialog != null) {
            mPreviewPtzCtrlFullDialog.dismiss();
        }

        if (mPreviewLightCtrlFullDialog != null) {
            mPreviewLightCtrlFullDialog.dismiss();
        }

        if (mPreviewZoomCtrlFullDialog != null) {
            mPreviewZoomCtrlFullDialog.dismiss();
        }

        if (mPreviewDisplayModeFullDialog != null) {
            mPreviewDisplayModeFullDialog.dismiss();
        }

        if (mPreviewMoreFuncFullDialog != null) {
            mPreviewMoreFuncFullDialog.dismiss();
        }

        if (mPreviewZoomRouletteFullDialog != null) {
            mPreviewZoomRouletteFullDialog.dismiss();
        }

        // 显示标题栏
        mActivity.showTopBar(true);

        // 显示中间控制按钮
        showOrHidePortraitView(true);
        binding.clMiddleLayout.setVisibility(View.VISIBLE);
        binding.clBottomLayout.setVisibility(View.VISIBLE);

        // 恢复显示正在说话文本
        binding.tvSpeaking.setVisibility(mIsIntercom ? View.VISIBLE : View.GONE);

        // 设置成普通分割显示
        if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
            // Without a login handle, the splicing value stays 0.
            int videoSplicing = 0;
            if (mLoginHandle != null) {
                videoSplicing = mLoginHandle.getVideoSplicing();
            }
            // Only this branch and the final else assign mDoubleChannelModeType. In the real
            // three/four-eye and double-eye branches it keeps its previous value.
            if (isThreeCam(videoSplicing) && !isFourCamPlayMode()) {
                if(videoSplicing == 7)
                {
                    mDoubleChannelModeType = 19;
                }
                else
                {
                    mDoubleChannelModeType = 10;
                }

            }else if(isRealThreeCam(videoSplicing) && !isFourCamPlayMode()){
                //真三目
                mBaseFragmentHandler.post(()->{
                    if(mRealThreeEyePlayContext != null){
                        mRealThreeEyePlayContext.setPortrait(true,mMultiPlayer.getStream(mSelectedWindowIndex) == 1,mDoubleChannelMainWindowChn);
                    }
                });
            }else if(isRealFourCamPlayMode() || isFourCamPlayMode()){
                mBaseFragmentHandler.post(()->{
                    if(mRealFourEyePlayContext != null){
                        mRealFourEyePlayContext.setPortrait(true,mMultiPlayer.getStream(mSelectedWindowIndex) == 1,mDoubleChannelMainWindowChn);
                    }
                });
            }else if(isDoubleCamPlayMode()){
                // The double-eye context is only switched to portrait when it is applied to the
                // current player.
                if(mRealDoubleEyePlayContext.isApply()){
                    int stream = mMultiPlayer.getStream(mSelectedWindowIndex);
                    mRealDoubleEyePlayContext.setPortrait(true,stream == 1);
                }
            }
            else {
                mDoubleChannelModeType = 0;
            }
            // 奇奇怪怪的逻辑补丁
            if(!isRealThreeCam(videoSplicing) && !isRealFourCamPlayMode() && !isFourCamPlayMode()
                    && !isDoubleCamPlayMode())
            {
                mDoubleChannelMainWindowChn = 0;
                mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
            }

        }

        // Only visible dialogs are resized to the new orientation's width.
        if (mInputPasswordDialog != null && mInputPasswordDialog.isVisible()) {
            mInputPasswordDialog.resetWidth();
        }
        if (mShareDevicePasswordErrorDialog != null && mShareDevicePasswordErrorDialog.isVisible()) {
            mShareDevicePasswordErrorDialog.resetWidth();
        }

        // Must be set before scheduling, because the listener reads it when the next frame is
        // drawn.
        mRestoreYtAfterPlayerSizeUpdate = true;
        updatePortraitPlayerSizeAfterLayout();
        LogUtil.d("LivePlayerFragment", "showPortraitView final mDoubleChannelModeType=" + mDoubleChannelModeType);

    }

    /**
     * Resizes the portrait player only after the next layout pass, so the container measurements
     * it reads are current. Any pending update is cancelled first, so at most one listener is ever
     * registered on the root view.
     */
    private void updatePortraitPlayerSizeAfterLayout() {
        cancelPortraitPlayerSizeUpdate();
        if (binding == null || !mIsPortrait) {
            return;
        }

        View rootView = binding.getRoot();
        mPortraitPlayerSizePreDrawListener = OneShotPreDrawListener.add(rootView, () -> {
            // The one-shot listener has already removed itself, so the handle is cleared to keep
            // cancelPortraitPlayerSizeUpdate from removing it a second time.
            mPortraitPlayerSizePreDrawListener = null;
            // The state can change between scheduling and the next draw (binding replaced, rotated
            // back to landscape, another tab selected), so every condition is checked again here.
            if (binding == null || binding.getRoot() != rootView || !mIsPortrait
                    || !mActivity.isLiveTabSelected()) {
                return;
            }

            // mPlayerContainerDimension holds a width/height pair per window index; for example,
            // window 2 reads elements 4 and 5.
            int width = mPlayerContainerDimension[mSelectedWindowIndex * 2];
            int height = mPlayerContainerDimension[mSelectedWindowIndex * 2 + 1];
            // A zero in either value means no size has been recorded for this window, so the pair
            // at elements 8 and 9 is used instead.
            boolean shouldFallbackToMasterSize = width == 0 || height == 0;
            if (shouldFallbackToMasterSize) {
                width = mPlayerContainerDimension[8];
                height = mPlayerContainerDimension[9];
                if (width == 0 || height == 0) {
                    // Neither pair has a size yet, so a 4:3 ratio is used rather than passing a
                    // zero to the ratio calculation.
                    width = 4;
                    height = 3;
                }
            }
            dealWhitPlayerContainerDimensionRatio(mSelectedWindowIndex, width, height);

            if (!mRestoreYtAfterPlayerSizeUpdate) {
                return;
            }

            // restoreShowYt waits for one more pre-draw so it runs after the layout caused by the
            // new container ratio.
            mPortraitPlayerSizePreDrawListener = OneShotPreDrawListener.add(rootView, () -> {
                mPortraitPlayerSizePreDrawListener = null;
                if (binding == null || binding.getRoot() != rootView || !mIsPortrait
                        || !mActivity.isLiveTabSelected()) {
                    return;
                }
                // The flag is cleared before restoring so the restore happens once per portrait
                // switch. If the guard above returns early, the flag stays set for a later update.
                mRestoreYtAfterPlayerSizeUpdate = false;
                restoreShowYt();
            });
        });
        // Forces a layout pass so the pre-draw listener fires even when nothing else has
        // invalidated the view.
        rootView.requestLayout();
    }

    private void cancelPortraitPlayerSizeUpdate() {
        if (mPortraitPlayerSizePreDrawListener != null) {
            mPortraitPlayerSizePreDrawListener.removeListener();
            mPortraitPlayerSizePreDrawListener = null;
        }
    }

}
