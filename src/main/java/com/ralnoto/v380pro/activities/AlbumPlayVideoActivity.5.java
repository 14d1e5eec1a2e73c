package com.ralnoto.v380pro.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.media.NVFilePlayer;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityAlbumPlayVideoBinding;
import com.ralnoto.v380pro.entities.AlbumVideoInfo;
import com.ralnoto.v380pro.fragments.AlbumImageFragment;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenshotUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Plays a recorded album video with pause, sound, screenshot and play-mode controls; touches are
 * handled through View.OnTouchListener.
 */
public class AlbumPlayVideoActivity extends BaseActivity<ActivityAlbumPlayVideoBinding> implements View.OnTouchListener {

    private boolean mIsPlaying;
    private boolean mIsPause;
    private boolean mIsAudioEnable = true;
    private boolean mPauseOnRestoredFrame;
    private NVFilePlayer mNVFilePlayer;
    private AlbumVideoInfo mCurrentFile;
    private PopupWindow mPlayModeSettingPopupWindow;

    private int mMode;
    private int mPlayMode = 0;
    private int mVideoSplicing = 0;
    private int mVsPos = 0;
    private int mZoomChn = 0;

    private void pauseOrResumePlay() {
        // Any explicit pause or resume clears the restored-frame pause flag, even when the call
        // below does nothing.
        mPauseOnRestoredFrame = false;
        // Does nothing until a player exists and playback has started, so the buttons stay
        // unchanged.
        if (mNVFilePlayer != null && mIsPlaying) {
            if (mIsPause) {
                mNVFilePlayer.resumePlay();
                mIsPause = false;

                // Portrait and landscape controls are both updated so they agree after rotation.
                binding.allLayout.ivAlbumPlayVideoPlayOrPause.setImageResource(R.drawable.my_album_btn_pause_gray);
                binding.allLayout.tvAlbumPlayVideoPlayOrPause.setText(R.string.str_alarm_message_pause);

                binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause.setImageResource(R.drawable.my_album_btn_pause_white);
            } else {
                mNVFilePlayer.pausePlay();
                mIsPause = true;

                binding.allLayout.ivAlbumPlayVideoPlayOrPause.setImageResource(R.drawable.my_album_btn_play_gray);
                binding.allLayout.tvAlbumPlayVideoPlayOrPause.setText(R.string.str_alarm_message_play);

                binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause.setImageResource(R.drawable.my_album_btn_play_white);
            }
        }
    }

