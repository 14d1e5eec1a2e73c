package com.ralnoto.v380pro.activities;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private int mDeviceID, mRecPlayMode;
    private HSMediaPlayer mPanoPlayer;
    private boolean mIsPlaying, mIsReplaying, mIsRecordMode;
    private boolean mIsPlayVoice = true;
    private boolean mSpeakRRI;
    private int mMode;
    private HidePlayImgTimeCount mCountDownTimer;
    private PopupWindow mModeSettingPopupWindow;
    private PopupWindow mPlayModeSettingPopupWindow;
    private PopupWindow mLightParamPopupWindow;


    private void screenshot() {
        // 截图
        if ((mPanoPlayer == null) || (!mIsPlaying && !mIsReplaying)) {
            showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
            return;
        }
        String filePath = null;

        if (!checkPermissionForSaveScreenshotsAndVideos()) {
            //若无相关权限，则直接返回
            return;
        }

        try {
            String strImageFilePath = GlobalDefines.getImageFilePath();
            if (strImageFilePath == null) {
                showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                return;
            }

            Bitmap bitmap = mPanoPlayer.screenShot();
            if (bitmap != null) {
                File f = new File(strImageFilePath);
                if (!f.exists()) {
                    f.mkdirs();
                }
                // One Date feeds both formats, so the watermark and the file name show the same
                // instant.
                Date date = new Date();
                SimpleDateFormat osdSimpleDateFormat = GlobalDefines.getOSDSimpleDateFormat();
                String currentDateTimeStr = osdSimpleDateFormat.format(date);
                SimpleDateFormat fileNameSimpleDateFormat = GlobalDefines.getFileNameSimpleDateFormat();
                String fileNameDateTimeStr = fileNameSimpleDateFormat.format(date);
                String strScreenShotFileName = GlobalDefines.getScreenshotFileName(fileNameDateTimeStr, mDeviceID);
                File myCaptureFile = new File(f.getAbsolutePath() + File.separator + strScreenShotFileName);
                // The path is recorded before the stream opens, so the catch block can delete a
                // partly written file if opening, drawing or compressing throws. It stays null
                // when the failure comes earlier, and then nothing is deleted.
                filePath = myCaptureFile.getAbsolutePath();
                FileOutputStream out = null;
                out = new FileOutputStream(myCaptureFile);

                //为截屏添加日期水印
                Paint p = new Paint();
                p.setColor(Color.WHITE);
                p.setStrokeWidth(4);
                p.setTextSize(34);
                p.setStyle(Paint.Style.FILL);
                Canvas canvas = new Canvas(bitmap);
                // The date watermark is drawn into the bitmap before compression, so the saved
                // JPEG carries it. Its position scales with the frame: a 1920x1080 shot puts the
                // text at x≈1238 and y=56 (integer division). The 34px text size does not scale.
                canvas.drawText(currentDateTimeStr, (float) (bitmap.getWidth() / 1.55), bitmap.getHeight() / 19, p);

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                out.flush();
                out.close();
                showToast(getString(R.string.str_screenshot_success), Toast.LENGTH_SHORT);
                GlobalDefines.updateMediaStore(this, new String[]{filePath});
                try {
                    // The bitmap is recycled only after compress and close, since its pixels are
                    // needed until the JPEG is written.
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

    /**
     * Deletes the file at filePath if it exists. A null path is ignored. Exceptions are swallowed
     * so that a cleanup failure does not replace the original screenshot error.
     */
    private void handleSaveFileFailed(String filePath) {
        try {
            if (filePath != null) {
                File f = new File(filePath);
                if (f.exists()) {
                    f.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void voiceToggle() {
        // 开关声音
        if ((mPanoPlayer == null) || (!mIsPlaying && !mIsReplaying)) {
            showToast(getString(R.string.str_voice_toggle_limit), Toast.LENGTH_SHORT);
            return;
        }
        // The icons are set for the state after the toggle: while voice is on, the "close voice"
        // icons are shown. All five icons change together so the portrait, landscape and playback
        // layouts agree.
        if (mIsPlayVoice) {
            binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
            binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
            binding.ivHorizontalPlaybackVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
            binding.ivVerticalPlaybackVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
            binding.ivHorizontalPlaybackTimeAxisVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
        } else {
            binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
            binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
            binding.ivHorizontalPlaybackVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
            binding.ivVerticalPlaybackVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
            binding.ivHorizontalPlaybackTimeAxisVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
        }
        mIsPlayVoice = !mIsPlayVoice;

        // The new state is saved under "KEY_VOICE_STATUS" so it outlasts this screen. The player
        // is told only after the flag has flipped.
        SharedPreferences appSharePreferences = SPUtil.getAppSharePreferences(this);
        SharedPreferences.Editor edit = appSharePreferences.edit();
        edit.putBoolean("KEY_VOICE_STATUS", mIsPlayVoice);
        edit.apply();

        mPanoPlayer.enableAudio(mIsPlayVoice);
    }

    /**
     * Always returns true so the touch is consumed and MOVE, UP and CANCEL keep reaching this
     * view. When not playing, the touch is ignored silently. A false mSpeakRRI shows a toast
     * instead.
     */
    private boolean speakControl(View v, MotionEvent event) {
        if (!mIsPlaying) {
            return true;
        }

        if (!mSpeakRRI) {
            showToast(getResources().getString(R.string.str_speak_not_support), Toast.LENGTH_SHORT);
            return true;
        }
        if (!checkPermissionForIntercom()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                // startSpeak is called on DOWN and on every MOVE. The UI switches to the talking
                // state only when it returns true.
                if (mPanoPlayer.startSpeak()) {
                    binding.tvSpeaking.setVisibility(View.VISIBLE);
                    binding.ivVerticalPlaySpeak.setImageResource(R.drawable.preview_btn_intercom);
                    binding.ivHorizontalPlaySpeak.setImageResource(R.drawable.preview_btn_intercom);
                    stopScreenSwitch();
                    changeViewEnable(false);
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {

                // Release and cancel always stop speaking and restore the idle icons, even if
                // startSpeak never succeeded. startScreenSwitch and changeViewEnable(true) undo
                // what the press did.
                mPanoPlayer.stopSpeak();
                binding.tvSpeaking.setVisibility(View.GONE);
                binding.ivVerticalPlaySpeak.setImageResource(R.drawable.preview_btn_intercom_gray);
                binding.ivHorizontalPlaySpeak.setImageResource(R.drawable.preview_btn_intercom_white);
                startScreenSwitch();
                changeViewEnable(true);
                break;
            }


        }
        return true;
    }

    /**
     * Lays out the landscape controls. Live view and the two playback modes (mRecPlayMode 2 and 1)
     * each hide the portrait bars and close any open popup window. With any other mRecPlayMode,
     * only the vertical restart button and the time ruler are hidden.
     */
    private void showLandscapeView() {
        // The timer is cancelled on entry. Only the event-set branch starts it again.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.timerulerviewVertical.setVisibility(View.GONE);
        if (!mIsRecordMode) {
            //实时预览横屏
            LogUtil.i("Test_dev", "实时预览切横屏");
            binding.rlTopBar.rlCommonTopBar.setVisibility(View.GONE);
            binding.llVerticalBottom.setVisibility(View.GONE);
            binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
            if (mMode == 1) {
                binding.llHorizontalRightMenu.setVisibility(View.VISIBLE);
            } else {
                binding.llHorizontalRightMenu.setVisibility(View.GONE);
                // When mMode is not 1, the right menu is hidden and the fisheye view is set to
                // mode 12. The player and its view are each null-checked.
                if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {//全景播放器
                    mPanoPlayer.getGLFisheyeView().setMode(12);

                }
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
        } else {
            //录像回放横屏
            LogUtil.i("Test_dev", "录像回放切横屏");
            if (mRecPlayMode == 2) {
                //事件集模式
                LogUtil.i("Test_dev", "录像回放事件集模式切横屏");
                binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
                binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
                binding.llHorizontalRightMenu.setVisibility(View.GONE);
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.GONE);
                binding.llVerticalBottom.setVisibility(View.GONE);
                binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
                // The horizontal progress control is shown only while replaying and not playing
                // live. mCountDownTimer is cancelled and then started again, which restarts it.
                if (mIsReplaying && !mIsPlaying) {
                    binding.llHorizontalPlaybackProgressControl.setVisibility(View.VISIBLE);
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                        mCountDownTimer.start();
                    }
                }
                if (mMode == 1) {
                    binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.VISIBLE);
                } else {
                    binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.GONE);
                    if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {//全景播放器
                        mPanoPlayer.getGLFisheyeView().setMode(12);

                    }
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
                //时间轴模式
                LogUtil.i("Test_dev", "录像回放时间轴模式切横屏");
                binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
                binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
                binding.llHorizontalRightMenu.setVisibility(View.GONE);
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.GONE);
                binding.llVerticalBottom.setVisibility(View.GONE);
                binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
                // The time-axis mode shows its bar under the same replay-only condition but leaves
                // the timer cancelled. Unlike the event-set branch, it does not hide the vertical
                // light and image menu.
                if (mIsReplaying && !mIsPlaying) {
                    binding.llHorizontalPlaybackTimeAxis.setVisibility(View.VISIBLE);
                }
                if (mMode == 1) {
                    binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.VISIBLE);
                } else {
                    binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.GONE);
                    if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {//全景播放器
                        mPanoPlayer.getGLFisheyeView().setMode(12);

                    }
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
        }
    }
}
