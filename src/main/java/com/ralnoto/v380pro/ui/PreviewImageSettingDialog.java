/*
 * Shows a bottom-docked dialog for choosing the night-vision mode (auto, on or off). When the tens
 * digit of the status allows it, the dialog also shows a starlight switch and a second page
 * describing it. Callers pass a packed status through initStartLightStatus or setStartLightStatus,
 * and the private initStartLightStatus decodes it into selected buttons, backgrounds, tip text and
 * switch state. computeMinHeight lays the dialog out once in its tallest form and pins that
 * height, so changing mode or page does not resize it. User actions only send command codes to the
 * Listener; the selection on screen changes when the caller pushes a new status back.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogPreviewImageSettingsBinding;
import com.ralnoto.v380pro.utils.DimenUtil;

public class PreviewImageSettingDialog extends Dialog {
    private Context mContext;
    private DialogPreviewImageSettingsBinding binding;
    private Listener mListener;

    // 个位 0:自动，1:打开，2:关闭，
    // 十位 0：不支持星光照灯，1：星光照灯打开，其他：星光照灯关闭
    private int mStartLightStatus;

    public PreviewImageSettingDialog(@NonNull Context context) {
        super(context, R.style.Preview_Function_Dialog);
        mContext = context;
    }

    /**
     * Stores the status and re-measures the height. Before onCreate the binding is null, so
     * computeMinHeight returns at once and onCreate later measures with this stored value.
     */
    public PreviewImageSettingDialog initStartLightStatus(int startLightStatus) {
        // 初始化的时候需要先设置成最大的，显示两个界面的高度
        mStartLightStatus = startLightStatus;
        computeMinHeight();
        return this;
    }

    /**
     * Redraws the controls without re-measuring, so the height pinned earlier is kept. Before
     * onCreate it only stores the value.
     */
    public PreviewImageSettingDialog setStartLightStatus(int startLightStatus) {
        mStartLightStatus = startLightStatus;
        initStartLightStatus();
        return this;
    }

    public PreviewImageSettingDialog setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogPreviewImageSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Measuring here, right after inflation, applies any status that was set before the dialog
        // was shown.
        computeMinHeight();
        // The three mode buttons send 1001 (on), 1002 (off) or 1003 (auto), each with action 0.
        // They never select themselves; the selection follows the next setStartLightStatus call.
        binding.tvControlOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.onCheckedChanged(1001, 0);
                }
            }
        });
        binding.tvControlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.onCheckedChanged(1002, 0);
                }
            }
        });
        binding.tvControlAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.onCheckedChanged(1003, 0);
                }
            }
        });
        binding.cbStarlight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 初始化的时候会触发，先判断启用状态
                if (!buttonView.isEnabled()) {
                    return;
                }
                // The command is 1000 plus the units digit, and the action is 1001 when the switch
                // is checked and 1002 when it is unchecked. For example, status 11 with the switch
                // turned off sends cmd 1001 and action 1002. During computeMinHeight the units
                // digit is briefly 3, but the switch is disabled then, so this line is not
                // reached.
                int cmd = 1000 + mStartLightStatus % 10;
                int action = 1001;
                if (!isChecked) {
                    action = 1002;
                }
                if (null != mListener) {
                    mListener.onCheckedChanged(cmd, action);
                }
            }
        });
        // The tip icon opens the description page and the back button returns to the settings
        // page; both go through showImageSettingLayout.
        binding.ivStarlightTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImageSettingLayout(false);
            }
        });
        binding.ibtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImageSettingLayout(true);
            }
        });
        binding.ibtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        Window dialogWindow = getWindow();
        if (null == dialogWindow) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mWidth = dm.widthPixels;

        // Docks the window at the bottom, lifts it 50dp, and makes it 20dp narrower than the full
        // display width.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.y = DimenUtil.dp2pxInt(getContext(), 50);
        lp.width = mWidth - DimenUtil.dp2pxInt(getContext(), 20);
        dialogWindow.setAttributes(lp);
        // Only a BaseActivity host can request the hide-navigation layout flag; other contexts
        // keep the default system UI.
        if (mContext instanceof BaseActivity) {
            // 没有底部导航栏才隐藏
            if (!((BaseActivity) mContext).hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }
    }

    /**
     * Decodes the packed status into the UI. It always switches back to the settings page first.
     * Example: 12 gives the starlight styling with the switch on and the off button selected, and
     * because the units digit is 2 the starlight control is then hidden again.
     */
    private void initStartLightStatus() {
        if (null == binding) {
            return;
        }
        // 初始启动时显示图像设置界面
        showImageSettingLayout(true);
        // 设置夜视背景
        int starlightStatus = mStartLightStatus / 10;
        // A tens digit of 0 means no starlight support, so the light styling is used and the
        // starlight control is removed from the layout.
        if (starlightStatus == 0) {
            binding.tvControlAuto.setBackgroundResource(R.drawable.selector_preview_btn_bg_light_ctrl);
            binding.tvControlOpen.setBackgroundResource(R.drawable.selector_preview_btn_bg_light_ctrl);
            binding.tvControlClose.setBackgroundResource(R.drawable.selector_preview_btn_bg_light_ctrl_close);
            binding.tvControlClose.setTextColor(AppCompatResources.getColorStateList(getContext(), R.color.selector_preview_btn_light_ctrl_text));
            binding.clStarlightControl.setVisibility(View.GONE);
        } else {
            binding.tvControlAuto.setBackgroundResource(R.drawable.selector_preview_btn_bg_starlight_ctrl);
            binding.tvControlOpen.setBackgroundResource(R.drawable.selector_preview_btn_bg_starlight_ctrl);
            binding.tvControlClose.setBackgroundResource(R.drawable.selector_preview_btn_bg_starlight_ctrl_close);
            binding.tvControlClose.setTextColor(AppCompatResources.getColorStateList(getContext(), R.color.selector_preview_btn_starlight_close_text));
            // 更新星光照灯控制界面
            boolean isStarlightOpen = (starlightStatus == 1);
            binding.ivStarlightTip.setSelected(isStarlightOpen);
            binding.tvStarlightTitle.setSelected(isStarlightOpen);
            binding.tvStarlightContent.setSelected(isStarlightOpen);
            binding.clStarlightControl.setBackgroundResource(isStarlightOpen ?
                    R.drawable.preview_bg_starlight : R.drawable.preview_bg_starlight_disable);
            // 设置星光开关状态，需要先停用，防止触发 OnCheckedChangeListener
            binding.cbStarlight.setEnabled(false);
            binding.cbStarlight.setChecked(isStarlightOpen);
            binding.cbStarlight.setEnabled(true);
            binding.clStarlightControl.setVisibility(View.VISIBLE);
        }

        // A units digit other than 1 or 2 falls to the auto case. computeMinHeight relies on this
        // when it sets the digit to 3 to keep the starlight control visible.
        int nightEditionStatus = mStartLightStatus % 10;
        // All three buttons are cleared first so that exactly one ends up selected.
        binding.tvControlOpen.setSelected(false);
        binding.tvControlClose.setSelected(false);
        binding.tvControlAuto.setSelected(false);
        switch (nightEditionStatus) {
            case 0:
            default:
                binding.tvControlAuto.setSelected(true);
                binding.tvImageSettingTips.setText(R.string.str_night_vision_auto_tip);
                break;
            case 1:
                binding.tvControlOpen.setSelected(true);
                binding.tvImageSettingTips.setText(R.string.str_night_vision_open_tip);
                break;
            case 2:
                binding.tvControlClose.setSelected(true);
                binding.tvImageSettingTips.setText(R.string.str_night_vision_close_tip);
                // Off mode hides the starlight control even though the branch above made it
                // visible.
                binding.clStarlightControl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Swaps the settings and description pages, and shows the back button only on the description
     * page. It dereferences binding without a check, so it must run after onCreate.
     */
    private void showImageSettingLayout(boolean isShowImageSetting) {
        if (isShowImageSetting) {
            binding.tvTitle.setText(R.string.str_image_set);
            binding.ibtBack.setVisibility(View.GONE);
            binding.clImageSetting.setVisibility(View.VISIBLE);
            binding.clStarlightDesc.setVisibility(View.GONE);
        } else {
            binding.tvTitle.setText(R.string.str_starlight_tip_title);
            binding.ibtBack.setVisibility(View.VISIBLE);
            binding.clImageSetting.setVisibility(View.GONE);
            binding.clStarlightDesc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns early before onCreate. Otherwise it clears any earlier wrap and minimum height so
     * the next layout measures the natural size.
     */
    private void computeMinHeight() {
        if (null == binding) {
            return;
        }
        // 取消最小高度设置，显示星光照界面
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clImageSetting.getLayoutParams();
        layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        binding.clImageSetting.setLayoutParams(layoutParams);
        binding.getRoot().setMinHeight(0);

        // 显示星光照灯控制界面，用于计算 Dialog 的最大高度
        int tmp = mStartLightStatus;
        // Replaces the units digit with 3 and keeps the tens digit, e.g. 12 becomes 13. The auto
        // branch then leaves the starlight control visible for the measuring layout.
        mStartLightStatus = mStartLightStatus / 10 * 10 + 3;
        initStartLightStatus();

        // 获取布局大小后再将图像设置界面显示并设置最小高度，这样可以一直显示星光照灯控制界面的高度
        binding.getRoot().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removing the listener first confines it to the first layout pass, so the layout
                // triggered below does not pin a new minimum height.
                binding.getRoot().removeOnLayoutChangeListener(this);
                // The root's bottom edge from the tallest layout becomes its minimum height.
                binding.getRoot().setMinHeight(bottom);

                // 关闭星光照灯控制界面，切换到图像设置界面
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clImageSetting.getLayoutParams();
                // In a ConstraintLayout a height of 0 means match constraints, so the settings
                // page fills the pinned space instead of wrapping its own content.
                layoutParams.height = 0;
                binding.clImageSetting.setLayoutParams(layoutParams);
                // The real status has already been restored by this point, so this call draws the
                // actual mode.
                initStartLightStatus();
            }
        });
        // This restore runs synchronously, before the layout callback fires, so the callback and
        // the switch listener both see the real status.
        mStartLightStatus = tmp;
    }

    /**
     * Receives the mode-button commands (action 0) and the starlight switch commands (action 1001
     * or 1002).
     */
    public interface Listener {
        void onCheckedChanged(int cmd, int action);
    }
}
