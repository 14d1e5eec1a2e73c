package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityCloudStoragePanoPlayerBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UCloudRecPanoPlayerActivity extends BaseActivity<ActivityCloudStoragePanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Static, so the value is shared by every instance and outlives the activity. Only portrait()
     * writes it.
     */
    private static boolean isPortrait = true;//是否竖屏
    private static final int MSG_HIDE_PROGRESS_CONTROL = 1;//隐藏进度条控制View
    private int mPlayMode = 0;
    private int mMode;
    private int mCamType = 1;//设备型号
    private GestureDetector mGestureDetector;//手势检测
    private HSMediaPlayer mPanoPlayer;
    private int mRecListPosition;
    private ArrayList<UCloudRecFileInfo> mRecInfoList;
    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo;
    private PopupWindow mPlayModeSettingPopupWindow;
    private ScreenSwitchUtils mScreenSwitchUtils;
    private boolean isSupportMiniature;
    private int mDeviceID;
    private boolean mIsPlaying;
    private String mHost;
    private String mKey;
    private String mDate;
    private String mStrDate;
    private List<List<UCloudRecFileInfo>> mUCloudGroupRecItemList;
    // 时间轴
    private boolean isTimeruler;

    /**
     * Miniature playback needs both device support and the button to be selected.
     */
    private boolean isPlayMiniature() {
        return isSupportMiniature && binding.btnSelectedMiniature.isSelected();
    }

    /**
     * Each early return leaves later fields at their defaults. A missing bundle, a null global
     * list or an out-of-range position all leave mUCloudRecFileInfo null, and the date and title
     * are then not set.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getBundleExtra("msgData");
        if (bundle == null) {
            return;
        }
        mRecListPosition = bundle.getInt("recordFilePostion", 0);
        mKey = bundle.getString("key_decode_key");
        mHost = bundle.getString("host");
        mDate = bundle.getString("key_date");
        mCamType = bundle.getInt("key_cam_type_key");
        isSupportMiniature = bundle.getBoolean("key_miniature_status");
        // The miniature button starts selected exactly when the device supports it, and its layout
        // is hidden when it does not.
        binding.btnSelectedMiniature.setSelected(isSupportMiniature);
        if (!isSupportMiniature) {
            binding.llMiniatureLayout.setVisibility(View.GONE);
        }
        mDeviceID = bundle.getInt("device_id", 0);
        // This holds a reference to the global list, not a copy. Changes made elsewhere to that
        // list are seen here, and the position check below is only valid at this moment.
        this.mRecInfoList = GlobalDefines.sUCloudAllRecFileList;
        if (mRecInfoList == null) {
            return;
        } else if (mRecListPosition < 0 || mRecListPosition >= mRecInfoList.size()) {
            return;
        }
        this.mUCloudRecFileInfo = mRecInfoList.get(mRecListPosition).getDataBean();
        mUCloudGroupRecItemList = GlobalDefines.sUCloudGroupRecItemList;
        if (mUCloudRecFileInfo != null) {
            // The date and time are turned into a timestamp and back, so only the day remains,
            // e.g. "2021-03-04".
            mStrDate = DatetimeUtils.timestampToDate("yyyy-MM-dd", DatetimeUtils.dateToTimestamp(this.mUCloudRecFileInfo.getDate(), this.mUCloudRecFileInfo.getTime()));
            binding.tvDate.setText(mStrDate);
            binding.rlCloudRecPlayerTopBar.tvTextTopBar.setText(mUCloudRecFileInfo.getFile_name());
        }
    }

    private void initScreenSwitch() {
        mScreenSwitchUtils = new ScreenSwitchUtils(this);
    }

    private void startScreenSwitch() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.start();
        }
    }

    private void stopScreenSwitch() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.stop();
        }
    }

    private void toggleScreen() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.toggleScreen();
        }
    }

    /**
     * 显示或隐藏播放进度条控制View
     */
    private void showOrHideProgressControl() {
        // Toggles the control views rather than setting them. Any pending hide message is removed
        // first, so at most one is ever queued. A new one is sent only when this call made
        // controls visible, and hides them 3000 ms later.
        try {
            mBaseActivityHandler.removeMessages(MSG_HIDE_PROGRESS_CONTROL);
            boolean mIsProgressBarAlwaysShow = false;
            // These three are forced visible first, so in time-ruler mode the check below always
            // finds them visible and they always end INVISIBLE in portrait and GONE in landscape.
            // Only progress-bar mode leaves them shown.
            binding.seekbarCloudRecPlayerVertiial.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.VISIBLE);
            if (isTimeruler) {// 时间轴
                if (binding.ivCloudRecPlayerPauseVideoVertical.getVisibility() == View.VISIBLE) {
                    binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.GONE);
                    binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.GONE);
                    binding.btnPlaySpeed.setVisibility(View.GONE);
                    binding.llMiniatureLayout.setVisibility(View.GONE);
                } else {
                    binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.VISIBLE);
                    // The horizontal right menu appears only in landscape with mMode 1.
                    if (!isPortrait && mMode == 1) {
                        binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.VISIBLE);
                    }
                    binding.btnPlaySpeed.setVisibility(View.VISIBLE);
                    // isTimeruler is always true in this branch, so only isSupportMiniature
                    // decides here.
                    if (isSupportMiniature && isTimeruler) {
                        binding.llMiniatureLayout.setVisibility(View.VISIBLE);
                    }
                    mIsProgressBarAlwaysShow = true;
                }
                if (isPortrait) {
                    if (binding.seekbarCloudRecPlayerVertiial.getVisibility() == View.VISIBLE) {
                        binding.seekbarCloudRecPlayerVertiial.setVisibility(View.INVISIBLE);
                        binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.INVISIBLE);
                        binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.INVISIBLE);
                    }
                    if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() != View.VISIBLE) {
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                        binding.llCloudRecPlayerVerticalRightMenu.setVisibility(View.VISIBLE);
                        mIsProgressBarAlwaysShow = true;
                    } else {
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                        binding.llCloudRecPlayerVerticalRightMenu.setVisibility(View.GONE);
                    }
                } else {
                    binding.seekbarCloudRecPlayerVertiial.setVisibility(View.GONE);
                }
            } else {// 进度条
                if (isPortrait) {
                    if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.VISIBLE) {
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                        binding.llCloudRecPlayerVerticalRightMenu.setVisibility(View.GONE);
                        binding.btnPlaySpeed.setVisibility(View.GONE);
                        binding.llMiniatureLayout.setVisibility(View.GONE);
                    } else {
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                        binding.llCloudRecPlayerVerticalRightMenu.setVisibility(View.VISIBLE);
                        binding.btnPlaySpeed.setVisibility(View.VISIBLE);
                        if (isSupportMiniature && isTimeruler) {
                            binding.llMiniatureLayout.setVisibility(View.VISIBLE);
                        }
                        mIsProgressBarAlwaysShow = true;
                    }

                } else {
                    if (binding.llCloudRecPlayerHorizontalProgressControl.getVisibility() == View.VISIBLE) {
                        binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.GONE);
                        binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.GONE);
                        binding.btnPlaySpeed.setVisibility(View.GONE);
                        binding.llMiniatureLayout.setVisibility(View.GONE);
                    } else {
                        binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                        binding.btnPlaySpeed.setVisibility(View.VISIBLE);
                        if (isSupportMiniature && isTimeruler) {
                            binding.llMiniatureLayout.setVisibility(View.VISIBLE);
                        }
                        mIsProgressBarAlwaysShow = true;
                        if (mMode == 1) {
                            binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            if (mIsProgressBarAlwaysShow) {
                mBaseActivityHandler.sendEmptyMessageDelayed(MSG_HIDE_PROGRESS_CONTROL, 3000L);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * The static flag is written before any view work because showOrHideProgressControl reads it.
     * In progress-bar mode the view switch just made the progress panel visible, so the closing
     * toggle hides it again and schedules no auto-hide.
     */
    private void portrait(boolean isPortrait) {
        LogUtil.d("UCloudRecPanoPlayerActivity", "portrait() " + isPortrait);
        UCloudRecPanoPlayerActivity.isPortrait = isPortrait;
        if (isPortrait) {
            showPortraitView();
        } else {
            showLandscapeView();
        }
        setUCloudRecFileShareDialogLocation(this);
        showOrHideProgressControl();
    }

    /**
     * Only ORIENTATION_LANDSCAPE counts as full screen. Portrait, square and undefined all take
     * the portrait layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i("UCloudRecPanoPlayerActivity", "onConfigurationChanged: " + newConfig.orientation);
        System.gc();
        boolean isFullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.setFullScreen(isFullScreen);
        }
        portrait(!isFullScreen);
    }

    private void showPortraitView() {
        GlobalDefines.showUpdataAiUcloudTips(binding.llUpdataAiUcloudTips, binding.ivUpdataAiUcloudTipsClose, this);
        binding.rlCloudRecPlayerTopBar.clUcloudReplayTopBar.setVisibility(View.VISIBLE);
        binding.llCloudRecPlayerVerticalRightMenu.setVisibility(View.VISIBLE);
        binding.seekbarCloudRecPlayerHorizontal.setVisibility(View.VISIBLE);
        if(isTimeruler) {
            binding.timerulerviewNormalPlayerVertical.setVisibility(View.VISIBLE);
            binding.timerulerviewNormalPlayerHorizontal.setVisibility(View.GONE);
        }else{
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
            binding.rvPlaybackList2.setVisibility(View.VISIBLE);
        }
        binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.GONE);
        binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.GONE);
        binding.llCloudRecPlayerVerticalBottom2.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.clCenterLayout.getLayoutParams();
        // In ConstraintLayout, 0 means match constraints. With the "1:1" ratio the video area
        // becomes a square sized by its constraints.
        params.width = 0;
        params.height = 0;
        params.dimensionRatio = "1:1";
        binding.clCenterLayout.setLayoutParams(params);
        // Going back to portrait restores the chosen mPlayMode. Landscape outside mMode 1 switches
        // the fisheye view to mode 12 instead.
        if (mPanoPlayer.getGLFisheyeView() != null) {
            mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
        }
    }

    private void showLandscapeView() {
        binding.llUpdataAiUcloudTips.setVisibility(View.GONE);
        if (mPlayModeSettingPopupWindow != null) {
            mPlayModeSettingPopupWindow.dismiss();
        }
        binding.rlCloudRecPlayerTopBar.clUcloudReplayTopBar.setVisibility(View.GONE);
        binding.llCloudRecPlayerVerticalBottom2.setVisibility(View.GONE);
        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
        binding.llCloudRecPlayerVerticalRightMenu.setVisibility(View.GONE);
        binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.VISIBLE);
        binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
        if(isTimeruler) {
            binding.seekbarCloudRecPlayerHorizontal.setVisibility(View.GONE);
            binding.timerulerviewNormalPlayerVertical.setVisibility(View.GONE);
            binding.timerulerviewNormalPlayerHorizontal.setVisibility(View.VISIBLE);
        }else{
            binding.rvPlaybackList2.setVisibility(View.GONE);
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.clCenterLayout.getLayoutParams();
        // -1 is MATCH_PARENT, so in landscape the video area fills its parent and the 1:1 ratio no
        // longer applies.
        params.width = -1;
        params.height = -1;
        binding.clCenterLayout.setLayoutParams(params);
        if (mMode == 1) {
            binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.VISIBLE);
        } else {
            binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.GONE);
            if (mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().setMode(12);
            }
        }
    }

    /**
     * Only touches on the fisheye view reach the gesture detector. Returning false leaves the
     * event unconsumed, so the view's own handling still runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mPanoPlayer != null) {
            if (v == mPanoPlayer.getGLFisheyeView()) {
                mGestureDetector.onTouchEvent(event);
            }
        }
        return false;
    }

    /**
     * In time-ruler mode no single file is chosen, so the user is asked to pick one. Otherwise the
     * list and position are checked again before downloading, and the list scrolls to the file
     * only when downloadUCloudRec returns 0.
     */
    private void downloadRecFile() {
        if (isTimeruler) {
            showToast(getResources().getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
        } else {
            if (checkPermissionForSaveScreenshotsAndVideos()) {
                if (mRecInfoList != null && mRecInfoList.size() > 0) {
                    if (mRecListPosition >= 0 && mRecListPosition < mRecInfoList.size()) {
                        int downloadResult = downloadUCloudRec(mRecListPosition, mRecInfoList.get(mRecListPosition));
                        if (downloadResult == 0) {
                            binding.rvPlaybackList2.scrollToPosition(mRecListPosition);
                        }
                    }
                }
            }
        }
    }

    //截图
    private void screenshot() {
        // A screenshot needs a player that is currently playing. Anything else shows the limit
        // toast and writes nothing.
        if (mPanoPlayer != null && mIsPlaying) {
            if (checkPermissionForSaveScreenshotsAndVideos()) {
                FileOutputStream fos = null;
                // Stays null until a target path is chosen. The catch block then deletes a partly
                // written file only if one was started.
                String filePath = null;
                try {
                    String imageDirPath = GlobalDefines.getImageFilePath();
                    if (imageDirPath == null) {
                        showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                        return;
                    }
                    // A null bitmap writes no file and shows the failure toast.
                    Bitmap bitmap = mPanoPlayer.screenShot();
                    if (bitmap != null) {
                        File screenshotFile;
                        File pictureFilePath = new File(imageDirPath);
                        if (!pictureFilePath.exists()) {
                            pictureFilePath.mkdirs();
                        }
                        String filename = GlobalDefines.getFileNameSimpleDateFormat().format(new Date());
                        String[] paths = new String[1];
                        String fileName = GlobalDefines.getScreenshotFileName(filename, mDeviceID);
                        screenshotFile = new File(pictureFilePath.getAbsolutePath() + File.separator + fileName);
                        filePath = screenshotFile.getAbsolutePath();
                        paths[0] = filePath;
                        fos = new FileOutputStream(screenshotFile);
                        // JPEG at quality 100.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        // The stream is flushed and closed before the media store is told about
                        // the path, so the file is complete when it is registered.
                        fos.flush();
                        fos.close();
                        showToast(getString(R.string.str_screenshot_success), Toast.LENGTH_SHORT);
                        GlobalDefines.updateMediaStore(this, paths);
                        try {
                            bitmap.recycle();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                    handleSaveFileFailed(filePath);
                }
            }
        } else {
            showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
        }
    }

    /**
     * A null path means the failure came before any file was created, so there is nothing to
     * delete. Delete errors are only logged.
     */
    private void handleSaveFileFailed(String filePath) {
        if (filePath != null) {
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
