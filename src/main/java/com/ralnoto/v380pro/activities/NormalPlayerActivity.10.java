package com.ralnoto.v380pro.activities;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;

import java.io.File;

/**
 * Player screen that drives an HSMediaPlayer and receives its playback, touch and seek-bar
 * callbacks. Recording and the light, night-image and sensitivity popups all act on mPanoPlayer.
 */
public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private boolean mIsPlaying = false;
    private boolean mIsRecording = false;
    /**
     * Holds the code last sent through setLightParam: 1001, 1002 or 1003 for the first, second or
     * third option. Any other value, such as the initial 0, leaves the popup showing the layout's
     * own text colours.
     */
    private int mLightStatus;
    /**
     * Two-digit encoding: the units digit is the selected option (1, 2 or 3); the tens digit is
     * carried over from the login handle. Only the units digit is read when the popup is drawn.
     */
    private int mStarLightStatus;
    /**
     * Sensitivity level 1, 2 or 3, sent as-is to setSensitivityParam. Any other value, such as the
     * initial 0, highlights no option.
     */
    private int mSensitivityStatus;
    private HSMediaPlayer mPanoPlayer;
    private String mRecordFilePath;
    private LoginHandle mLoginHandle;

    /**
     * At most one settings popup exists; showLightParamSetting dismisses and replaces it on every
     * call.
     */
    private PopupWindow mLightParamPopupWindow;

    /**
     * 停止录像
     */
    private void stopRecord() {
        // The success and failure paths both clear mIsRecording and reset the record buttons and
        // indicator, so the UI never stays in the recording state. Only the success path notifies
        // the media store and shows the success toast.
        try {
            mPanoPlayer.stopRecord();

            // Only a known file path is handed to the media store; with a null path the stop still
            // completes and the toast still shows.
            if (mRecordFilePath != null) {
                GlobalDefines.updateMediaStore(this, new String[]{mRecordFilePath});
            }
            mIsRecording = false;
            // 设置录像按钮
            binding.ivVerticalPlayRecord.setImageResource(R.drawable.preview_btn_record_gray);
            binding.tvVerticalPlayRecord.setTextColor(getResources().getColor(R.color.color_7f000000));
            binding.ivHorizontalPlayRecord.setImageResource(R.drawable.preview_btn_record_white);

            showToast(getString(R.string.str_record_success), Toast.LENGTH_SHORT);
            // The indicator's background is stopped only if one is set; a view with no background
            // yields null here.
            AnimationDrawable ad = (AnimationDrawable) binding.ivRecordingIcon.getBackground();
            if (null != ad) {
                ad.stop();
            }
            binding.llRecording.setVisibility(View.GONE);

        } catch (Exception ex) {
            // Failure path: same UI reset as above, but no media store update and no toast.
            ex.printStackTrace();
            mIsRecording = false;
            binding.ivVerticalPlayRecord.setImageResource(R.drawable.preview_btn_record_gray);
            binding.tvVerticalPlayRecord.setTextColor(getResources().getColor(R.color.color_7f000000));
            binding.ivHorizontalPlayRecord.setImageResource(R.drawable.preview_btn_record_white);

            AnimationDrawable ad = (AnimationDrawable) binding.ivRecordingIcon.getBackground();
            if (null != ad) {
                ad.stop();
            }
            binding.llRecording.setVisibility(View.GONE);
        }
    }

    /**
     * 保存文件失败时删除该文件
     */
    private void handleSaveFileFailed(String filePath) {
        // Deletes a partly written file. A null path or a missing file is a no-op, the delete
        // result is ignored, and any exception is logged and swallowed, so this never throws.
        try {
            if (filePath != null) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示设置popUpWindow
     */
    private void showLightParamSetting(View anchor, PanoPlayerActivity.PopupType popupType) {

        // Settings are only offered while a player exists and is playing; otherwise a hint toast
        // is shown and no popup is created.
        if (null == mPanoPlayer || !mIsPlaying) {
            showToast(getString(R.string.str_light_image_sensibility_limit), Toast.LENGTH_SHORT);
            return;
        }

        // Close any popup still on screen before building a new one, so repeated taps never stack
        // windows.
        if (null != mLightParamPopupWindow) {
            if (mLightParamPopupWindow.isShowing()) {
                mLightParamPopupWindow.dismiss();
            }
            mLightParamPopupWindow = null;
        }

        mLightParamPopupWindow = new PopupWindow();
        mLightParamPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mLightParamPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable must be set for outside touches to dismiss the popup; a
        // transparent one keeps the layout's own look.
        mLightParamPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mLightParamPopupWindow.setOutsideTouchable(true);
        mLightParamPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
        // The six branches fill the same three-option layout. The vertical and horizontal variants
        // differ only in the inflated layout file; the three kinds differ in icon, labels, stored
        // field and player call.
        if (popupType == PanoPlayerActivity.PopupType.SENSITIVITY_VERTICAL) {

            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_light_setting_vertical_layout, null);
            ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_popup_light_setting_icon);
            TextView textView1 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text1);
            TextView textView2 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text2);
            TextView textView3 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text3);
            imageView.setImageResource(R.drawable.ic_sensitivity_control);
            textView1.setText(R.string.str_sensitivity_low);
            textView2.setText(R.string.str_sensitivity_normal);
            textView3.setText(R.string.str_sensitivity_high);

            // Highlights the option matching the stored level. All three colours are set here
            // because the popup may reopen after another option was chosen.
            if (mSensitivityStatus == 0x01) {
                textView1.setTextColor(getResources().getColor(R.color.color_0081e2));
                textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
            } else if (mSensitivityStatus == 0x02) {
                textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView2.setTextColor(getResources().getColor(R.color.color_0081e2));
                textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
            } else if (mSensitivityStatus == 0x03) {
                textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView3.setTextColor(getResources().getColor(R.color.color_0081e2));
            }

            // The field is updated before the call, so the value sent and the value kept always
            // match. The new colours apply to this popup at once; the next popup reads the field.
            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSensitivityStatus = 1;
                    mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                    textView1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
                }
            });
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSensitivityStatus = 2;
                    mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                    textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
                }
            });
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSensitivityStatus = 3;
                    mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                    textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView3.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
            });
            mLightParamPopupWindow.setContentView(contentView);
        } else if (popupType == PanoPlayerActivity.PopupType.IMAGE_VERTICAL) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_light_setting_vertical_layout, null);
            ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_popup_light_setting_icon);
            TextView textView1 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text1);
            TextView textView2 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text2);
            TextView textView3 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text3);
            imageView.setImageResource(R.drawable.preview_btn_imageset);
            textView1.setText(R.string.str_image_open);
            textView2.setText(R.string.str_image_close);
            textView3.setText(R.string.str_auto);

            // All options start unhighlighted, so a units digit other than 1 to 3 leaves none
            // highlighted.
            textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
            textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
            textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
            // 个位为当前所选模式
            switch (mStarLightStatus % 10) {
                case 0x01:
                    textView1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    break;
                case 0x02:
                    textView2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    break;
                case 0x03:
                    textView3.setTextColor(getResources().getColor(R.color.color_0081e2));
                    break;
            }

            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Star-light options send 1001, 1002 or 1003 with the same extra arguments as
                    // the light popup.
                    mPanoPlayer.setStarLightParam(1001, 0, true);
                    // The tens digit is always taken from the login handle, not from the current
                    // field, and the units digit is replaced with the chosen option. Example: a
                    // handle status of 23 with option 1 gives 23 / 10 * 10 + 1 = 21; with option 3
                    // it gives 23.
                    mStarLightStatus = mLoginHandle.getnStarLightStatus() / 10 * 10 + 1;
                    textView1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
                }
            });
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPanoPlayer.setStarLightParam(1002, 0, true);
                    mStarLightStatus = mLoginHandle.getnStarLightStatus() / 10 * 10 + 2;
                    textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
                }
            });
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPanoPlayer.setStarLightParam(1003, 0, true);
                    mStarLightStatus = mLoginHandle.getnStarLightStatus() / 10 * 10 + 3;
                    textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView3.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
            });

            mLightParamPopupWindow.setContentView(contentView);
        } else if (popupType == PanoPlayerActivity.PopupType.LIGHT_VERTICAL) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_light_setting_vertical_layout, null);
            ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_popup_light_setting_icon);
            TextView textView1 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text1);
            TextView textView2 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text2);
            TextView textView3 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text3);
            imageView.setImageResource(R.drawable.preview_btn_lightcontrol);
            textView1.setText(R.string.str_light_open);
            textView2.setText(R.string.str_light_close);
            textView3.setText(R.string.str_auto);

            // Highlight follows the stored code rather than the option's position, so the codes
            // here must match those sent in the click handlers below.
            if (mLightStatus == 1001) {
                textView1.setTextColor(getResources().getColor(R.color.color_0081e2));
                textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
            } else if (mLightStatus == 1002) {
                textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView2.setTextColor(getResources().getColor(R.color.color_0081e2));
                textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
            } else if (mLightStatus == 1003) {
                textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView3.setTextColor(getResources().getColor(R.color.color_0081e2));
            }

            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player is called first and the field updated after, so mLightStatus
                    // records the code that was sent.
                    mPanoPlayer.setLightParam(1001, 0, true);
                    mLightStatus = 1001;
                    textView1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
                }
            });
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPanoPlayer.setLightParam(1002, 0, true);
                    mLightStatus = 1002;
                    textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
                }
            });
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPanoPlayer.setLightParam(1003, 0, true);
                    mLightStatus = 1003;
                    textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView3.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
            });
            mLightParamPopupWindow.setContentView(contentView);
        } else if (popupType == PanoPlayerActivity.PopupType.SENSITIVITY_HORIZONTAL) {
            // Same logic as the vertical sensitivity branch; only the layout differs.
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_light_setting_horizontal_layout, null);
            ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_popup_light_setting_icon);
            TextView textView1 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text1);
            TextView textView2 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text2);
            TextView textView3 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text3);
            imageView.setImageResource(R.drawable.ic_sensitivity_control);
            textView1.setText(R.string.str_sensitivity_low);
            textView2.setText(R.string.str_sensitivity_normal);
            textView3.setText(R.string.str_sensitivity_high);

            if (mSensitivityStatus == 0x01) {
                textView1.setTextColor(getResources().getColor(R.color.color_0081e2));
                textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
            } else if (mSensitivityStatus == 0x02) {
                textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView2.setTextColor(getResources().getColor(R.color.color_0081e2));
                textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
            } else if (mSensitivityStatus == 0x03) {
                textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView3.setTextColor(getResources().getColor(R.color.color_0081e2));
            }

            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSensitivityStatus = 1;
                    mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                    textView1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
                }
            });
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSensitivityStatus = 2;
                    mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                    textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
                }
            });
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSensitivityStatus = 3;
                    mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                    textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView3.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
            });
            mLightParamPopupWindow.setContentView(contentView);
        } else if (popupType == PanoPlayerActivity.PopupType.IMAGE_HORIZONTAL) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_light_setting_horizontal_layout, null);
            ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_popup_light_setting_icon);
            TextView textView1 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text1);
            TextView textView2 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text2);
            TextView textView3 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text3);
            imageView.setImageResource(R.drawable.preview_btn_imageset);
            textView1.setText(R.string.str_image_open);
            textView2.setText(R.string.str_image_close);
            textView3.setText(R.string.str_auto);

            textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
            textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
            textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
            // 个位为当前所选模式
            switch (mStarLightStatus % 10) {
                case 0x01:
                    textView1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    break;
                case 0x02:
                    textView2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    break;
                case 0x03:
                    textView3.setTextColor(getResources().getColor(R.color.color_0081e2));
                    break;
            }

            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPanoPlayer.setStarLightParam(1001, 0, true);
                    mStarLightStatus = mLoginHandle.getnStarLightStatus() / 10 * 10 + 1;
                    textView1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
                }
            });
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPanoPlayer.setStarLightParam(1002, 0, true);
                    mStarLightStatus = mLoginHandle.getnStarLightStatus() / 10 * 10 + 2;
                    textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
                }
            });
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPanoPlayer.setStarLightParam(1003, 0, true);
                    mStarLightStatus = mLoginHandle.getnStarLightStatus() / 10 * 10 + 3;
                    textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView3.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
            });
            mLightParamPopupWindow.setContentView(contentView);
        } else if (popupType == PanoPlayerActivity.PopupType.LIGHT_HORIZONTAL) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_light_setting_horizontal_layout, null);
            ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_popup_light_setting_icon);
            TextView textView1 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text1);
            TextView textView2 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text2);
            TextView textView3 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text3);
            imageView.setImageResource(R.drawable.preview_btn_lightcontrol);
            textView1.setText(R.string.str_light_open);
            textView2.setText(R.string.str_light_close);
            textView3.setText(R.string.str_auto);

            if (mLightStatus == 1001) {
                textView1.setTextColor(getResources().getColor(R.color.color_0081e2));
                textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
            } else if (mLightStatus == 1002) {
                textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView2.setTextColor(getResources().getColor(R.color.color_0081e2));
                textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
            } else if (mLightStatus == 1003) {
                textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView3.setTextColor(getResources().getColor(R.color.color_0081e2));
            }

            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPanoPlayer.setLightParam(1001, 0, true);
                    mLightStatus = 1001;
                    textView1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
                }
            });
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPanoPlayer.setLightParam(1002, 0, true);
                    mLightStatus = 1002;
                    textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
                }
            });
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPanoPlayer.setLightParam(1003, 0, true);
                    mLightStatus = 1003;
                    textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView3.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
            });
            mLightParamPopupWindow.setContentView(contentView);
        }

        // The y offset of minus the anchor height lifts the popup so its top lines up with the
        // anchor's top edge instead of its bottom. Example: a 120 px anchor gives an offset of
        // -120, so the popup covers the anchor rather than dropping below it.
        mLightParamPopupWindow.showAsDropDown(anchor, 0, -anchor.getHeight());
    }

}
