package com.ralnoto.v380pro.activities;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * Full-screen player for panoramic (fisheye) video. It shows a display-mode popup above the tapped
 * control and keeps the vertical and horizontal control bars' icons in step with the chosen mode.
 */
public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "PanoPlayerActivity";
    private static final int MODE_PLAY = 0;
    private static final int MODE_REPLAY = 1;
    /**
     * Passed to setCamImageOrientation for both invert and un-invert; only mIsReverse records
     * which state the icons show.
     */
    private static final int ORIENTATION_INVERTED = 1000;

    /**
     * Display-mode value sent to the GL fisheye view for the first option in both popups, and the
     * starting mode.
     */
    private static final int PANO_PLAY_MODE_PRIORITY_ONE = 0;

    private HSMediaPlayer mPanoPlayer;
    private boolean mIsReplaying;
    private boolean mIsReverse;
    /**
     * When false the upside-down button is hidden in both popups, whatever the anchor.
     */
    private boolean mReversePRI;
    private boolean mIsPlaying;
    private PopupWindow mPlayModeSettingPopupWindow;
    /**
     * MODE_PLAY builds the five-option popup and MODE_REPLAY the two-option one. For any other
     * value no content view is set.
     */
    private int mMode;
    private int mPlayMode = PANO_PLAY_MODE_PRIORITY_ONE;

    /**
     * Rebuilds the display-mode popup on every call and anchors it above v. v also decides whether
     * the upside-down button appears.
     */
    private void showPlayModeSetting(View v) {
        LogUtil.d(TAG, "showPlayModeSetting mMode= " + mMode);

        // With no player, or with neither live play nor replay running, the popup is not shown.
        if (mPanoPlayer == null || (!mIsPlaying && !mIsReplaying))
            return;

        // Only one popup exists at a time; an open one is closed and dropped before a new one is
        // built.
        if (mPlayModeSettingPopupWindow != null) {
            if (mPlayModeSettingPopupWindow.isShowing())
                mPlayModeSettingPopupWindow.dismiss();
            mPlayModeSettingPopupWindow = null;
        }

        // nYPos is the extra gap above the anchor and is set per layout below. nXPos stays 0, so
        // the popup lines up with the anchor's left edge.
        int nXPos = 0;
        int nYPos = 0;

        mPlayModeSettingPopupWindow = new PopupWindow();
        mPlayModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPlayModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPlayModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mPlayModeSettingPopupWindow.setOutsideTouchable(true);
        mPlayModeSettingPopupWindow.setFocusable(true);
        mPlayModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);

        if (mMode == MODE_PLAY) {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_playmode_setting_cell_layout, null);
            ImageView ivPlayModeWall1 = view.findViewById(R.id.iv_popup_playmode_setting_wall_1);
            ImageView ivPlayModeWall2 = view.findViewById(R.id.iv_popup_playmode_setting_wall_2);
            ImageView ivPlayModeWall3 = view.findViewById(R.id.iv_popup_playmode_setting_wall_3);
            ImageView ivPlayModeWall4 = view.findViewById(R.id.iv_popup_playmode_setting_wall_4);
            ImageView ivPlayModeWall5 = view.findViewById(R.id.iv_popup_playmode_setting_wall_5);
            ImageView ivPlayModeWallUpSideDown = view.findViewById(R.id.iv_popup_playmode_setting_wall_upside_down);

            // The five-option layout is taller, so it is lifted 72dp against 40dp for the replay
            // layout.
            nYPos = GlobalDefines.dp2px(this, 72);
            if (mReversePRI) {
                // The upside-down option is never offered from the vertical playback control. From
                // other anchors its icon reflects mIsReverse.
                if (v == binding.ivVerticalPlaybackPlaymode)
                    ivPlayModeWallUpSideDown.setVisibility(View.GONE);
                else {
                    ivPlayModeWallUpSideDown.setVisibility(View.VISIBLE);
                    if (mIsReverse)
                        ivPlayModeWallUpSideDown.setImageResource(R.drawable.preview_btn_invert);
                    else
                        ivPlayModeWallUpSideDown.setImageResource(R.drawable.preview_btn_invert_white);
                }
            } else {
                ivPlayModeWallUpSideDown.setVisibility(View.GONE);
            }

            // Highlights the current mode with the coloured icon and shows the rest white. Mode
            // values do not follow button order: 0, 3, 7, 11 and 6 map to buttons 1 to 5. Any
            // other value, such as 4 from replay, leaves the layout's own icons.
            switch (mPlayMode) {
                case PANO_PLAY_MODE_PRIORITY_ONE:
                    ivPlayModeWall1.setImageResource(R.drawable.preview_btn_displaymode1);
                    ivPlayModeWall2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    ivPlayModeWall3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    ivPlayModeWall4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    ivPlayModeWall5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                    break;
                case 3:
                    ivPlayModeWall1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    ivPlayModeWall2.setImageResource(R.drawable.preview_btn_displaymode3);
                    ivPlayModeWall3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    ivPlayModeWall4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    ivPlayModeWall5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                    break;
                case 11:
                    ivPlayModeWall1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    ivPlayModeWall2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    ivPlayModeWall3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    ivPlayModeWall4.setImageResource(R.drawable.preview_btn_displaymode2);
                    ivPlayModeWall5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                    break;
                case 6:
                    ivPlayModeWall1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    ivPlayModeWall2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    ivPlayModeWall3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    ivPlayModeWall4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    ivPlayModeWall5.setImageResource(R.drawable.preview_btn_displaymode4);
                    break;
                case 7:
                    ivPlayModeWall1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    ivPlayModeWall2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    ivPlayModeWall3.setImageResource(R.drawable.preview_btn_displaymode5);
                    ivPlayModeWall4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    ivPlayModeWall5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                    break;
            }

            // Each option stores its mode value, pushes it to the fisheye view, and sets the gray
            // icon on both vertical-bar buttons so play and playback stay in step.
            ivPlayModeWall1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = PANO_PLAY_MODE_PRIORITY_ONE;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });

            ivPlayModeWall2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 3;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_gray);
                    binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_gray);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });

            ivPlayModeWall3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 7;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_gray);
                    binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_gray);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });

            ivPlayModeWall4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 11;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_gray);
                    binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_gray);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });

            ivPlayModeWall5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 6;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_gray);
                    binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_gray);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });

            // Checks again on click because playback can stop while the popup is open. In that
            // case a toast is shown and the popup stays up.
            ivPlayModeWallUpSideDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPanoPlayer == null || (!mIsPlaying && !mIsReplaying)) {
                        showToast(getString(R.string.str_upside_down_limit), Toast.LENGTH_SHORT);
                    } else {
                        // The flag is toggled before the icon update below, so the icon shows the
                        // new state.
                        mIsReverse = !mIsReverse;
                        mPanoPlayer.setCamImageOrientation(ORIENTATION_INVERTED);
                        mPlayModeSettingPopupWindow.dismiss();
                        if (mIsReverse) {
                            // Only the horizontal bar's invert icon is updated here. The popup is
                            // rebuilt with fresh icons on the next open.
                            binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert);
                        } else {
                            binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert_white);
                        }
                    }
                }
            });

            mPlayModeSettingPopupWindow.setContentView(view);
        } else if (mMode == MODE_REPLAY) {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_playmode_setting_wall_layout, null);
            ImageView ivPlayModeCell1 = view.findViewById(R.id.iv_popup_playmode_setting_cell_1);
            ImageView ivPlayModeCell2 = view.findViewById(R.id.iv_popup_playmode_setting_cell_2);
            ImageView ivPlayModeCellUpSideDown = view.findViewById(R.id.iv_popup_playmode_setting_cell_upside_down);
            nYPos = GlobalDefines.dp2px(this, 40);
            if (mReversePRI) {
                // Same rule as the live popup: no upside-down option when anchored on the vertical
                // playback control.
                if (v == binding.ivVerticalPlaybackPlaymode)
                    ivPlayModeCellUpSideDown.setVisibility(View.GONE);
                else {
                    ivPlayModeCellUpSideDown.setVisibility(View.VISIBLE);
                    if (mIsReverse)
                        ivPlayModeCellUpSideDown.setImageResource(R.drawable.preview_btn_invert);
                    else
                        ivPlayModeCellUpSideDown.setImageResource(R.drawable.preview_btn_invert_white);
                }
            } else {
                ivPlayModeCellUpSideDown.setVisibility(View.GONE);
            }

            // Replay knows only modes 0 and 4. Any live-only value (3, 6, 7, 11) leaves the
            // layout's own icons.
            switch (mPlayMode) {
                case PANO_PLAY_MODE_PRIORITY_ONE:
                    ivPlayModeCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                    ivPlayModeCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    break;
                case 4:
                    ivPlayModeCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    ivPlayModeCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                    break;
            }

            // Replay choices also refresh the horizontal live and recording bars' cell icons,
            // which this popup does not rebuild.
            ivPlayModeCell1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = PANO_PLAY_MODE_PRIORITY_ONE;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                    binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    binding.ivPopupRecHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                    binding.ivPopupRecHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });

            ivPlayModeCell2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 4;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
                    binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
                    binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                    binding.ivPopupRecHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    binding.ivPopupRecHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });

            ivPlayModeCellUpSideDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player state can change after the popup opens, so it is checked again
                    // here as in the live popup.
                    if (mPanoPlayer == null || (!mIsPlaying && !mIsReplaying)) {
                        showToast(getString(R.string.str_upside_down_limit), Toast.LENGTH_SHORT);
                    } else {
                        mIsReverse = !mIsReverse;
                        mPanoPlayer.setCamImageOrientation(ORIENTATION_INVERTED);
                        mPlayModeSettingPopupWindow.dismiss();
                        if (mIsReverse) {
                            binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert);
                        } else {
                            binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert_white);
                        }
                    }
                }
            });

            mPlayModeSettingPopupWindow.setContentView(view);
        }

        // A negative y offset places the popup above the anchor instead of below it: -(anchor
        // height + nYPos + 10px). For example, a 120px anchor with nYPos at 144px gives -274.
        mPlayModeSettingPopupWindow.showAsDropDown(v, nXPos, -(v.getHeight() + nYPos + 10));
    }
}
