/*
 * Shows a bottom-docked dialog with a radio group for choosing the install mode and reports the
 * user's choice to a Listener. setInstallMode stores the mode; once the layout exists,
 * initInstallMode checks the matching button while the group listener is detached, so programmatic
 * changes are not reported back. onCreate builds that listener before its first initInstallMode
 * call, so the real listener is the one reattached.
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
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogPreviewInstallModeBinding;
import com.ralnoto.v380pro.utils.DimenUtil;

public class PreviewInstallModeDialog extends Dialog {
    private Context mContext;
    private DialogPreviewInstallModeBinding binding;
    /**
     * Null until onCreate creates it; initInstallMode reattaches it after every programmatic
     * check.
     */
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener;
    private Listener mListener;
    private int mInstallMode;


    public PreviewInstallModeDialog(@NonNull Context context) {
        super(context, R.style.Preview_Function_Dialog);
        mContext = context;
    }

    /**
     * Before onCreate this only stores the mode, because initInstallMode returns while binding is
     * null.
     */
    public PreviewInstallModeDialog setInstallMode(int installMode) {
        // 安装方式 0：吸顶式安装, 1：壁挂式安装
        mInstallMode = installMode;
        initInstallMode();
        return this;
    }

    public PreviewInstallModeDialog setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogPreviewInstallModeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Maps the checked button id to a mode value: ceil gives 0, wall gives 1, and any other id
        // reports -1.
        mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int installMode = -1;
                if (checkedId == R.id.rbt_install_mode_ceil) {
                    installMode = 0;
                } else if (checkedId == R.id.rbt_install_mode_wall) {
                    installMode = 1;
                }
                if (null != mListener) {
                    mListener.onCheckedChanged(installMode);
                }
            }
        };
        // Runs after the listener exists and applies any mode that was set before the dialog was
        // shown.
        initInstallMode();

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

        // Uses the same placement as the other preview dialogs: bottom gravity, lifted 50dp, and
        // 20dp narrower than the display.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.y = DimenUtil.dp2pxInt(getContext(), 50);
        lp.width = mWidth - DimenUtil.dp2pxInt(getContext(), 20);
        dialogWindow.setAttributes(lp);
        if (mContext instanceof BaseActivity) {
            // 没有底部导航栏才隐藏
            if (!((BaseActivity) mContext).hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }
    }

    private void initInstallMode() {
        if (null == binding) {
            return;
        }
        // Detaching the listener first stops setChecked and clearCheck from sending the caller's
        // own value back through the Listener.
        binding.rgInstallMode.setOnCheckedChangeListener(null);
        switch (mInstallMode) {
            case 0:
                binding.rbtInstallModeCeil.setChecked(true);
                break;
            case 1:
                binding.rbtInstallModeWall.setChecked(true);
                break;
            // Any value other than 0 or 1 leaves no button checked.
            default:
                binding.rgInstallMode.clearCheck();
                break;
        }
        // Reattaching the field also covers the case where it is still null, which leaves the
        // group without a listener.
        binding.rgInstallMode.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    public interface Listener {
        void onCheckedChanged(int installMode);
    }
}