    /**
     * Writes the current frame(s) as JPEGs into the image folder. If anything throws, every file
     * already listed is deleted.
     */
    private void screenshot(int cn) {
        if ((mNVFilePlayer == null) || !mIsPlaying) {
            return;
        }

        // Created before the try so the catch block can delete whatever was written.
        List<String> saveFileAbsolutePaths = new ArrayList<>();
        try {
            String exportFileRootPath;
            if ((exportFileRootPath = GlobalDefines.getImageFilePath()) == null) {
                showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                return;
            }

            // Stays -1 when the device ID is not a plain integer.
            int hid = -1;
            // Four slots, one per zoom channel. Only the three-zoom path fills more than slot 0.
            Bitmap[] bitmap = new Bitmap[4];
            int[] zooms = null;
            if (isThreeCam()) { // 三目垂直视角拼接
                bitmap[0] = mNVFilePlayer.Screenshot();
                bitmap[0] = ScreenshotUtils.addThreeCamBitmapHorizontalSplitLine(bitmap[0], mVideoSplicing);
            } else if (isThreeZoomCam()) { // 三变四
                // zooms[i] records which slot source i was stored in. It stays 0 when the slot is
                // out of range.
                zooms = new int[4];
                for (int i = 0; i < 4; i++) {
                    int zi = HSDisplayUtils.getVsChn(mVsPos, mVideoSplicing, i, true, mZoomChn);
                    // When the crop check holds for source i, its frame goes into slot 3
                    // regardless of getVsChn.
                    if (HSDisplayUtils.isThreeZoomFourScenesZoomCrop(mVsPos, mZoomChn, i)) {
                        zi = 3;
                    }
                    // Keeps the slot inside the 4-element array; sources mapped elsewhere are not
                    // captured.
                    if ((zi >= 0) && (zi < 4)) {
                        bitmap[zi] = mNVFilePlayer.Screenshot(i);
                        zooms[i] = zi;
                    }
                }
            } else if (isRealThreeCam()) {
                bitmap[0] = mNVFilePlayer.Screenshot();
            } else if (isMultiMode()) {
                bitmap[0] = mNVFilePlayer.Screenshot();
                bitmap[0] = ScreenshotUtils.addBitmapHorizontalSplitLine(bitmap[0], mVsPos);
            } else {
                bitmap[0] = mNVFilePlayer.Screenshot();
            }
            // Outside the three-zoom path only slot 0 is saved, so any other bitmap is released
            // here.
            if (!isThreeZoomCam()) {
                for (int i = 1; i < 4; i++) {
                    if (bitmap[i] != null) {
                        bitmap[i].recycle();
                        bitmap[i] = null;
                    }
                }
            }

            // Success is judged by slot 0 alone, so a three-zoom capture with slot 0 empty is
            // reported as failed.
            if (bitmap[0] != null) {
                File exportFileRootDir = new File(exportFileRootPath);
                if (!exportFileRootDir.exists()) {
                    exportFileRootDir.mkdirs();
                }

                try {
                    hid = Integer.parseInt(mCurrentFile.getDeviceID());
                } catch (NumberFormatException e) {
                    hid = -1;
                    LogUtil.e("AlbumPlayVideoActivity", "screenshot: e=" + e);
                }

                SimpleDateFormat formatter = GlobalDefines.getFileNameSimpleDateFormat();
                int zooms_chn = -1;
                // Formatted once so every file from one capture shares the same base name.
                String exportFileNameWithoutExt = formatter.format(new Date());

                for (int i = 0; i < 4; i++) {
                    int n = i;
                    // In three-zoom mode files are written in the order given by zooms, not by
                    // slot index.
                    if (zooms != null) {
                        n = zooms[i];
                    }
                    if (bitmap[n] == null) {
                        continue;
                    }
                    if (zooms_chn == -1) {
                        zooms_chn = n;
                    }

                    String captureFileName = GlobalDefines.getScreenshotFileName(exportFileNameWithoutExt, hid,
                            isThreeZoomCam() ? n : -1);
                    File captureFile = new File(exportFileRootDir.getAbsolutePath() + File.separator + captureFileName);
                    // Recorded before writing so a half-written file is also removed on failure.
                    saveFileAbsolutePaths.add(captureFile.getAbsolutePath());
                    FileOutputStream fos = new FileOutputStream(captureFile);
                    bitmap[n].compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                }
                // Registers all new files together so the gallery sees them.
                GlobalDefines.updateMediaStore(this, saveFileAbsolutePaths.toArray(new String[saveFileAbsolutePaths.size()]));
                showToast(getString(R.string.str_screenshot_success), Toast.LENGTH_SHORT);
                // Makes the album image list reload the next time it is shown.
                AlbumImageFragment.needRefresh = true;
                try {
                    for (int i = 0; i < 4; i++) {
                        if (bitmap[i] != null) {
                            bitmap[i].recycle();
                            bitmap[i] = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);

            // Deletes complete files too, so a failed capture leaves nothing behind.
            handleSaveFileFailed(saveFileAbsolutePaths);
        }
    }

    /**
     * Each delete is tried on its own, so one failure does not stop the rest. Null list is
     * ignored.
     */
    private void handleSaveFileFailed(List<String> saveFileAbsolutePaths) {
        if (saveFileAbsolutePaths != null) {
            for (int i = 0; i < saveFileAbsolutePaths.size(); ++i) {
                try {
                    File saveFile = new File(saveFileAbsolutePaths.get(i));
                    if (saveFile.exists()) {
                        saveFile.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void voiceToggle() {
        if (mNVFilePlayer == null || !mIsPlaying) {
            return;
        }
        // The flag flips first; the icons and the player both read the new value.
        mIsAudioEnable = !mIsAudioEnable;

        if (mIsAudioEnable) {
            binding.allLayout.ivAlbumPlayVideoVerticalVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
            binding.allLayout.ivAlbumPlayVideoHorizontalVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
        } else {
            binding.allLayout.ivAlbumPlayVideoVerticalVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
            binding.allLayout.ivAlbumPlayVideoHorizontalVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
        }
        mNVFilePlayer.SetAudioParam(mIsAudioEnable);
    }

    /**
     * Rebuilds the play-mode popup each time. mMode 0 offers five modes, mMode 1 offers two.
     */
    private void showPlayModeSetting(View view) {
        if ((mNVFilePlayer == null) || !mIsPlaying) {
            return;
        }
        // Any earlier popup is dismissed first so two are never shown at once.
        if (mPlayModeSettingPopupWindow != null) {
            if (mPlayModeSettingPopupWindow.isShowing()) {
                mPlayModeSettingPopupWindow.dismiss();
            }
            mPlayModeSettingPopupWindow = null;
        }
        mPlayModeSettingPopupWindow = new PopupWindow();
        mPlayModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPlayModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background lets PopupWindow close on an outside touch.
        mPlayModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPlayModeSettingPopupWindow.setOutsideTouchable(true);
        mPlayModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);

        int offsetY = 0;
        if (mMode == 0) {
            View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup_playmode_setting_cell_layout, null);
            ImageView iv_display_mode_1 = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_1);
            ImageView iv_display_mode_2 = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_2);
            ImageView iv_display_mode_3 = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_3);
            ImageView iv_display_mode_4 = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_4);
            ImageView iv_display_mode_5 = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_5);
            ImageView iv_display_mode_6 = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_upside_down);
            // INVISIBLE keeps the hidden button's space in the row; mode 1 uses GONE and removes
            // it.
            iv_display_mode_6.setVisibility(View.INVISIBLE);

            // Extra lift for the taller five-button layout; the two-button layout uses 40dp.
            offsetY = GlobalDefines.dp2px(getApplicationContext(), 72);

            // The icon without the _white suffix marks the current mode. Modes not listed keep the
            // layout's own icons.
            switch (mPlayMode) {
                case 11:
                    iv_display_mode_1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    iv_display_mode_2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    iv_display_mode_3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    iv_display_mode_4.setImageResource(R.drawable.preview_btn_displaymode2);
                    iv_display_mode_5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                    break;

                case 6:
                    iv_display_mode_1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    iv_display_mode_2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    iv_display_mode_3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    iv_display_mode_4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    iv_display_mode_5.setImageResource(R.drawable.preview_btn_displaymode4);
                    break;

                case 3:
                    iv_display_mode_1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    iv_display_mode_2.setImageResource(R.drawable.preview_btn_displaymode3);
                    iv_display_mode_3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    iv_display_mode_4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    iv_display_mode_5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                    break;
                case 7:
                    iv_display_mode_1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    iv_display_mode_2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    iv_display_mode_3.setImageResource(R.drawable.preview_btn_displaymode5);
                    iv_display_mode_4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    iv_display_mode_5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                    break;
                case 0:
                    iv_display_mode_1.setImageResource(R.drawable.preview_btn_displaymode1);
                    iv_display_mode_2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    iv_display_mode_3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    iv_display_mode_4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    iv_display_mode_5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                    break;
            }

            // Buttons 1 to 5 select play modes 0, 3, 7, 11 and 6, matching the highlight cases
            // above.
            iv_display_mode_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 0;
                    mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            iv_display_mode_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 3;
                    mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_gray);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            iv_display_mode_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 7;
                    mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_gray);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            iv_display_mode_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 11;
                    mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_gray);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            iv_display_mode_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 6;
                    mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_gray);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            mPlayModeSettingPopupWindow.setContentView(contentView);
        } else if (mMode == 1) {
            View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup_playmode_setting_wall_layout, null);
            ImageView iv_display_mode_1 = contentView.findViewById(R.id.iv_popup_playmode_setting_cell_1);
            ImageView iv_display_mode_2 = contentView.findViewById(R.id.iv_popup_playmode_setting_cell_2);
            ImageView iv_display_mode_3 = contentView.findViewById(R.id.iv_popup_playmode_setting_cell_upside_down);
            iv_display_mode_3.setVisibility(View.GONE);

            offsetY = GlobalDefines.dp2px(getApplicationContext(), 40);

            switch (mPlayMode) {
                case 4:
                    iv_display_mode_1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    iv_display_mode_2.setImageResource(R.drawable.preview_btn_displaymode6);
                    break;
                case 0:
                    iv_display_mode_1.setImageResource(R.drawable.preview_btn_displaymode1);
                    iv_display_mode_2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    break;
            }

            iv_display_mode_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 0;
                    mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            iv_display_mode_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 4;
                    mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });

            mPlayModeSettingPopupWindow.setContentView(contentView);
        }

        // The progress bar is hidden while the popup is open.
        if (binding.allLayout.llAlbumPlayVideoProgressControl.getVisibility() == View.VISIBLE) {
            binding.allLayout.llAlbumPlayVideoProgressControl.setVisibility(View.GONE);
        }

        mPlayModeSettingPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Always made visible on dismiss, whatever its state before the popup opened.
                binding.allLayout.llAlbumPlayVideoProgressControl.setVisibility(View.VISIBLE);
            }
        });

        // A negative y offset places the popup above the anchor. If dp2px scales 72dp to 144px, a
        // 100px anchor gives -(100 + 144 + 10) = -254.
        mPlayModeSettingPopupWindow.showAsDropDown(view, 0, -(view.getHeight() + offsetY + 10));
    }

}
