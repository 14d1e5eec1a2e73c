/*
 * Shows display-mode choices as radio buttons in a bottom-anchored dialog that lets touches
 * outside it reach the windows behind. setDisplayMode stores the install and display modes.
 * initDisplayMode shows the buttons allowed for the install mode and checks the one matching the
 * display mode. The user's checks are mapped back to mode values and passed to the Listener. The
 * radio listener is detached while the state is applied, so only user changes are reported.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogPreviewDisplayModeFullBinding;
import com.ralnoto.v380pro.utils.DimenUtil;

public class PreviewDisplayModeFullDialog extends Dialog {
    private static final String TAG = "PreviewZoomCtrlFullDialog";

    private Context mContext;
    private DialogPreviewDisplayModeFullBinding binding;
    private int mInstallMode;
    private int mDisplayMode;
    private Listener mListener;

    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener;

    public PreviewDisplayModeFullDialog(Context context) {
        super(context, R.style.Preview_Function_Without_Dim_Dialog);
        mContext = context;
    }

    /**
     * Before onCreate the binding is null, so initDisplayMode returns at once. onCreate later
     * applies the stored values.
     */
    public PreviewDisplayModeFullDialog setDisplayMode(int installMode, int displayMode) {
        mInstallMode = installMode;
        mDisplayMode = displayMode;
        initDisplayMode();
        return this;
    }

    public PreviewDisplayModeFullDialog setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogPreviewDisplayModeFullBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Maps each button id to a mode value: buttons 01 to 06 give 0, 3, 7, 11, 6 and 4. Any
        // other id, including the -1 a RadioGroup reports when cleared, reaches the listener as
        // -1.
        mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                int displayMode = -1;
                if (checkedId == R.id.rbt_display_mode_01) {
                    displayMode = 0;
                } else if (checkedId == R.id.rbt_display_mode_02) {
                    displayMode = 3;
                } else if (checkedId == R.id.rbt_display_mode_03) {
                    displayMode = 7;
                } else if (checkedId == R.id.rbt_display_mode_04) {
                    displayMode = 11;
                } else if (checkedId == R.id.rbt_display_mode_05) {
                    displayMode = 6;
                } else if (checkedId == R.id.rbt_display_mode_06) {
                    displayMode = 4;
                }
                if (mListener != null) {
                    mListener.onCheckedChanged(displayMode);
                }
            }
        };
        // Must follow creation of mOnCheckedChangeListener, because initDisplayMode reattaches
        // that field. Called earlier, it would leave the group with no listener.
        initDisplayMode();
        binding.ibtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            // With gravity BOTTOM, y lifts the dialog 10 dp above the bottom edge. The width is
            // not set here, unlike in PreviewDisplayModeDialog.
            lp.y = DimenUtil.dp2pxInt(getContext(), 10);
            dialogWindow.setAttributes(lp);

            if (mContext instanceof BaseActivity) {
                if (!((BaseActivity) mContext).hasVisibleNavigationBar) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                }
            }
            // FLAG_NOT_TOUCH_MODAL passes touches outside the dialog to the windows behind it.
            // Without it, the dialog would consume them.
            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
    }

    private void initDisplayMode() {
        if (binding == null) {
            return;
        }
        // Install mode 0 shows buttons 01 to 05 and hides 06. Any other install mode shows only 01
        // and 06, matching the lists in PreviewDisplayModeDialog.
        if (mInstallMode == 0) {
            binding.rbtDisplayMode01.setVisibility(View.VISIBLE);
            binding.rbtDisplayMode02.setVisibility(View.VISIBLE);
            binding.rbtDisplayMode03.setVisibility(View.VISIBLE);
            binding.rbtDisplayMode04.setVisibility(View.VISIBLE);
            binding.rbtDisplayMode05.setVisibility(View.VISIBLE);
            binding.rbtDisplayMode06.setVisibility(View.GONE);
        } else {
            binding.rbtDisplayMode01.setVisibility(View.VISIBLE);
            binding.rbtDisplayMode02.setVisibility(View.GONE);
            binding.rbtDisplayMode03.setVisibility(View.GONE);
            binding.rbtDisplayMode04.setVisibility(View.GONE);
            binding.rbtDisplayMode05.setVisibility(View.GONE);
            binding.rbtDisplayMode06.setVisibility(View.VISIBLE);
        }

        // Detaching first stops the setChecked or clearCheck calls below from being reported as a
        // user choice.
        binding.rgDisplayMode.setOnCheckedChangeListener(null);
        switch (mDisplayMode) {
            case 0:
                binding.rbtDisplayMode01.setChecked(true);
                break;
            case 3:
                binding.rbtDisplayMode02.setChecked(true);
                break;
            case 4:
                binding.rbtDisplayMode06.setChecked(true);
                break;
            case 6:
                binding.rbtDisplayMode05.setChecked(true);
                break;
            case 7:
                binding.rbtDisplayMode03.setChecked(true);
                break;
            case 11:
                binding.rbtDisplayMode04.setChecked(true);
                break;
            // An unmatched display mode leaves no button checked.
            default:
                binding.rgDisplayMode.clearCheck();
                break;
        }
        binding.rgDisplayMode.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }


    public interface Listener {
        /**
         * 显示模式切换
         *
         * @param displayMode 显示模式
         */
        void onCheckedChanged(int displayMode);
    }
}
