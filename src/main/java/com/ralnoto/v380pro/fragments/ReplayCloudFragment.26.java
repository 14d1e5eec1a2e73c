package com.ralnoto.v380pro.fragments;

import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.DoubleCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyeContextInfo;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyeContextInfo;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.ThreeCamTvVisibleState;
import java.util.List;

public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {

    //成员变量内容
    private DeviceInfo mDeviceInfo;
    /**
     * These heights are compared against mCurrentBottomExpandLayoutHeight to decide what the
     * bottom layout covers.
     */
    private int mOverlayTimeRulerBottomLayoutHeight;
    private int mOverlayTimeRulerTopLayoutHeight;
    private int mOverlayEventGroupFirstRowLayoutHeight;
    private MediaPlayerActivity mActivity;
    private int mCurrentBottomExpandLayoutHeight;
    private HSMediaPlayer mHSMediaPlayer;
    private boolean mIsPortrait;
    private boolean mIsExpandBottomLayout;
    private boolean mIsOpenPicInPic;
    private int mDoubleChannelMainWindowChn;
    private int mDoubleChannelPicInPicPos;
    private int mDoubleChannelModeType;
    private int mDoubleChannelDisplayMode;
    private boolean mIsTimeRulerMode;
    private boolean mIsShowRecDownloadList;
    private boolean mIsOnPause;
    private boolean mIsMultiCamLabelVisible;
    private FrameLayout mLayoutMultiCamLabelRoot;
    private List<TextView> mTvMultiCamLabelList;
    private boolean mIsDevSpliceDoubleChannel;

    /**
     * The two-channel and three-channel contexts share the main window, mode type and
     * picture-in-picture fields below.
     */
    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;

    private final RealThreeEyePlayContext mRealThreeEyePlayContext;

    /**
     * 双通道的状态控制类
     */
    private final DoubleCamTvVisibleState mDoubleCamTvVisibleState;

    /**
     * 三通道的状态控制类
     */
    private final ThreeCamTvVisibleState mThreeCamTvVisibleState;

    /**
     * 隐藏操作栏
     */
    private void hideOperationBar() {
        // 竖屏、底部布局未展开、操作栏可见且遮挡时间轴底部时
        if (mIsPortrait && !mIsExpandBottomLayout && binding.cvRecOperationBarLayout.getVisibility() == View.VISIBLE && isCoverTimeRulerBottom()) {
            // The slide animation is attached before the visibility change so the hide is
            // animated.
            binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
            binding.cvRecOperationBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示操作栏
     */
    private void showOperationBar() {
        // 竖屏、时间轴模式、非录像下载列表、操作栏不可见且不遮挡时间轴顶部时
        if (mIsPortrait && mIsTimeRulerMode && !mIsShowRecDownloadList && binding.cvRecOperationBarLayout.getVisibility() != View.VISIBLE && !isCoverTimeRulerTop()) {
            binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
            binding.cvRecOperationBarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 当前高度是否遮挡时间轴的底部
     */
    private boolean isCoverTimeRulerBottom() {
        LogUtil.d("ReplayCloudFragment", "isCoverTimeRulerBottom mCurrentBottomExpandLayoutHeight = " + mCurrentBottomExpandLayoutHeight
                + "\nmOverlayTimeRulerBottomLayoutHeight = " + mOverlayTimeRulerBottomLayoutHeight);
        // The comparison is strict, so a layout height exactly equal to the overlay height does
        // not count as covering.
        return mCurrentBottomExpandLayoutHeight < mOverlayTimeRulerBottomLayoutHeight;
    }

    /**
     * 当前高度是否遮挡时间轴的顶部
     */
    private boolean isCoverTimeRulerTop() {
        LogUtil.d("ReplayCloudFragment", "isCoverTimeRulerTop mCurrentBottomExpandLayoutHeight = " + mCurrentBottomExpandLayoutHeight
                + "\nmOverlayTimeRulerTopLayoutHeight = " + mOverlayTimeRulerTopLayoutHeight);
        return mCurrentBottomExpandLayoutHeight < mOverlayTimeRulerTopLayoutHeight;
    }

    /**
     * 当前高度是否遮挡事件分组的第一行
     */
    private boolean isCoverEventGroupFirstRow() {
        LogUtil.d("ReplayCloudFragment", "isCoverEventGroupFirstRow mCurrentBottomExpandLayoutHeight = " + mCurrentBottomExpandLayoutHeight
                + "\nmOverlayEventGroupFirstRowLayoutHeight = " + mOverlayEventGroupFirstRowLayoutHeight);
        return mCurrentBottomExpandLayoutHeight < mOverlayEventGroupFirstRowLayoutHeight;
    }

    /**
     * 双通道设备状态回调
     */
    @NonNull
    private RealDoubleEyePlayContext.OnStateChange getOnRealDoubleEyeStateChange() {
        return new RealDoubleEyePlayContext.OnStateChange(){

            @Override
            public void onStateChange(RealDoubleEyePlayContext.RealDoubleStateTag oldStateTag, RealDoubleEyePlayContext.RealDoubleStateTag tag, @Nullable final RealDoubleEyeContextInfo newInfo) {
                LogUtil.d("ReplayCloudFragment", "getOnDoubleChannelStateChange onStateChange [" + oldStateTag + "] -> [" + tag + "]  newInfo:" + newInfo +
                " mIsOnPause:" + mIsOnPause + " callForm=" + LogUtil.getCallStackTraceInfo());
                // State changes that arrive while paused are dropped entirely, including a move to
                // TagUnknown, so the visible-state flag and the player keep whatever they last
                // had.
                if (mIsOnPause) {
                    return;
                }

                // Returning here for TagUnknown keeps the @Nullable newInfo from being read below.
                // Leaving the context clears the applied flag and touches nothing else.
                if (tag == RealDoubleEyePlayContext.RealDoubleStateTag.TagUnknown) {
                    mDoubleCamTvVisibleState.setApplyDoubleEyeContext(false);
                    return;
                } else if (oldStateTag == RealDoubleEyePlayContext.RealDoubleStateTag.TagUnknown) {
                    //设置画中画坐标
                    mDoubleCamTvVisibleState.setApplyDoubleEyeContext(true);
                    // On the first known state after TagUnknown, the stored picture-in-picture
                    // position is reapplied, once per entry into the context.
                    setPicInPicOriginPos();
                }

                updatePlayerMainWinChn(newInfo.getDoubleChannelMainWindowChn());
                updatePlayerSubViewType(newInfo.getDoubleChannelModeType());

                //双通道为横屏时保存
                if (!tag.tagIsPortrait) {
                    //双通道横屏保存最后设置画面展示类型
                   if (oldStateTag != RealDoubleEyePlayContext.RealDoubleStateTag.TagUnknown) {
                       // The landscape display mode is saved only when the previous state was
                       // known. The first state after entering the context therefore never
                       // overwrites the saved preference.
                       updateDoubleChannelLandscapeDisplayMode(tag);
                   }
                }

                //画中画开启状态
                mIsOpenPicInPic = RealDoubleEyePlayContext.isPicInPicState(tag);
                //请求不同的设备状态UI
                updateRelateUI(tag);
            }

            private void setPicInPicOriginPos() {
                SharedPreferences sp = SPUtil.getAppSharePreferences(mActivity);
                String key = "key_double_channel_pic_in_pic_pos_" + mRealDoubleEyePlayContext.getDeviceId();
                if (sp != null) {
                    // Positions are stored per device id. When none is stored yet, 6 is used. A
                    // null preferences object leaves the position field and the player unchanged.
                    int pos = sp.getInt(key, 6);
                    mDoubleChannelPicInPicPos = pos;
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setPicInPicPosition(pos);
                    }
                }
            }

            /**
             * 更新主通道
             * @param mainWinChn 主窗口
             */
            private void updatePlayerMainWinChn(int mainWinChn) {
                // A negative channel is ignored and the current one kept. An unchanged channel
                // skips the zoom reset, so the user's zoom survives repeated states.
                if ((mainWinChn >= 0) && (mainWinChn != mDoubleChannelMainWindowChn)) {
                    mDoubleChannelMainWindowChn = mainWinChn;
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        resetZoomView();
                    }
                }
            }

            private void updatePlayerSubViewType(int newSubViewType) {
                if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                    mHSMediaPlayer.getGLFisheyeView().setSubViewType(newSubViewType);
                    // Zoom is reset only when the split mode actually changes. The new type is
                    // always applied to the view.
                    if (newSubViewType != mDoubleChannelModeType) {
                        resetZoomView();
                    }
                }
                // The mode is recorded even without a player, so the next comparison uses the
                // latest value.
                mDoubleChannelModeType = newSubViewType;
            }

            /**
             * 设置画面展示状态
             */
            private void updateDoubleChannelLandscapeDisplayMode(RealDoubleEyePlayContext.RealDoubleStateTag tag) {
                // Picture-in-picture display maps to 2 and every other landscape mode to 1.
                int newDisplayMode = (RealDoubleEyePlayContext.isPicInPicDisplayMode(tag)) ?
                    2 : 1;

                // Preferences are written only when the mode changes, which avoids a write on
                // every state callback.
                if (newDisplayMode != mDoubleChannelDisplayMode) {
                    mDoubleChannelDisplayMode = newDisplayMode;
                    SPUtil.getAppSharePreferences(mActivity).edit().putInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", mDoubleChannelDisplayMode).apply();
                }
            }

            /**
             * 双通道更新UI
             * @param tag 状态标识
             */
            private void updateRelateUI(RealDoubleEyePlayContext.RealDoubleStateTag tag) {
                //进行UI操作
                if (tag.tagIsPortrait) {
                    // Portrait shows none of the full-screen display controls.
                    binding.ivGunBallDisplayModeFull.setVisibility(View.GONE);
                    binding.ivSwitchFull.setVisibility(View.GONE);
                    binding.ivPictureCtrlFull.setVisibility(View.GONE);
                } else {
                    if (RealDoubleEyePlayContext.isSeparateDisplayMode(tag)) {
                        //单独画面
                        binding.ivGunBallDisplayModeFull.setImageResource(R.drawable.selector_replay_btn_switch_picture_in_picture);
                    } else {
                        //同时画面
                        binding.ivGunBallDisplayModeFull.setImageResource(R.drawable.selector_replay_btn_switch_double_picture);
                    }
                    binding.ivGunBallDisplayModeFull.setVisibility(View.VISIBLE);

                    //1.2联动按钮可见
                    if (RealDoubleEyePlayContext.isSeparateDisplayMode(tag)) {
                        // In separate display mode these buttons use INVISIBLE rather than GONE,
                        // so the bar keeps its layout width.
                        binding.ivPictureCtrlFull.setVisibility(View.INVISIBLE);
                        binding.ivSwitchFull.setVisibility(View.INVISIBLE);
                    } else {
                        binding.ivPictureCtrlFull.setVisibility(View.VISIBLE);
                        binding.ivSwitchFull.setVisibility(View.VISIBLE);
                    }
                }

                updateDoubleCamLabel(tag);

                //隐藏其他通道真实名称，显示此时画面名称
                binding.screenNameView.setSelectedViewerWnd(mDoubleChannelMainWindowChn);
                // && binds tighter than ||, so a device that is not a splice double channel takes
                // this branch even when mDeviceInfo or its ability is null.
                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice() || !mIsDevSpliceDoubleChannel) {
                    // A single view shows the screen name. Multiple views collapse and hide it and
                    // show the multi-camera labels only if the user has them enabled.
                    if (RealDoubleEyePlayContext.isSingleTag(tag)) {
                        mLayoutMultiCamLabelRoot.setVisibility(View.GONE);
                        binding.screenNameView.setVisibility(View.VISIBLE);
                    } else {
                        binding.screenNameView.collapse(false);
                        binding.screenNameView.setVisibility(View.GONE);
                        mLayoutMultiCamLabelRoot.setVisibility(mIsMultiCamLabelVisible ? View.VISIBLE : View.GONE);
                    }
                } else {
                    binding.screenNameView.setVisibility(View.GONE);
                    mLayoutMultiCamLabelRoot.setVisibility(View.GONE);
                }
            }

            /**
             * 重置
             */
            private void resetZoomView() {
                if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                    mHSMediaPlayer.getGLFisheyeView().resetZoomView();
                }
            }

            /**
             * 正对不同状态刷新文本控件
             */
            private void updateDoubleCamLabel(RealDoubleEyePlayContext.RealDoubleStateTag tag) {
                // List index i is passed as the label index. Hidden labels use INVISIBLE so the
                // remaining labels keep their positions.
                for (int i = 0; i < mTvMultiCamLabelList.size(); i++) {
                    boolean visible = RealDoubleEyePlayContext.getDoubleCamTextViewVisible(tag, i);
                    mTvMultiCamLabelList.get(i).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                    mTvMultiCamLabelList.get(i).requestLayout();
                    mTvMultiCamLabelList.get(i).invalidate();
                }

            }
        };
    }

    /**
     * 三通道设备状态状态变化回调
     */
    @NonNull
    private RealThreeEyePlayContext.OnStateChange getOnRealThreeEyeStateChange() {
        return new RealThreeEyePlayContext.OnStateChange() {
            @Override
            public void onStateChange(RealThreeEyePlayContext.RealThreeStateTag oldStateTag, RealThreeEyePlayContext.RealThreeStateTag tag, @Nullable RealThreeEyeContextInfo newInfo) {
                int newSubViewType = newInfo.getDoubleChannelModeType();
                int oldMainViewType = newInfo.getDoubleChannelMainWindowChn();

                LogUtil.d("ReplayCloudFragment", "getOnRealThreeEyeStateChange onStateChange [" + oldStateTag + "] -> [" + tag + "]  newInfo:" + newInfo + " mIsOnPause:" + mIsOnPause);
                if (mIsOnPause) {
                    return;
                }
                if (tag == RealThreeEyePlayContext.RealThreeStateTag.TagUnknown) {
                    mThreeCamTvVisibleState.setApplyThreeEyeContext(false);
                    return;
                } else if (oldStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagUnknown){
                    mThreeCamTvVisibleState.setApplyThreeEyeContext(true);
                    setPicInPicOriginPos();
                }

                // The main channel must be updated first, because the border update reads
                // mDoubleChannelMainWindowChn.
                updatePlayerMainWinChn(tag, oldMainViewType);
                updateThreeEyePlayerBorderVisible(mDoubleChannelMainWindowChn);
                updatePlayerSubViewType(newSubViewType);
                handlePlayerPortraitDoubleClick(tag);

                //画中画状态更新
                mIsOpenPicInPic = RealThreeEyePlayContext.isPicInPicState(tag);
                updateRelateUI(tag);
            }

            /**
             * 更新主视角
             */
            private void updatePlayerMainWinChn(RealThreeEyePlayContext.RealThreeStateTag tag, int oldMainViewType) {
                // A negative channel means the main window was not specified, so it is chosen from
                // the current state. In the merge state only channel 1 or 2 is allowed. For
                // example, with current main 0, input -1 and TagLandscapeTwoMergeState, the result
                // is 1.
                int newMainViewType = oldMainViewType;
                //未指定主窗口时按当前状态决定
                if (oldMainViewType < 0) {
                    if (tag == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeTwoMergeState && (mDoubleChannelMainWindowChn != 1 && mDoubleChannelMainWindowChn != 2)) {
                        //合并状态主视角只能为1或2
                        newMainViewType = 1;
                    } else {
                        newMainViewType = mDoubleChannelMainWindowChn;
                    }
                }

                if (newMainViewType != mDoubleChannelMainWindowChn) {
                    mDoubleChannelMainWindowChn = newMainViewType;
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        //重置
                        resetZoomView();
                        // Unlike the two-channel path, a main-channel change here also rescales
                        // after the zoom reset.
                        mHSMediaPlayer.getGLFisheyeView().updateScale();
                    }
                }
            }

            /**
             * 设置画面呈现分区模式
             * @param newSubViewType 模式
             */
            private void updatePlayerSubViewType(int newSubViewType) {
                if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                    mHSMediaPlayer.getGLFisheyeView().setSubViewType(newSubViewType);
                    if (newSubViewType != mDoubleChannelModeType){
                        resetZoomView();
                    }
                }
                // The type is recorded even when no player view exists, so the next change check
                // compares against it.
                mDoubleChannelModeType = newSubViewType;
            }

            /**
             * 竖屏单画面状态时设置对应画面全屏
             */
            private void handlePlayerPortraitDoubleClick(RealThreeEyePlayContext.RealThreeStateTag tag) {
                //分区模式
                switch (tag) {
                    // Each portrait single state puts the matching channel 0 to 2 into full screen
                    // and clears zoom. Every other state turns full screen off.
                    case TagPortraitSingle0State:
                        HSDisplayViewContext.setFullScreen(true, 0);
                        resetZoomView();
                        break;
                    case TagPortraitSingle1State:
                        HSDisplayViewContext.setFullScreen(true, 1);
                        resetZoomView();
                        break;
                    case TagPortraitSingle2State:
                        HSDisplayViewContext.setFullScreen(true, 2);
                        resetZoomView();
                        break;
                    default:
                        HSDisplayViewContext.setFullScreen(false, 0);
                        break;
                }
            }

            /**
             * 请求UI变换
             */
            private void updateRelateUI(RealThreeEyePlayContext.RealThreeStateTag tag) {
                boolean isOpenPip = false;
                //进行UI操作
                if (!tag.tagIsPortrait) {
                    // Only landscape touches these buttons, and portrait leaves their last
                    // visibility as it was. The switch button is hidden only when
                    // picture-in-picture is off and the state is neither the merge state nor the
                    // one-view state.
                    binding.ivPictureCtrlFull.setVisibility(View.VISIBLE);
                    //非画中画且非合并、单画面状态时切换按钮不可见
                    isOpenPip = (!mIsOpenPicInPic) && (tag != RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeTwoMergeState) && (tag != RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeOneState);
                    binding.ivSwitchFull.setVisibility(isOpenPip ? View.INVISIBLE : View.VISIBLE);
                    binding.ivGunBallDisplayModeFull.setVisibility(View.GONE);
                }
                updateThreeCamLabel(tag);

                //更新隐藏label
                binding.screenNameView.setSelectedViewerWnd(mDoubleChannelMainWindowChn);

                // A single view on a non-splice device shows the screen name view. Every other
                // case shows the multi-camera labels instead, subject to mIsMultiCamLabelVisible.
                if (RealThreeEyePlayContext.isSingleTag2(tag) && !mIsDevSpliceDoubleChannel) {
                    mLayoutMultiCamLabelRoot.setVisibility(View.GONE);
                    binding.screenNameView.setVisibility(View.VISIBLE);
                } else {
                    binding.screenNameView.collapse(false);
                    binding.screenNameView.setVisibility(View.GONE);
                    mLayoutMultiCamLabelRoot.setVisibility(mIsMultiCamLabelVisible ? View.VISIBLE : View.GONE);
                }
            }

            /**
             * 重置放大后拖动画面
             */
            private void resetZoomView() {
                if (mHSMediaPlayer != null) {
                    if (mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().resetZoomView();
                    }
                }
            }

            private void updateThreeCamLabel(RealThreeEyePlayContext.RealThreeStateTag tag) {
                for (int i=0; i< mTvMultiCamLabelList.size(); i++){
                    boolean visible = RealThreeEyePlayContext.getThreeCamTextViewVisible(tag, i);
                    mTvMultiCamLabelList.get(i).setVisibility(visible? View.VISIBLE: View.INVISIBLE);
                    mTvMultiCamLabelList.get(i).requestLayout();
                    mTvMultiCamLabelList.get(i).invalidate();
                }
            }

            private void setPicInPicOriginPos() {
                SharedPreferences sp = SPUtil.getAppSharePreferences(mActivity);
                // This uses the same key prefix as the two-channel callback, so both share one
                // stored position per device id.
                String key = "key_double_channel_pic_in_pic_pos_" + mRealThreeEyePlayContext.getDeviceId();
                if (sp != null) {
                    int pos = sp.getInt(key, 6);
                    mDoubleChannelPicInPicPos = pos;
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setPicInPicPosition(pos);
                    }
                }
            }
        };
    }
}
