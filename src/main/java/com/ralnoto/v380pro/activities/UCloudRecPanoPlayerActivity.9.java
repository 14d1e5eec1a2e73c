package com.ralnoto.v380pro.activities;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityCloudStoragePanoPlayerBinding;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.Timer;
import java.util.TimerTask;

public class UCloudRecPanoPlayerActivity extends BaseActivity<ActivityCloudStoragePanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private HSMediaPlayer mPanoPlayer;
    private boolean isOnPause;
    private boolean mIsPlaying;
    private PopupWindow mModeSettingPopupWindow;
    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo;
    private int mPlayMode = 0;

    private int mMode;
    private int mCamType = 1;

    private int mCurrentFistPosition;
    private int mCurrentLastPosition;
    private boolean isTimeruler;
    private Timer disTimestampTimer;
    private Timer delayPlayTimer;
    private float mPlaySpeed;
    private boolean isDelayPlay;

    /**
     * 初始化校正模式
     */
    private void initModeStatus() {
        // Cam type 1 maps to mode 1 and cam type 2 to mode 0. For other types mMode keeps its
        // current value and no fix type is sent. mMode and the player's fix type are kept equal.
        if (mCamType == 1) {
            mMode = 1;
            mPanoPlayer.setFixType(1);
        } else if (mCamType == 2) {
            mMode = 0;
            mPanoPlayer.setFixType(0);
        }
        if (mMode == 0) {
            ViewGroup.LayoutParams layoutParams = binding.ivCloudRecPlayerVerticalPlayDevicemode.getLayoutParams();
            layoutParams.height = GlobalDefines.dp2px(binding.ivCloudRecPlayerVerticalPlayDevicemode.getContext(), 40);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setLayoutParams(layoutParams);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode1_white);
        } else if (mMode == 1) {
            ViewGroup.LayoutParams layoutParams = binding.ivCloudRecPlayerVerticalPlayDevicemode.getLayoutParams();
            layoutParams.height = GlobalDefines.dp2px(binding.ivCloudRecPlayerVerticalPlayDevicemode.getContext(), 44);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setLayoutParams(layoutParams);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode2_white);
        }
    }

    /**
     * 切换校正模式
     */
    private void showModeSetting() {
        // Toggles between modes 0 and 1 only. Each switch also resets the display mode to 0,
        // because the display icons are set back to mode 1's image.
        if (mMode == 1) {
            mMode = 0;
            mPanoPlayer.setFixType(0);
            mPlayMode = 0;
            binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
            mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);

            ViewGroup.LayoutParams layoutParams = binding.ivCloudRecPlayerVerticalPlayDevicemode.getLayoutParams();
            layoutParams.height = GlobalDefines.dp2px(binding.ivCloudRecPlayerVerticalPlayDevicemode.getContext(), 40);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setLayoutParams(layoutParams);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode1_white);
            binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
            binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
        } else if (mMode == 0) {
            mMode = 1;
            mPanoPlayer.setFixType(1);
            mPlayMode = 0;
            binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
            mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);

            ViewGroup.LayoutParams layoutParams = binding.ivCloudRecPlayerVerticalPlayDevicemode.getLayoutParams();
            layoutParams.height = GlobalDefines.dp2px(binding.ivCloudRecPlayerVerticalPlayDevicemode.getContext(), 44);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setLayoutParams(layoutParams);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode2_white);
            binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
            binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
        }
    }

    /**
     * 显示校正模式
     */
    private void showModeSetting(View v) {
        // Popup size in px for two 58dp cells. For example, at density 3, h2 = 180 and w2 = 348.
        int h2 = GlobalDefines.dp2px(this, 60);
        int w2 = GlobalDefines.dp2px(this, 58) * 2;
        // Nothing is shown without a player or while not playing.
        if (mPanoPlayer == null) {
            return;
        }
        if (!mIsPlaying) {
            return;
        }
        // Any earlier popup is dismissed and dropped, so at most one is on screen.
        if (mModeSettingPopupWindow != null) {
            if (mModeSettingPopupWindow.isShowing()) {
                mModeSettingPopupWindow.dismiss();
            }
            mModeSettingPopupWindow = null;
        }

        mModeSettingPopupWindow = new PopupWindow();
        mModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Transparent background, so only the inflated layout is visible.
        mModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mModeSettingPopupWindow.setOutsideTouchable(true);
        mModeSettingPopupWindow.setFocusable(true);
        mModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
        // 设置popupWindow里的按钮的事件
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_mode_setting_layout2, null);

        ImageView wallImageView = (ImageView) contentView.findViewById(R.id.iv_popup_mode_setting_wall);
        ImageView cellImageView = (ImageView) contentView.findViewById(R.id.iv_popup_mode_setting_cell);

        if (mMode == 1) {
            wallImageView.setImageResource(R.drawable.preview_btn_installmode2);
            cellImageView.setImageResource(R.drawable.preview_btn_installmode1_white);
        } else if (mMode == 0) {
            wallImageView.setImageResource(R.drawable.preview_btn_installmode2_white);
            cellImageView.setImageResource(R.drawable.preview_btn_installmode1);
        }
        // Each choice sets the mode outright instead of toggling, resets the display mode to 0,
        // and closes the popup.
        wallImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMode = 1;
                mPanoPlayer.setFixType(mMode);
                mPlayMode = 0;
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);

                ViewGroup.LayoutParams layoutParams = binding.ivCloudRecPlayerVerticalPlayDevicemode.getLayoutParams();
                layoutParams.height = GlobalDefines.dp2px(binding.ivCloudRecPlayerVerticalPlayDevicemode.getContext(), 44);
                binding.ivCloudRecPlayerVerticalPlayDevicemode.setLayoutParams(layoutParams);
                binding.ivCloudRecPlayerVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode2_white);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                mModeSettingPopupWindow.dismiss();

            }
        });
        cellImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMode = 0;
                mPanoPlayer.setFixType(mMode);
                mPlayMode = 0;
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);

                ViewGroup.LayoutParams layoutParams = binding.ivCloudRecPlayerVerticalPlayDevicemode.getLayoutParams();
                layoutParams.height = GlobalDefines.dp2px(binding.ivCloudRecPlayerVerticalPlayDevicemode.getContext(), 40);
                binding.ivCloudRecPlayerVerticalPlayDevicemode.setLayoutParams(layoutParams);
                binding.ivCloudRecPlayerVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode1_white);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                mModeSettingPopupWindow.dismiss();
            }
        });

        mModeSettingPopupWindow.setContentView(contentView);

        if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.GONE) {
            // The x offset centres the popup on the control's width. For example, a width of 1080
            // with w2 = 348 gives 540 - 174 = 366. A y of -h2 lifts the popup above the anchor's
            // bottom edge.
            mModeSettingPopupWindow.showAsDropDown(binding.flCloudRecPlayerContainer, binding.llCloudRecPlayerVerticalProgressControl.getWidth() / 2 - w2 / 2, -h2);
        } else {
            LogUtil.d("UCloudRecPanoPlayerActivity", "contentViewHeight=" + ",h2=" + h2 + ",w2=" + w2);

            // Lifted by the control's own height plus h2, so the popup sits above the visible
            // progress bar.
            mModeSettingPopupWindow.showAsDropDown(binding.llCloudRecPlayerVerticalProgressControl, binding.llCloudRecPlayerVerticalProgressControl.getWidth() / 2 - w2 / 2, -(binding.llCloudRecPlayerVerticalProgressControl.getHeight()+h2));
        }


    }


    @Override
    protected void onDestroy() {
        if (mPanoPlayer != null) {
            // Speed is reset and the time callback detached before release. The field is then
            // nulled so the null checks elsewhere treat the player as gone.
            mPanoPlayer.setPlayBackSpeed(1f);
            mPanoPlayer.setTimeCallback(null);
            mPanoPlayer.release();
            mPanoPlayer = null;
        }
        // The shared static recording lists are cleared only when this screen was opened from the
        // home page. The flag is reset so this happens once.
        if (GlobalDefines.sIsJumpFormHomePage) {
            GlobalDefines.sIsJumpFormHomePage = false;
            LogUtil.i("UCloudRecPanoPlayerActivity", "run: onDestory clear");
            GlobalDefines.sUCloudAllRecFileList.clear();
            GlobalDefines.sUCloudRecGroupList.clear();
            GlobalDefines.sUCloudGroupRecItemList.clear();
        }
        super.onDestroy();
    }

    private void stopDisTimestampTimer() {
        // Stopping always re-enables the seek bars, even when no timer is pending.
        binding.seekbarCloudRecPlayerVertiial.setEnabled(true);
        binding.seekbarCloudRecPlayerHorizontal.setEnabled(true);
        if (disTimestampTimer != null) {
            disTimestampTimer.cancel();
            disTimestampTimer = null;
        }
    }

    private void startDisTimestampTimer() {
        // Only one lock timer exists at a time; calling again restarts the full 1000 ms lock.
        stopDisTimestampTimer();
        binding.seekbarCloudRecPlayerVertiial.setEnabled(false);
        binding.seekbarCloudRecPlayerHorizontal.setEnabled(false);
        disTimestampTimer = new Timer();
        disTimestampTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread, so clearing the field and re-enabling both seek
                        // bars happen in the same thread as stopDisTimestampTimer.
                        disTimestampTimer = null;
                        if (binding.seekbarCloudRecPlayerVertiial != null)
                            binding.seekbarCloudRecPlayerVertiial.setEnabled(true);
                        if (binding.seekbarCloudRecPlayerHorizontal != null)
                            binding.seekbarCloudRecPlayerHorizontal.setEnabled(true);
                    }
                });

            }
        }, 1000L);
    }

    private void stopDelayPlayTimer() {
        isDelayPlay = false;
        if (delayPlayTimer != null) {
            delayPlayTimer.cancel();
            delayPlayTimer = null;
        }
    }

    /**
     * The parameter shadows the field, so the delayed start plays the file passed here, not
     * whatever the field holds 500 ms later.
     */
    private void startDelayPlayTimer(UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo, int startTime) {
        // Cancels any pending start first, so with rapid calls only the last file and time get
        // played.
        stopDelayPlayTimer();
        isDelayPlay = true;
        startLoadingUI();
        delayPlayTimer = new Timer();
        delayPlayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is cleared before the pause check, so a start that is dropped
                        // because the activity paused still ends the delayed state.
                        isDelayPlay = false;
                        if (isOnPause) {
                            return;
                        }
                        startPlayUCloudRec(mUCloudRecFileInfo, startTime);
                    }
                });

            }
        }, 500L);
    }

    private void changePlaySpeed() {
        if (mPanoPlayer == null) {
            return;
        }

        // Cycles the speed 1x → 2x → 4x → 0.5x → 1x. Any other value, including the field's
        // default 0f, matches no branch and stays as it is, and updatePlaySpeedUI then sets no
        // icon. Exact float comparison works because all four values are exactly representable.
        if (mPlaySpeed == 1f) {
            mPlaySpeed = 2f;
        } else if (mPlaySpeed == 2f) {
            mPlaySpeed = 4f;
        } else if (mPlaySpeed == 4f) {
            mPlaySpeed = 0.5f;
        } else if (mPlaySpeed == 0.5f) {
            mPlaySpeed = 1f;
        }

        updatePlaySpeedUI();
        LogUtil.i("UCloudRecPanoPlayerActivity", "changePlaySpeed: " + mPlaySpeed);
        // Miniature recordings do not get setPlayBackSpeed; playback restarts from the seek bar's
        // current time instead.
        if (isMiniaturePlay(mUCloudRecFileInfo)) {
            startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
        } else {
            mPanoPlayer.setPlayBackSpeed(mPlaySpeed);
        }
    }

    private boolean isMiniaturePlay(UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo) {
        if (mUCloudRecFileInfo == null) {
            return false;
        }
        // A null file is never miniature. rec_type 4 always is; rec_type 3 is only when the time
        // ruler is active and the miniature button is selected.
        return mUCloudRecFileInfo.getRec_type() == 4 || (isTimeruler && binding.btnSelectedMiniature.isSelected() && mUCloudRecFileInfo.getRec_type() == 3);
    }

    private void updatePlaySpeedUI() {
        if (mPlaySpeed == 1f) {
            binding.btnPlaySpeed.setImageResource(R.drawable.ulcoud_btn_1x);
        } else if (mPlaySpeed == 2f) {
            binding.btnPlaySpeed.setImageResource(R.drawable.ulcoud_btn_2x);
        } else if (mPlaySpeed == 4f) {
            binding.btnPlaySpeed.setImageResource(R.drawable.ulcoud_btn_4x);
        } else if (mPlaySpeed == 0.5f) {
            binding.btnPlaySpeed.setImageResource(R.drawable.ulcoud_btn_05x);
        }
    }


    public int getCurrentFistPosition() {
        return mCurrentFistPosition;
    }

    public void setCurrentFistPosition(int currentFistPosition) {
        this.mCurrentFistPosition = currentFistPosition;
    }

    public int getCurrentLastPosition() {
        return mCurrentLastPosition;
    }

    public void setCurrentLastPosition(int currentLastPosition) {
        this.mCurrentLastPosition = currentLastPosition;
    }

}
