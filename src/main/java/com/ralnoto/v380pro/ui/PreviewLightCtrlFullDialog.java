/*
 * Shows a bottom-docked on/off/auto light control like PreviewLightCtrlDialog, but with a
 * different dialog style, no timer or AOV tips, and a window that passes touches outside it to
 * whatever is behind. Setting the status before onCreate only stores it; onCreate then draws it,
 * and later setLightStatus calls redraw immediately. The buttons report 1001, 1002 or 1003 to the
 * Listener without changing their own selection.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogPreviewLightControlFullBinding;
import com.ralnoto.v380pro.utils.DimenUtil;

public class PreviewLightCtrlFullDialog extends Dialog {
    private Context mContext;
    private DialogPreviewLightControlFullBinding binding;
    private Listener mListener;
    /**
     * 1001 is on, 1002 is off, and 1003 or any other value is drawn as auto.
     */
    private int mLightStatus;


    public PreviewLightCtrlFullDialog(@NonNull Context context) {
        super(context, R.style.Preview_Function_Without_Dim_Dialog);
        mContext = context;
    }

    /**
     * Before onCreate the binding is null, so only the value is kept.
     */
    public PreviewLightCtrlFullDialog setLightStatus(int lightStatus) {
        mLightStatus = lightStatus;
        initLightStatus();
        return this;
    }

    public PreviewLightCtrlFullDialog setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogPreviewLightControlFullBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Draws any status that was set before the dialog was created.
        initLightStatus();
        // As in the other light dialog, the button sends its code and waits for the caller to push
        // the new status back.
        binding.tvControlOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.onCheckedChanged(1001);
                }
            }
        });
        binding.tvControlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.onCheckedChanged(1002);
                }
            }
        });
        binding.tvControlAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.onCheckedChanged(1003);
                }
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
        // Only the gravity and a 10dp lift are set. The width is left as the style gives it,
        // unlike the other preview dialogs, which derive it from the display width.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.y = DimenUtil.dp2pxInt(getContext(), 10);
        dialogWindow.setAttributes(lp);
        if (mContext instanceof BaseActivity) {
            // 没有底部导航栏才隐藏
            if (!((BaseActivity) mContext).hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }
        // With not-touch-modal set, touch events outside the dialog's bounds go to the windows
        // behind it instead of being taken by the dialog.
        dialogWindow.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    }

    private void initLightStatus() {
        if (null == binding) {
            return;
        }
        binding.tvControlOpen.setSelected(false);
        binding.tvControlClose.setSelected(false);
        binding.tvControlAuto.setSelected(false);
        // Unknown codes select auto, matching the default case of PreviewLightCtrlDialog.
        switch (mLightStatus) {
            case 1001:
                binding.tvControlOpen.setSelected(true);
                break;
            case 1002:
                binding.tvControlClose.setSelected(true);
                break;
            case 1003:
            default:
                binding.tvControlAuto.setSelected(true);
                break;
        }
    }

    public interface Listener {
        void onCheckedChanged(int lightStatus);
    }
}
