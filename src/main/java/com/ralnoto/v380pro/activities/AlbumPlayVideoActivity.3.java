package com.ralnoto.v380pro.activities;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.View;
import android.widget.TextView;

import com.example.hyfisheyepano.GLFisheyeView;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.example.hyfisheyepano.OnCustomClickListener;
import com.example.hyfisheyepano.OnPicInPicClickListener;
import com.example.hyfisheyepano.OnSwipeListener;
import com.example.hyfisheyepano.RenderInfo;
import com.example.hyfisheyepano.onRenderInfoChangeListener;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.NVFilePlayer;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.v380pro.databinding.ActivityAlbumPlayVideoBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.playerState.realFourEye.FourCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import java.util.List;

public class AlbumPlayVideoActivity extends BaseActivity<ActivityAlbumPlayVideoBinding> implements View.OnTouchListener {

    private NVFilePlayer mNVFilePlayer = null;
    private GestureDetector mGestureDetector;
    private int mPlayMode = 0;
    /**
     * Set when playback stops. The time callback uses it to reset the elapsed label to zero, then
     * clears it.
     */
    private boolean isStopPlay = false;
    private boolean isPortrait = true;
    private int mMode;
    private boolean mIsOpenPicInPic = false;//默认关闭画中画
    private int mDoubleChannelMainWindowChn = 0;
    private int mDoubleChannelPicInPicPos = 6;
    private int mVideoSplicing = 0;
    private int mDoubleChannelDisplayMode = 1;
    private int mDoubleChannelModeType = 0;
    private int mCamType;
    /**
     * Previous time sample seen by the time callback. It is compared with the next sample before a
     * start point exists.
     */
    private long mLastTime;
    /**
     * Start point of the elapsed-time label, 0 until one is taken.
     */
    private long mTime;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext = new RealThreeEyePlayContext(false);
    private final RealFourEyePlayContext mRealFourEyePlayContext = new RealFourEyePlayContext(false, false);
    private ActivityHandler mHandler;
    private List<TextView> mTvMultiCamLabelList;
    /**
     * Shows or hides the whole multi-camera label layout when the four-camera label state changes.
     */
    private final FourCamTvVisibleState mFourCamTvVisibleState = new FourCamTvVisibleState(new FourCamTvVisibleState.OnVisibleChangeListener() {
        @Override
        public void onVisibleChange(boolean visible) {
            mLayoutMultiCamLabelRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    });

    private void initPlayer() {
        // Nothing is created while the album player cannot be used.
        if (!canUseAlbumPlayer()) {
            return;
        }
        // Setup runs only once. Later calls return without touching the existing player or
        // listeners.
        if (null == mNVFilePlayer) {
            mNVFilePlayer = new NVFilePlayer(this);
            GLFisheyeView fisheyeView = new GLFisheyeView(this, 2, 2);
            int displayMode = 5;
            boolean isThreeCam = isThreeCam();
            // mCamType 1 and 2 take fixed modes and keep displayMode 5. Every other type goes
            // through the checks below, and the first match wins, so isThreeCam() is tested before
            // the zoom, real-three and multi checks.
            if (mCamType == 2) {
                mPlayMode = 0;
                mMode = 0;
            } else if (mCamType == 1) {
                mPlayMode = 0;
                mMode = 1;
            } else {
                if (isThreeCam) {
                    mPlayMode = 17;
                    // mDoubleChannelModeType is only set in this branch. Other types keep its
                    // current field value.
                    if (mVideoSplicing == 7) {
                        mDoubleChannelModeType = 19;
                    } else {
                        mDoubleChannelModeType = 10;
                    }
                    fisheyeView.setStretch(true);
                    displayMode = 3;
                } else if (isThreeZoomCam()) {
                    mPlayMode = 18;
                    fisheyeView.setStretch(false);
                    displayMode = 6;
                } else if (isRealThreeCam()) {
                    mPlayMode = 17;
                    fisheyeView.setStretch(false);
                    displayMode = 3;
                } else if (isMultiMode()) {
                    mPlayMode = 14;
                    displayMode = 2;
                } else {
                    mPlayMode = 13;
                    displayMode = 1;
                }
                mMode = 0;
            }
            // The view is fully configured before it is handed to the player and added to the
            // container.
            fisheyeView.setDisplayMode(displayMode);
            fisheyeView.setMode(mPlayMode);
            mNVFilePlayer.setFixType(mMode);
            fisheyeView.setSubViewType(mDoubleChannelModeType);
            fisheyeView.setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
            fisheyeView.setPicInPicPosition(mDoubleChannelPicInPicPos);
            mNVFilePlayer.setGlFishView(fisheyeView);
            binding.allLayout.flAlbumPlayerContainer.addView(mNVFilePlayer.getGLFisheyeView());//渲染:视频帧显示
            mGestureDetector = new GestureDetector(this, new SingleTapGesture());
            fisheyeView.setOnTouchListener(this);
            mNVFilePlayer.GetHandler(mHandler);
            mNVFilePlayer.setHWDecodeStatus(false, false);
            HSMediaLibrary.SetContext(mNVFilePlayer, null, null, null);
            Player.SelectWindow(0);
            //事件处理:滑动手势
            fisheyeView.setSwipeListener(new OnSwipeListener() {
                @Override
                public void onSwipe(Direction direction) {
                    // Up and Down swipes pass false for both directions.
                    boolean toLeft = direction == Direction.Left;
                    boolean toRight = direction == Direction.Right;
                    LogUtil.d("AlbumPlayVideoActivity", "onSwipe " + direction);
                    if (isThreeZoomCam()) {
                        mRealFourEyePlayContext.swipeEvent(toLeft, toRight);
                    } else if (isRealThreeCam()) {
                        mRealThreeEyePlayContext.swipeEvent(toLeft, toRight);
                    }
                }
            });
            mNVFilePlayer.setTvTimeOSD(new ITimeTextCallback() {
                @Override
                public void setTimeText(String timetext) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The callback runs later on the UI thread, so the player may have
                            // been released or given another view by then. Only the view captured
                            // here may update the labels.
                            if (!canUseAlbumPlayer() || null == mNVFilePlayer || mNVFilePlayer.getGLFisheyeView() != fisheyeView) {
                                return;
                            }
                            if (binding.allLayout.tvAlbumVideoPlayTime != null) {
                                binding.allLayout.tvAlbumVideoPlayTime.setText(timetext);
                            }
                        }
                    });
                }
            });
            //播放时长
            mNVFilePlayer.setTimeCallback(new IPlaybackCallback() {
                @Override
                public void setTime(final long time) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!canUseAlbumPlayer() || null == mNVFilePlayer || mNVFilePlayer.getGLFisheyeView() != fisheyeView) {
                                return;
                            }
                            if (time > 0 && binding.allLayout.tvAlbumPlayVideoStartTime != null) {
                                // mTime of 0 means no start point has been taken yet. A sample
                                // within 1000 of the previous one is skipped, and mLastTime is not
                                // updated on that path. Example: with mLastTime 0, time 500 is
                                // skipped; time 5000 sets mTime to 5000 and shows 0; a later 8000
                                // shows the formatted 3000.
                                if (0 == mTime) {
                                    if (Math.abs(time - mLastTime) < 1000) {
                                        return;
                                    }
                                    mTime = time;
                                    binding.allLayout.tvAlbumPlayVideoStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(0L));
                                } else {
                                    LogUtil.d("AlbumPlayVideoActivity", "setTimeCallback:setTime:runOnUiThread:run: time=" + time + " mTime=" + mTime + " time-mTime=" + (time - mTime));
                                    // A sample earlier than the start point leaves the label
                                    // unchanged instead of showing a negative duration.
                                    if (time - mTime >= 0) {
                                        binding.allLayout.tvAlbumPlayVideoStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(time - mTime));
                                    }
                                    // A pending stop wins over the elapsed value just written: the
                                    // label goes back to zero once and the flag is cleared.
                                    if (isStopPlay) {
                                        binding.allLayout.tvAlbumPlayVideoStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(0L));
                                        isStopPlay = false;
                                    }
                                }
                                // This is only reached for positive samples while the label
                                // exists. The 1000 check above compares against this value.
                                mLastTime = time;
                            }
                        }
                    });
                }

                @Override
                public void onReceiveFinishMSG(int type) {

                }
            });

            mNVFilePlayer.getGLFisheyeView().setPicInPicClickListener(new OnPicInPicClickListener() {
                @Override
                public void onPicInPicClick(int chn) {
                    if (null == mNVFilePlayer || null == mNVFilePlayer.getGLFisheyeView()) {
                        return;
                    }
                    if (isThreeZoomCam()) {
                        mRealFourEyePlayContext.landscapeClickPicInPic(chn);
                    } else if (isRealThreeCam()) {
                        // 三目全景,横屏处理画中画点击
                        mRealThreeEyePlayContext.landscapeClickPicInPic(chn);
                    } else if (isMultiMode()) {
                        if (isThreeCam()) {
                            // The first click moves any other value to 12 or 16. After that each
                            // click alternates 12/13 with picture-in-picture open, or 16/18 with
                            // it closed.
                            if (mIsOpenPicInPic) {
                                if (mDoubleChannelModeType == 12) {
                                    mDoubleChannelModeType = 13;
                                } else {
                                    mDoubleChannelModeType = 12;
                                }
                            } else {
                                if (mDoubleChannelModeType == 16) {
                                    mDoubleChannelModeType = 18;
                                } else {
                                    mDoubleChannelModeType = 16;
                                }
                            }
                            mNVFilePlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                        } else {
                            // Any value other than 0 switches back to 0, so the main window only
                            // ever alternates between channels 0 and 1 here.
                            if (mDoubleChannelMainWindowChn == 0) {
                                mDoubleChannelMainWindowChn = 1;
                            } else {
                                mDoubleChannelMainWindowChn = 0;
                            }
                            mNVFilePlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        }
                    }
                }
            });

            mNVFilePlayer.getGLFisheyeView().setClickListener(new OnCustomClickListener() {
                @Override
                public void onTouch(int oldChn, int newChn) {
                    LogUtil.d("AlbumPlayVideoActivity", "mNVFilePlayer onTouch  channel[" + newChn + "] videoSplicing[" + mVideoSplicing + "]");
                    if (null == mNVFilePlayer || null == mNVFilePlayer.getGLFisheyeView()) {
                        return;
                    }
                    if (isThreeZoomCam()) {
                        // 四目变焦
                        mDoubleChannelMainWindowChn = newChn;
                        mNVFilePlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        if (newChn >= 0) {
                            updateFourEyePlayerBorderVisible(newChn);
                        }
                    } else if (isRealThreeCam()) {
                        // 三目全景
                        mDoubleChannelMainWindowChn = newChn;
                        mNVFilePlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        if (newChn >= 0) {
                            updateThreeEyePlayerBorderVisible(newChn);
                        }
                    }
                }

                @Override
                public void onClick(int chn, int mainWindowChn) {
                    LogUtil.d("AlbumPlayVideoActivity", "initPlayer -> onClick: " + chn);
                }

                @Override
                public void onDoubleClick(int chn, int mainWindowChn) {
                    LogUtil.d("AlbumPlayVideoActivity", "initPlayer -> onDoubleClick: " + chn);
                    if (isThreeZoomCam()) {
                        // 四目变焦
                        if (isPortrait) {
                            // In portrait the context takes its state from the display library's
                            // current full-screen flag and index instead of from the clicked
                            // channel.
                            boolean isFullScreen = HSOpenGLESDisplayLibrary.isFullScreen();
                            int fullScreenIndex = HSOpenGLESDisplayLibrary.getFullScreenIndex();
                            mRealFourEyePlayContext.parsePortraitState(isFullScreen, fullScreenIndex);
                        } else {
                            mRealFourEyePlayContext.landscapeDoubleClick(mainWindowChn);
                        }
                    } else if (isRealThreeCam()) {
                        // 三目全景
                        if (isPortrait) {
                            boolean isFullScreen = HSOpenGLESDisplayLibrary.isFullScreen();
                            int fullScreenIndex = HSOpenGLESDisplayLibrary.getFullScreenIndex();
                            mRealThreeEyePlayContext.parsePortraitState(isFullScreen, fullScreenIndex);
                        } else {
                            mRealThreeEyePlayContext.landscapeDoubleClick(mainWindowChn);
                        }
                    } else if (isMultiMode()) {
                        if (isThreeCam()) { // 如果是三目全景
                            if (isPortrait) { // 竖屏
                                // Stretch is always set to the opposite of the current full-screen
                                // state.
                                HSOpenGLESDisplayLibrary.GLYUVSetStretch(!HSOpenGLESDisplayLibrary.isFullScreen());
                            }
                        } else {
                            if (isPortrait) {
                                // Only types 0 and 3 are toggled. Any other type is left as is.
                                // Entering 3 makes channel 0 the main window for a tap on 0, and
                                // channel 1 for any other channel.
                                if (mDoubleChannelModeType == 0) {
                                    mDoubleChannelModeType = 3;
                                    if (chn == 0) {
                                        mDoubleChannelMainWindowChn = 0;
                                    } else {
                                        mDoubleChannelMainWindowChn = 1;
                                    }
                                } else if (mDoubleChannelModeType == 3) {
                                    mDoubleChannelModeType = 0;
                                    mDoubleChannelMainWindowChn = 0;
                                }

                                if (null != mNVFilePlayer && null != mNVFilePlayer.getGLFisheyeView()) {
                                    mNVFilePlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                                    mNVFilePlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                                }
                            } else {
                                // In landscape, double click acts only in display mode 1. Splicing
                                // 3 swaps which channel counts as main, so a tap on 0 selects
                                // channel 1.
                                if (mDoubleChannelDisplayMode == 1) {
                                    if (mDoubleChannelModeType == 1) {
                                        mDoubleChannelModeType = 3;
                                        if (chn == 0) {
                                            mDoubleChannelMainWindowChn = (mVideoSplicing == 3) ? 1 : 0;
                                        } else {
                                            mDoubleChannelMainWindowChn = (mVideoSplicing == 3) ? 0 : 1;
                                        }
                                    } else if (mDoubleChannelModeType == 3) {
                                        mDoubleChannelModeType = 1;
                                        mDoubleChannelMainWindowChn = (mVideoSplicing == 3) ? 1 : 0;
                                    }
                                    if (null != mNVFilePlayer && null != mNVFilePlayer.getGLFisheyeView()) {
                                        mNVFilePlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                                        mNVFilePlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                                    }
                                }
                            }
                        }
                    }
                }
            });

            //视图发生变化
            mNVFilePlayer.getGLFisheyeView().setViewerChangedListener(new onRenderInfoChangeListener() {
                @Override
                public void onRenderInfoChange(RenderInfo info) {
                    LogUtil.d("AlbumPlayVideoActivity", "OnViewerChangedListener " + info);
                    mBaseActivityHandler.post(() -> {
                        // The check is repeated inside the posted task because the player or its
                        // view can change between the post and the run.
                        if (!canUseAlbumPlayer() || null == mNVFilePlayer || mNVFilePlayer.getGLFisheyeView() != fisheyeView) {
                            return;
                        }
                        pauseRestoredPlaybackIfReady();
                        boolean fourCam = isThreeZoomCam();
                        boolean canUpdate;
                        // Every type other than the zoom camera is judged by the three-eye
                        // context.
                        if (fourCam) {
                            canUpdate = mRealFourEyePlayContext.isApply();
                        } else {
                            canUpdate = mRealThreeEyePlayContext.isApply();
                        }
                        // While the context does not apply, labels are not moved, and only a false
                        // hasNewData is passed on.
                        if (!canUpdate) {
                            if (!info.hasNewData) {
                                if (fourCam) {
                                    mFourCamTvVisibleState.setHasNewData(false);
                                } else {
                                    mThreeCamTvVisibleState.setHasNewData(false);
                                }
                            }
                            return;
                        }
                        updateChannelLabelPos(info, fourCam);
                    });
                }

                private void updateChannelLabelPos(RenderInfo info, boolean fourCam) {
                    RealThreeEyePlayContext.RealThreeStateTag stateTag_3 = null;
                    RealFourEyePlayContext.RealFourStateTag stateTag_4 = null;
                    if (fourCam) {
                        stateTag_4 = mRealFourEyePlayContext.getCurStateTag();
                    } else {
                        stateTag_3 = mRealThreeEyePlayContext.getCurStateTag();
                    }
                    boolean isVisible;
                    AlbumPlayVideoActivity activity = AlbumPlayVideoActivity.this;
                    for (int i = 0; i < mTvMultiCamLabelList.size(); i++) {
                        // The loop stops at the first label without a camera. That label is hidden
                        // and later labels are left as they were.
                        if (i >= info.getUsedCamNum()) {
                            mTvMultiCamLabelList.get(i).setVisibility(View.INVISIBLE);
                            mTvMultiCamLabelList.get(i).requestLayout();
                            mTvMultiCamLabelList.get(i).invalidate();
                            break;
                        }
                        TextView tv = mTvMultiCamLabelList.get(i);
                        Pair<Integer, Integer> offset;
                        if (fourCam) {
                            offset = RealFourEyePlayContext.getFourCamTextViewMargin(activity, stateTag_4, info, tv);
                        } else {
                            offset = RealThreeEyePlayContext.getThreeCamTextViewMargin(activity, stateTag_3, info, tv);
                        }
                        if (fourCam) {
                            isVisible = RealFourEyePlayContext.getFourCamTextViewVisible(stateTag_4, i);
                        } else {
                            isVisible = RealThreeEyePlayContext.getThreeCamTextViewVisible(stateTag_3, i);
                        }
                        // Each label sits at its camera's viewer point plus the context's margin.
                        // For example, point (100, 40) with offset (8, -20) places it at (108,
                        // 20).
                        int offsetX = offset.first, offsetY = offset.second;
                        Pair<Integer, Integer> point = info.getViewerXY(i);
                        int x = point.first, y = point.second;
                        if (isVisible) {
                            tv.setX(x + offsetX);
                            tv.setY(y + offsetY);
                            tv.setVisibility(View.VISIBLE);
                        } else {
                            tv.setVisibility(View.INVISIBLE);
                        }
                        tv.requestLayout();
                        tv.invalidate();
                    }
                    // Both visibility states get the flag whichever camera type is active.
                    mThreeCamTvVisibleState.setHasNewData(info.hasNewData);
                    mFourCamTvVisibleState.setHasNewData(info.hasNewData);
                }
            });
        }
    }

}
