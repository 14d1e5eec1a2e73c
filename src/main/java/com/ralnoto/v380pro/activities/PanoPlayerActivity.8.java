package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;
import java.util.ArrayList;

public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    /**
     * This field is static, so its value is kept across instances of the activity.
     */
    private static boolean isPortrait = true;          // 播放的视频是否是竖屏模式
    public static HSFileDownloader mRecFileDownloader = null;                   // 录像回看文件下载器
    private int mItemPosition;                                      // 播放的视频在主表格中的位置
    private int mDLFileListPosition;                                // 被点击下载的文件在文件列表中的位置
    private ArrayList<RecordVideoInfo> mSegmentFileList = new ArrayList<>();    //分段录像文件列表

    private boolean mCatchSensor;
    private int mScreenSensorFlag;
    private boolean mIsLandscape;
    private boolean mIsPortrait;
    private boolean mSetOrientationWhileSensorClosed;       // 系统重力旋转关闭时是否切换过屏幕方向
    private int mPlayMode = 0;                                                // 播放模式
    private int mPlayType = 0;                                                 // 播放类型
    /**
     * -1 means no replay source has been chosen yet.
     */
    private int mRecType = -1;                                             //回放录像类型 0:本地录像 1： 云端录像
    private boolean mIsPlaying;                                         // 是否正在播放标志位
    private boolean mIsRecordMode;                                      // 是否正在播放录像标志位
    private int mDeviceID;                                                   // 设备ID
    private int mRecPlayMode;                                               // 录像回放播放模式
    private boolean mIsOnlyShowReplay;                                // 是否仅仅是查看录像
    private boolean mIsReplaying;                                       // 是否正在进行录像回放
    private HSMediaPlayer mPanoPlayer;                                    // 播放器播放器对象，用以播放视频或者音频
    private PopupWindow mLightParamPopupWindow;                      //光线参数设置窗口
    private PopupWindow mModeSettingPopupWindow;                   //显示模式设置窗口
    private PopupWindow mPlayModeSettingPopupWindow;                   //播放模式设置窗口
    private PanoPlayerActivity.HidePlayImgTimeCount mCountDownTimer;
    private boolean isSelectFilter;                                     //是否选择录像文件类型标志
    /**
     * 切换成竖屏显示
     */
    private void showPortraitView() {
        if (!mIsRecordMode) {
            LogUtil.i("Test_xhm", "实时预览切换为竖屏");
            binding.rlTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
            binding.llVerticalBottom.setVisibility(View.VISIBLE);
            binding.llVerticalLightAndImageSettingMenu.setVisibility(View.VISIBLE);
            binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
            binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
            binding.llHorizontalRightMenu.setVisibility(View.GONE);
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
            }
            if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                mLightParamPopupWindow.dismiss();
            }
            if (mModeSettingPopupWindow != null && mModeSettingPopupWindow.isShowing()) {
                mModeSettingPopupWindow.dismiss();
            }
            if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
                mPlayModeSettingPopupWindow.dismiss();
            }
        } else {//录像回放
            // The restart button appears only while replay is paused and no file type is being
            // selected. Calling cancel before start restarts the hide countdown from the full
            // time.
            if (!mIsReplaying && !isSelectFilter) {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer.start();
                }
                binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
            }
            LogUtil.i("Test_xhm", "录像回放切换为竖屏");
            // A value of 2 is the event-set mode and 1 is the time-axis mode. Any other value only
            // gets the restart-button and calendar handling.
            if (mRecPlayMode == 2) {
                LogUtil.i("Test_xhm", "录像回放事件集模式切换为竖屏");
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
                binding.llVerticalBottom.setVisibility(View.VISIBLE);
                binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
                binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
                binding.llHorizontalRightMenu.setVisibility(View.GONE);
                binding.llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
                binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.GONE);
                binding.timerulerviewVertical.setVisibility(View.GONE);
                if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                }
                if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }
                if (mModeSettingPopupWindow != null && mModeSettingPopupWindow.isShowing()) {
                    mModeSettingPopupWindow.dismiss();
                }
                if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
                    mPlayModeSettingPopupWindow.dismiss();
                }
            } else if (mRecPlayMode == 1) {
                LogUtil.i("Test_xhm", "录像回放时间轴模式切换为竖屏");
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
                binding.llVerticalBottom.setVisibility(View.VISIBLE);
                binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
                binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
                binding.llHorizontalRightMenu.setVisibility(View.GONE);
                binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.GONE);
                // The vertical time ruler is shown only when the cloud tips are hidden and at
                // least one segment file exists. An empty list leaves the ruler as it was.
                if (binding.llNoOpenUcloudTips.getVisibility() != View.VISIBLE && mSegmentFileList.size() != 0) {
                    binding.timerulerviewVertical.setVisibility(View.VISIBLE);
                    searchRecordSucceed();
                }
                binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
                binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
                if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                }
                if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }
                if (mModeSettingPopupWindow != null && mModeSettingPopupWindow.isShowing()) {
                    mModeSettingPopupWindow.dismiss();
                }
                if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
                    mPlayModeSettingPopupWindow.dismiss();
                }
            }
            // This runs after the mode branches so that an open record calendar wins. It hides the
            // playback bottom bar and time ruler in every replay mode.
            if (binding.llRecordCalendar.getVisibility() == View.VISIBLE) {
                binding.llVerticalBottomPlayback.setVisibility(View.GONE);
                binding.timerulerviewVertical.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 横竖屏切换
     */
    private void changePlayerOrientation() {
        // 切换成竖屏模式
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Requests portrait and then lays out the portrait views at once, without waiting for
            // a configuration change callback.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            LogUtil.d("Screen_run", "run: changePlayerOrientation-1");
            showPortraitView();
            LogUtil.d("Screen_run", "run: changePlayerOrientation-2");
            // Reads the system auto-rotate setting; 1 means rotation follows the sensor, and a
            // missing setting reads as 0. Values other than 0 or 1 change no flag.
            mScreenSensorFlag = Settings.System.getInt(this.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
            if (1 == mScreenSensorFlag) {
                // These only ever set flags to true, and a flag already true stays true. With
                // auto-rotate on, mIsLandscape is set when leaving landscape.
                if (!mCatchSensor) {
                    mCatchSensor = (!mCatchSensor);
                }
                if (!mIsLandscape) {
                    mIsLandscape = (!mIsLandscape);
                }
            } else if (0 == mScreenSensorFlag) {
                // With auto-rotate off, this records that the orientation was forced here. Nothing
                // in this method clears it again.
                if (!mSetOrientationWhileSensorClosed) {
                    mSetOrientationWhileSensorClosed = !mSetOrientationWhileSensorClosed;
                }
            }
        } else { //切换成横屏模式
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            showLandscapeView();
            mScreenSensorFlag = android.provider.Settings.System.getInt(this.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0);
            if (1 == mScreenSensorFlag) {
                if (!mCatchSensor) {
                    mCatchSensor = !mCatchSensor;
                }
                // This mirrors the portrait branch: with auto-rotate on, mIsPortrait is set when
                // leaving portrait.
                if (!mIsPortrait) {
                    mIsPortrait = !mIsPortrait;
                }
            } else if (0 == mScreenSensorFlag) {
                if (!mSetOrientationWhileSensorClosed) {
                    mSetOrientationWhileSensorClosed = !mSetOrientationWhileSensorClosed;
                }
            }
        }
    }

    /**
     * 返回
     */
    private void back() {
        // Each back press closes at most one open popup, checked in this order, before any exit
        // logic runs.
        if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
            mLightParamPopupWindow.dismiss();
        } else if (mModeSettingPopupWindow != null && mModeSettingPopupWindow.isShowing()) {
            mModeSettingPopupWindow.dismiss();
        } else if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
            mPlayModeSettingPopupWindow.dismiss();
        } else {
            if (mPlayType == 0) {  // 实时播放
                // isPortrait is static, so it is shared by every instance of this activity. In
                // landscape, back switches the screen instead of leaving.
                if (!isPortrait) {
                    toggleScreen();
                } else {
                    //添加一个是否正在下载录像回看文件的弹窗
                    if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                        showConfirmAndCancelDialog(false, true, true,
                                null, getString(R.string.str_rec_file_cancel),
                                true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        stopDownLoadRec(mDLFileListPosition);
                                    }

                                    @Override
                                    public void onCancelClick() {

                                    }
                                });
                    } else {
                        showConfirmAndCancelDialog(false, true, true, getString(R.string.str_stop_play_title),
                                getString(R.string.str_stop_play_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        if (mPanoPlayer != null) {
                                            // The preview statistics are submitted before leaving,
                                            // while mPanoPlayer still exists.
                                            LogCollectManager.submitPreviewLogInfo(mPanoPlayer.getPreviewConditionsInfo());
                                        }
                                        // The home page is started with the item position only
                                        // when the cover changed, so that it refreshes just that
                                        // list row. The activity finishes either way.
                                        if (updateDeviceFace()) {
                                            Intent mIntent = new Intent(PanoPlayerActivity.this, HomePageActivity.class);
                                            mIntent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM", true);
                                            mIntent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", mItemPosition);
                                            startActivity(mIntent);
                                        }
                                        finish();
                                    }

                                    @Override
                                    public void onCancelClick() {

                                    }
                                });
                    }

                }
            } else if (mPlayType == 1) {  // 录像回放
                if (!isPortrait) {
                    toggleScreen();
                } else {
                    //添加一个是否正在下载录像回看文件的弹窗
                    if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                        showConfirmAndCancelDialog(false, true, true,
                                null, getString(R.string.str_rec_file_cancel),
                                true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        stopDownLoadRec(mDLFileListPosition);
                                    }

                                    @Override
                                    public void onCancelClick() {

                                    }
                                });
                    } else {
                        // Replay-only viewing exits without asking. Teardown runs in order: stop
                        // live play, stop replay by record type, clear the fisheye view, detach
                        // it, release the player.
                        if (mIsOnlyShowReplay) {    // 录像回看仅仅用来回放
                            // 退出录像回看播放
                            if (mIsPlaying) {
                                stopPlay();
                            }
                            if (mIsRecordMode) {
                                // A record type of 1 is cloud and 0 is local. The initial -1 stops
                                // neither.
                                if (mRecType == 1) {
                                    stopPlayCloudBack();
                                } else if (mRecType == 0) {
                                    stopPlayBack();
                                }
                            }
                            if (mPanoPlayer != null) {
                                if (mPanoPlayer.getGLFisheyeView() != null) {
                                    mPanoPlayer.getGLFisheyeView().clearData(true);
                                    mPanoPlayer.getGLFisheyeView().clearSurface();
                                    if (binding != null && binding.flContainer != null) {
                                        binding.flContainer.removeView(mPanoPlayer.getGLFisheyeView());
                                    }
                                }
                                mPanoPlayer.release();
                                // The field is cleared after release so later null checks skip the
                                // released player.
                                mPanoPlayer = null;
                            }
                            finish();
                        } else { //录像回放时间轴模式和事件集模式弹窗提示
                            // In time-axis and event-set modes the user must confirm before
                            // finishing. No player teardown happens here.
                            showConfirmAndCancelDialog(false, true, true, getString(R.string.str_stop_play_title),
                                    getString(R.string.str_stop_play_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                        @Override
                                        public void onConfirmClick() {
                                            finish();
                                        }

                                        @Override
                                        public void onCancelClick() {

                                        }
                                    });
                        }
                    }


                }
            }
        }
    }

    /**
     * 更新设备列表图标
     *
     * @return 是否更新了设备列表中的封面
     */
    private boolean updateDeviceFace() {
        // A cover is taken only while live preview is playing, never during record replay, so a
        // replay frame never becomes the device cover.
        if (mPanoPlayer != null && mIsPlaying && !mIsReplaying) {
            Bitmap bitmapRaw = mPanoPlayer.screenShot();
            if (bitmapRaw != null) {
                // Scales the screenshot to a 320x240 thumbnail. The result is true only if
                // DeviceManager accepted the new cover for mDeviceID.
                Bitmap bitmapZoomed = Functions.zoomBitmap(bitmapRaw, 320, 240);
                return (DeviceManager.getInstance().updateDeviceFace(mDeviceID, bitmapZoomed));
            }
        }
        return false;
    }
}
