package com.ralnoto.v380pro.activities;
import android.graphics.Color;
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
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityPanoPlayerBinding;

public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Packed state: the ones digit holds the selected image mode (1, 2 or 3, read back with % 10),
     * and the higher digits come from mLoginHandle.getnStarLightStatus() and are kept as they are.
     */
    private int mStarLightStatus;
    /**
     * Holds the light code itself (1001, 1002 or 1003), the same value passed to setLightParam, so
     * the popup switches on it directly with no conversion.
     */
    private int mLightStatus;
    /**
     * 0 means nothing chosen yet. With 0 no sensitivity option is recolored and the layout's
     * default colors stay; 1, 2 and 3 map to low, normal and high.
     */
    private int mSensitivityStatus = 0;
    private HSMediaPlayer mPanoPlayer;
    private boolean mIsPlaying = false;
    private LoginHandle mLoginHandle;
    /**
     * At most one settings popup exists at a time. Each call to showLightParamSetting replaces the
     * previous popup.
     */
    private PopupWindow mLightParamPopupWindow = null;

    /**
     * Each popup comes in two forms. The three *_VERTICAL types inflate the vertical layout and
     * the three *_HORIZONTAL types inflate the horizontal one. Apart from the layout, the branches
     * for one setting are identical, so a change to one must be copied to its twin.
     */
    enum PopupType {
        SENSITIVITY_VERTICAL,
        IMAGE_VERTICAL,
        LIGHT_VERTICAL,
        SENSITIVITY_HORIZONTAL,
        IMAGE_HORIZONTAL,
        LIGHT_HORIZONTAL
    }

    // Builds and shows the sensitivity, image or light popup below the given view;
    // only available while the player is playing.
    private void showLightParamSetting(View view, PopupType type) {
        // Every click handler below calls mPanoPlayer without a null check, so the popup is only
        // built when a player exists and is playing. Otherwise the user gets the limit toast
        // instead.
        if (mPanoPlayer != null && mIsPlaying) {
            // Any earlier popup is dismissed before the reference is replaced. Without this,
            // opening a second setting would leave the first one on screen with no way to reach
            // it.
            if (mLightParamPopupWindow != null) {
                if (mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }
                mLightParamPopupWindow = null;
            }

            // A new window is built on every call, so the highlighted option always reflects the
            // current field values rather than stale views.
            mLightParamPopupWindow = new PopupWindow();
            mLightParamPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mLightParamPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // The popup gets a transparent background drawable together with
            // setOutsideTouchable(true). This pairing lets a tap outside close the popup while the
            // window itself stays invisible behind the content.
            mLightParamPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mLightParamPopupWindow.setOutsideTouchable(true);
            mLightParamPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            if (type == PopupType.SENSITIVITY_VERTICAL) {
                View viewPopup = LayoutInflater.from(PanoPlayerActivity.this).inflate(R.layout.popup_light_setting_vertical_layout, null);
                ImageView ivIcon = (ImageView) viewPopup.findViewById(R.id.iv_popup_light_setting_icon);
                TextView tvText1 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text1);
                TextView tvText2 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text2);
                TextView tvText3 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text3);
                ivIcon.setImageResource(R.drawable.ic_sensitivity_control);
                tvText1.setText(R.string.str_sensitivity_low);
                tvText2.setText(R.string.str_sensitivity_normal);
                tvText3.setText(R.string.str_sensitivity_high);
                // This only recolors when the status is 1 to 3. With the initial 0, all three
                // options keep the layout's colors.
                if (mSensitivityStatus == 1) {
                    tvText1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mSensitivityStatus == 2) {
                    tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvText2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mSensitivityStatus == 3) {
                    tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvText3.setTextColor(getResources().getColor(R.color.color_0081e2));
                }

                // The field is updated before the player call, so a popup reopened later
                // highlights the last choice even if the device did not apply it. The listeners
                // capture these local TextViews, which belong only to this popup instance.
                tvText1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSensitivityStatus = 1;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        tvText1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvText2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSensitivityStatus = 2;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvText3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSensitivityStatus = 3;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });

                mLightParamPopupWindow.setContentView(viewPopup);
            } else if (type == PopupType.IMAGE_VERTICAL) {
                View viewPopup = LayoutInflater.from(PanoPlayerActivity.this).inflate(R.layout.popup_light_setting_vertical_layout, null);
                ImageView ivIcon = (ImageView) viewPopup.findViewById(R.id.iv_popup_light_setting_icon);
                TextView tvText1 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text1);
                TextView tvText2 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text2);
                TextView tvText3 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text3);
                ivIcon.setImageResource(R.drawable.preview_btn_imageset);
                tvText1.setText(R.string.str_image_open);
                tvText2.setText(R.string.str_image_close);
                tvText3.setText(R.string.str_auto);
                // All three options are reset to white first, so the switch below only has to
                // highlight one. Any other ones digit leaves none highlighted.
                tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                // Only the ones digit selects the option. For example, 41 % 10 = 1 highlights the
                // first entry; 40 % 10 = 0 highlights nothing.
                switch (mStarLightStatus % 10) {
                    case 1:
                        tvText1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        break;
                    case 2:
                        tvText2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        break;
                    case 3:
                        tvText3.setTextColor(getResources().getColor(R.color.color_0081e2));
                        break;
                    default:
                        break;
                }

                tvText1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Device codes 1001, 1002 and 1003 correspond to the stored ones digits 1,
                        // 2 and 3.
                        mPanoPlayer.setStarLightParam(1001, 0, true);
                        // The tens and higher digits are re-read from the login handle and the
                        // ones digit is replaced with the choice. For example, a handle value of
                        // 42 gives 42 / 10 * 10 + 1 = 41. Integer division drops the old ones
                        // digit.
                        mStarLightStatus = mLoginHandle.getnStarLightStatus() / 10 * 10 + 1;
                        tvText1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvText2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setStarLightParam(1002, 0, true);
                        mStarLightStatus = mLoginHandle.getnStarLightStatus() / 10 * 10 + 2;
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvText3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setStarLightParam(1003, 0, true);
                        mStarLightStatus = mLoginHandle.getnStarLightStatus() / 10 * 10 + 3;
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });

                mLightParamPopupWindow.setContentView(viewPopup);
            } else if (type == PopupType.LIGHT_VERTICAL) {
                View viewPopup = LayoutInflater.from(PanoPlayerActivity.this).inflate(R.layout.popup_light_setting_vertical_layout, null);
                ImageView ivIcon = (ImageView) viewPopup.findViewById(R.id.iv_popup_light_setting_icon);
                TextView tvText1 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text1);
                TextView tvText2 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text2);
                TextView tvText3 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text3);
                ivIcon.setImageResource(R.drawable.preview_btn_lightcontrol);
                tvText1.setText(R.string.str_light_open);
                tvText2.setText(R.string.str_light_close);
                tvText3.setText(R.string.str_auto);
                // Values other than 1001 to 1003, such as the field's initial 0, fall to default
                // and leave the layout colors unchanged.
                switch (mLightStatus) {
                    case 1001:
                        tvText1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                        break;
                    case 1002:
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                        break;
                    case 1003:
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_0081e2));
                        break;
                    default:
                        break;
                }

                tvText1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stored value is the same code that is sent, so the switch above
                        // reads it back without any mapping.
                        mPanoPlayer.setLightParam(1001, 0, true);
                        mLightStatus = 1001;
                        tvText1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvText2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setLightParam(1002, 0, true);
                        mLightStatus = 1002;
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvText3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setLightParam(1003, 0, true);
                        mLightStatus = 1003;
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });

                mLightParamPopupWindow.setContentView(viewPopup);
            } else if (type == PopupType.SENSITIVITY_HORIZONTAL) {
                // This mirrors the SENSITIVITY_VERTICAL branch. Only the inflated layout differs.
                View viewPopup = LayoutInflater.from(PanoPlayerActivity.this).inflate(R.layout.popup_light_setting_horizontal_layout, null);
                ImageView ivIcon = (ImageView) viewPopup.findViewById(R.id.iv_popup_light_setting_icon);
                TextView tvText1 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text1);
                TextView tvText2 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text2);
                TextView tvText3 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text3);
                ivIcon.setImageResource(R.drawable.ic_sensitivity_control);
                tvText1.setText(R.string.str_sensitivity_low);
                tvText2.setText(R.string.str_sensitivity_normal);
                tvText3.setText(R.string.str_sensitivity_high);
                if (mSensitivityStatus == 1) {
                    tvText1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mSensitivityStatus == 2) {
                    tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvText2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mSensitivityStatus == 3) {
                    tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvText3.setTextColor(getResources().getColor(R.color.color_0081e2));
                }

                tvText1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSensitivityStatus = 1;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        tvText1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvText2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSensitivityStatus = 2;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvText3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSensitivityStatus = 3;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });

                mLightParamPopupWindow.setContentView(viewPopup);
            } else if (type == PopupType.IMAGE_HORIZONTAL) {
                // This mirrors the IMAGE_VERTICAL branch, including the same codes and the same
                // ones-digit rule. Only the inflated layout differs.
                View viewPopup = LayoutInflater.from(PanoPlayerActivity.this).inflate(R.layout.popup_light_setting_horizontal_layout, null);
                ImageView ivIcon = (ImageView) viewPopup.findViewById(R.id.iv_popup_light_setting_icon);
                TextView tvText1 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text1);
                TextView tvText2 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text2);
                TextView tvText3 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text3);
                ivIcon.setImageResource(R.drawable.preview_btn_imageset);
                tvText1.setText(R.string.str_image_open);
                tvText2.setText(R.string.str_image_close);
                tvText3.setText(R.string.str_auto);
                tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                // The rule is the same as the vertical form: only mStarLightStatus % 10 picks the
                // highlighted option.
                switch (mStarLightStatus % 10) {
                    case 1:
                        tvText1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        break;
                    case 2:
                        tvText2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        break;
                    case 3:
                        tvText3.setTextColor(getResources().getColor(R.color.color_0081e2));
                        break;
                    default:
                        break;
                }

                tvText1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setStarLightParam(1001, 0, true);
                        // Same packing as the vertical form. For example, a handle value of 42
                        // becomes 41 here.
                        mStarLightStatus = mLoginHandle.getnStarLightStatus() / 10 * 10 + 1;
                        tvText1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvText2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setStarLightParam(1002, 0, true);
                        mStarLightStatus = mLoginHandle.getnStarLightStatus() / 10 * 10 + 2;
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvText3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setStarLightParam(1003, 0, true);
                        mStarLightStatus = mLoginHandle.getnStarLightStatus() / 10 * 10 + 3;
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });

                mLightParamPopupWindow.setContentView(viewPopup);
            } else if (type == PopupType.LIGHT_HORIZONTAL) {
                // This mirrors the LIGHT_VERTICAL branch. Only the inflated layout differs.
                View viewPopup = LayoutInflater.from(PanoPlayerActivity.this).inflate(R.layout.popup_light_setting_horizontal_layout, null);
                ImageView ivIcon = (ImageView) viewPopup.findViewById(R.id.iv_popup_light_setting_icon);
                TextView tvText1 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text1);
                TextView tvText2 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text2);
                TextView tvText3 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text3);
                ivIcon.setImageResource(R.drawable.preview_btn_lightcontrol);
                tvText1.setText(R.string.str_light_open);
                tvText2.setText(R.string.str_light_close);
                tvText3.setText(R.string.str_auto);
                switch (mLightStatus) {
                    case 1001:
                        tvText1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                        break;
                    case 1002:
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                        break;
                    case 1003:
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_0081e2));
                        break;
                    default:
                        break;
                }

                tvText1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setLightParam(1001, 0, true);
                        mLightStatus = 1001;
                        tvText1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvText2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setLightParam(1002, 0, true);
                        mLightStatus = 1002;
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvText3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setLightParam(1003, 0, true);
                        mLightStatus = 1003;
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });

                mLightParamPopupWindow.setContentView(viewPopup);
            }

            // The y offset of minus the anchor height moves the popup up by exactly that much, so
            // its top lines up with the anchor's top instead of its bottom. For example, a 120 px
            // tall anchor gives an offset of -120. If no branch matched the type, the window has
            // no content view when shown.
            mLightParamPopupWindow.showAsDropDown(view, 0, -view.getHeight());
        } else {
            // This is reached whenever the player is missing or not playing. No popup is built,
            // and any popup that is already showing is left as it is.
            showToast(getString(R.string.str_light_image_sensibility_limit), Toast.LENGTH_SHORT);
        }

    }
}
