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
import com.ralnoto.v380pro.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;

public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private PopupWindow mModeSettingPopupWindow;
    private boolean mIsPlaying;
    private boolean mIsReplaying;
    private int mMode;
    private int mPlayMode = 0;
    private HSMediaPlayer mPanoPlayer;

    // Shows the install-mode popup (wall / ceiling) above the given view while playing or replaying.
    private void showModeSetting(View v) {
        // The click handlers below call mPanoPlayer without a null check, so the popup is only
        // built while a player exists and is playing or replaying.
        if (mPanoPlayer == null || !(mIsPlaying || mIsReplaying))
            return;
        // Any earlier popup is dismissed and dropped first, so at most one is on screen and the
        // handlers dismiss the current one.
        if (mModeSettingPopupWindow != null) {
            if (mModeSettingPopupWindow.isShowing()) {
                mModeSettingPopupWindow.dismiss();
            }
            mModeSettingPopupWindow = null;
        }
        mModeSettingPopupWindow = new PopupWindow();
        mModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent background goes with outside-touchable, so a tap outside the popup
        // closes it.
        mModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mModeSettingPopupWindow.setOutsideTouchable(true);
        mModeSettingPopupWindow.setFocusable(true);
        mModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_mode_setting_layout, null);
        ImageView ivWall = contentView.findViewById(R.id.iv_popup_mode_setting_wall);
        ImageView ivCell = contentView.findViewById(R.id.iv_popup_mode_setting_cell);
        // mMode 1 is wall and 0 is ceiling, matching the handlers below; any other value keeps the
        // layout's default images.
        if (mMode == 1) {
            ivWall.setImageResource(R.drawable.preview_btn_installmode2);
            ivCell.setImageResource(R.drawable.preview_btn_installmode1_white);
        } else if (mMode == 0) {
            ivWall.setImageResource(R.drawable.preview_btn_installmode2_white);
            ivCell.setImageResource(R.drawable.preview_btn_installmode1);
        }
        ivWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMode = 1;
                mPanoPlayer.setFixType(mMode);
                // Changing the install type always resets the display mode to 0, and the play and
                // playback icons are both updated so they stay in step.
                mPlayMode = 0;
                binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                binding.ivVerticalPlayMode.setImageResource(R.drawable.preview_btn_installmode2_gray);
                binding.ivVerticalPlaybackMode.setImageResource(R.drawable.preview_btn_installmode2_gray);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                mModeSettingPopupWindow.dismiss();
            }
        });
        ivCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMode = 0;
                mPanoPlayer.setFixType(mMode);
                mPlayMode = 0;
                binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                binding.ivVerticalPlayMode.setImageResource(R.drawable.preview_btn_installmode1_gray);
                binding.ivVerticalPlaybackMode.setImageResource(R.drawable.preview_btn_installmode1_gray);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                mModeSettingPopupWindow.dismiss();
            }
        });
        int marginBottom = GlobalDefines.dp2px(this, 40.0F);
        mModeSettingPopupWindow.setContentView(contentView);
        // A negative y offset lifts the popup above the anchor: anchor height plus marginBottom
        // plus 10 px, e.g. 100 + 120 + 10 gives -230.
        mModeSettingPopupWindow.showAsDropDown(v, 0, -(v.getHeight() + marginBottom + 10));
    }
}
