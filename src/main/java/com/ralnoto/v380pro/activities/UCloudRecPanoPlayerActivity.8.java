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
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * Player screen for panoramic cloud recordings. mPlayMode drives both the fisheye view and the
 * icons, so any code that changes the mode must also update the icons.
 */
public class UCloudRecPanoPlayerActivity extends BaseActivity<ActivityCloudStoragePanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    /**
     * 分屏模式
     */
    private int mPlayMode = 0;
    private boolean mIsReverse = false;// 是否倒转
    private boolean mIsPlaying = false;
    private HSMediaPlayer mPanoPlayer;
    private int mMode;// 模式
    private boolean mReversePRI;// 是否支持翻转
    private PopupWindow mPlayModeSettingPopupWindow;

    /**
     * 初始化horizontal播放模式
     */
    private void initPlayModeStatus() {
        binding.ivPopupHorizontalPlaymodeSettingCell1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayMode = 0;
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
            }
        });
        binding.ivPopupHorizontalPlaymodeSettingCell2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayMode = 4;
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_white);
            }
        });


        // Covers every mode the popups can set (0, 3, 4, 6, 7, 11). Any other value leaves the
        // icons as they are. Only modes 0 and 4 touch the horizontal cells, because those are the
        // only two offered there.
        switch (mPlayMode) {
            case 6: {
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_white);
            }
            break;
            case 4: {
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_white);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
            }
            break;
            case 7: {
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_white);
            }
            break;
            case 11: {
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_white);
            }
            break;
            case 0: {
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
            }
            break;
            case 3: {
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_white);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 分屏模式设置
     */
    private void showPlayModeSetting(View v) {
        LogUtil.d("UCloudRecPanoPlayerActivity", "showPlayModeSetting mMode= " + mMode);
        // The player check runs only when the popup is built. Handlers inside the popup rely on
        // it, except the invert cell, which checks again because playback can stop while the popup
        // is open.
        if (mPanoPlayer == null || !mIsPlaying) {
            return;
        }

        // Any earlier popup is closed and dropped first, so only one is ever showing. Its handlers
        // read this field, so they always dismiss the current popup.
        if (mPlayModeSettingPopupWindow != null) {
            if (mPlayModeSettingPopupWindow.isShowing()) {
                mPlayModeSettingPopupWindow.dismiss();
            }
            mPlayModeSettingPopupWindow = null;
        }
        // Size estimates used to centre the popup. A freshly inflated view is not laid out yet, so
        // its own width and height still read 0 and cannot be used.
        int h2 = 0, w2 = 0;
        mPlayModeSettingPopupWindow = new PopupWindow();
        mPlayModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPlayModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background is set so that outside touches can dismiss the popup on older
        // Android versions.
        mPlayModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPlayModeSettingPopupWindow.setOutsideTouchable(true);
        mPlayModeSettingPopupWindow.setFocusable(true);
        mPlayModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
        // mMode 0 builds the five-cell layout and mMode 1 the two-cell layout.
        if (mMode == 0) {
            View contentViewLayout = LayoutInflater.from(this).inflate(R.layout.popup_playmode_setting_cell_layout2, null);
            ImageView ivCell1 = contentViewLayout.findViewById(R.id.iv_popup_playmode_setting_wall_1);
            ImageView ivCell2 = contentViewLayout.findViewById(R.id.iv_popup_playmode_setting_wall_2);
            ImageView ivCell3 = contentViewLayout.findViewById(R.id.iv_popup_playmode_setting_wall_3);
            ImageView ivCell4 = contentViewLayout.findViewById(R.id.iv_popup_playmode_setting_wall_4);
            ImageView ivCell5 = contentViewLayout.findViewById(R.id.iv_popup_playmode_setting_wall_5);
            ImageView ivCell6 = contentViewLayout.findViewById(R.id.iv_popup_playmode_setting_wall_upside_down);

            ivCell6.setVisibility(View.INVISIBLE);

            h2 = GlobalDefines.dp2px(UCloudRecPanoPlayerActivity.this, 60);
            // Five cells of 58dp each. At density 2.0 that is 58dp → 116px, so w2 = 580px and h2 =
            // 120px.
            w2 = GlobalDefines.dp2px(UCloudRecPanoPlayerActivity.this, 58) * 5;
            LogUtil.d("UCloudRecPanoPlayerActivity", "contentViewHeight=" + h2 + ",h1=" + contentViewLayout.getHeight() + ",w1=" + contentViewLayout.getWidth());

            if (mReversePRI) {// 显示
                ivCell6.setVisibility(View.VISIBLE);
                // Adds room for one more 58dp cell when flipping is supported.
                w2 = w2 + GlobalDefines.dp2px(UCloudRecPanoPlayerActivity.this, 58);
                if (mIsReverse) {
                    ivCell6.setImageResource(R.drawable.preview_btn_invert);
                } else {
                    ivCell6.setImageResource(R.drawable.preview_btn_invert_white);
                }
            } else {
                ivCell6.setVisibility(View.GONE);
            }

            ivCell6.setVisibility(View.GONE);

            // The highlighted cell is the one whose icon has no _white suffix. The icon number
            // does not match the mode number: 3→displaymode3, 7→displaymode5, 11→displaymode2,
            // 6→displaymode4.
            switch (mPlayMode) {
                case 0: {
                    ivCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                    ivCell2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    ivCell3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    ivCell4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    ivCell5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                }
                break;
                case 6: {
                    ivCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    ivCell2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    ivCell3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    ivCell4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    ivCell5.setImageResource(R.drawable.preview_btn_displaymode4);
                }
                break;
                case 7: {
                    ivCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    ivCell2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    ivCell3.setImageResource(R.drawable.preview_btn_displaymode5);
                    ivCell4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    ivCell5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                }
                break;
                case 11: {
                    ivCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    ivCell2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    ivCell3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    ivCell4.setImageResource(R.drawable.preview_btn_displaymode2);
                    ivCell5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                }
                break;
                case 3: {
                    ivCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    ivCell2.setImageResource(R.drawable.preview_btn_displaymode3);
                    ivCell3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    ivCell4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    ivCell5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                }
                break;
                default:
                    break;
            }

            ivCell1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each cell sets the mode, pushes it to the fisheye view, updates the
                    // vertical-bar icon, then dismisses the popup. The icon chosen must match the
                    // mapping used in the switches above.
                    mPlayMode = 0;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivCell2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPlayMode = 3;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivCell3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPlayMode = 7;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivCell4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPlayMode = 11;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivCell5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPlayMode = 6;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_white);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivCell6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows a toast instead of flipping when there is no player or playback has
                    // stopped.
                    if (mPanoPlayer == null || !mIsPlaying) {
                        showToast(getString(R.string.str_upside_down_limit), 0);
                        return;
                    }
                    // The same value is passed to the player on every toggle. mIsReverse only
                    // records the state so the invert icon can be chosen next time.
                    mIsReverse = !mIsReverse;// 倒置标志
                    mPanoPlayer.setCamImageOrientation(1000);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            mPlayModeSettingPopupWindow.setContentView(contentViewLayout);
        } else if (mMode == 1) {
            View contentViewLayout = LayoutInflater.from(this).inflate(R.layout.popup_playmode_setting_wall_layout2, null);
            ImageView ivCell1 = contentViewLayout.findViewById(R.id.iv_popup_playmode_setting_cell_1);
            ImageView ivCell2 = contentViewLayout.findViewById(R.id.iv_popup_playmode_setting_cell_2);
            ImageView ivCell3 = contentViewLayout.findViewById(R.id.iv_popup_playmode_setting_cell_upside_down);

            h2 = GlobalDefines.dp2px(UCloudRecPanoPlayerActivity.this, 60);
            // Two cells of 58dp. At density 2.0, w2 = 232px.
            w2 = GlobalDefines.dp2px(UCloudRecPanoPlayerActivity.this, 58) * 2;
            if (mReversePRI) {// 显示
                ivCell3.setVisibility(View.VISIBLE);
                w2 = w2 + GlobalDefines.dp2px(UCloudRecPanoPlayerActivity.this, 58);
                if (mIsReverse) {
                    ivCell3.setImageResource(R.drawable.preview_btn_invert);
                } else {
                    ivCell3.setImageResource(R.drawable.preview_btn_invert_white);
                }
            } else {
                ivCell3.setVisibility(View.GONE);
            }
            ivCell3.setVisibility(View.GONE);

            // Only modes 0 and 4 belong to this layout. Other modes leave both cells with their
            // layout icons.
            switch (mPlayMode) {
                case 0: {
                    ivCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                    ivCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                }
                break;
                case 4: {
                    ivCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    ivCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                }
                break;
                default:
                    break;
            }

            ivCell1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This layout also updates the horizontal cells, so both places keep showing
                    // the same mode as initPlayModeStatus sets.
                    mPlayMode = 0;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                    binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivCell2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPlayMode = 4;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivCell3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows a toast instead of flipping when there is no player or playback has
                    // stopped.
                    if (mPanoPlayer == null || !mIsPlaying) {
                        showToast(getString(R.string.str_upside_down_limit), 0);
                        return;
                    }
                    // The same value is passed to the player on every toggle. mIsReverse only
                    // records the state so the invert icon can be chosen next time.
                    mIsReverse = !mIsReverse;// 倒置标志
                    mPanoPlayer.setCamImageOrientation(1000);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            mPlayModeSettingPopupWindow.setContentView(contentViewLayout);
        }

        // showAsDropDown places the popup below its anchor. The x offset centres it horizontally
        // in the container: with a container 1080px wide and w2 = 580px, xoff = 540 - 290 = 250.
        // When the vertical progress bar is hidden, a y offset of -h2 pulls the popup back up over
        // the bottom of the container.
        if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.GONE) {
            mPlayModeSettingPopupWindow.showAsDropDown(binding.flCloudRecPlayerContainer, binding.flCloudRecPlayerContainer.getWidth() / 2 - w2 / 2, -h2);
        } else {
            String msg = "contentViewHeight=," + "h2=" + h2 + ",w2=" + w2;
            LogUtil.d("UCloudRecPanoPlayerActivity", msg);
            // When the progress bar is shown, the popup is anchored to the bar and lifted by h2
            // plus the bar's height, so it sits just above the bar inside the container. With h2 =
            // 120px and a bar 100px high, yoff = -220.
            mPlayModeSettingPopupWindow.showAsDropDown(binding.llCloudRecPlayerVerticalProgressControl, binding.flCloudRecPlayerContainer.getWidth() / 2 - w2 / 2, -(h2 + binding.llCloudRecPlayerVerticalProgressControl.getHeight()));
        }
    }
}
