/*
 * Shows a bottom-docked light control dialog with on, off and auto buttons, an optional timer tip,
 * and an AOV tip. Each setter stores its state and redraws through initLightStatus once the layout
 * exists; onCreate draws once with whatever was set earlier. The buttons only send a status code
 * to the Listener, and their selection changes when the caller pushes the new status back with
 * setLightStatus.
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

import androidx.annotation.NonNull;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogPreviewLightControlBinding;
import com.ralnoto.v380pro.utils.DimenUtil;

public class PreviewLightCtrlDialog extends Dialog {
    private Context mContext;
    private DialogPreviewLightControlBinding binding;
    private Listener mListener;
    /**
     * Uses the same codes the buttons send: 1001 is on, 1002 is off, and 1003 or any other value
     * is drawn as auto.
     */
    private int mLightStatus;
    private boolean mIsSupportTimerLightCtrl;
    private boolean mIsAovNotSupportTurnOnLight;
    private boolean mIsAovMode;


    public PreviewLightCtrlDialog(@NonNull Context context) {
        super(context, R.style.Preview_Function_Dialog);
        mContext = context;
    }

    /**
     * Each setter redraws everything, so setters can be called in any order and the last values
     * win.
     */
    public PreviewLightCtrlDialog setLightStatus(int lightStatus) {
        mLightStatus = lightStatus;
        initLightStatus();
        return this;
    }

    public PreviewLightCtrlDialog setSupportTimerLightCtrl(boolean isSupportTimerLightCtrl) {
        mIsSupportTimerLightCtrl = isSupportTimerLightCtrl;
        initLightStatus();
        return this;
    }

    /**
     * Both flags are stored together because the AOV tip needs both of them plus status 1001.
     */
    public PreviewLightCtrlDialog setAovNotSupportTurnOnLight(boolean isAovNotSupportTurnOnLight, boolean isAovMode) {
        mIsAovNotSupportTurnOnLight = isAovNotSupportTurnOnLight;
        mIsAovMode = isAovMode;
        initLightStatus();
        return this;
    }

    public PreviewLightCtrlDialog setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogPreviewLightControlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Draws the state gathered by the setters, which did nothing visible while binding was
        // null.
        initLightStatus();
        // Sends the code but leaves the selection as it is until setLightStatus is called again.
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

    private void initLightStatus() {
        if (null == binding) {
            return;
        }
        binding.tvControlOpen.setSelected(false);
        binding.tvControlClose.setSelected(false);
        binding.tvControlAuto.setSelected(false);
        // All three buttons were cleared just above, so exactly one ends up selected; going from
        // 1001 to 1002, for example, unselects on.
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
        // The timer tip depends only on the support flag, not on the current status.
        binding.tvLightSettingTips.setVisibility(mIsSupportTimerLightCtrl ? View.VISIBLE : View.GONE);
        // All three conditions must hold. For example, with both flags true but status 1003, the
        // tip stays hidden.
        boolean isTurnOnLight = mIsAovNotSupportTurnOnLight && mIsAovMode && (mLightStatus == 1001);
        binding.tvAovNotSupportTurnOnLightTip.setVisibility(isTurnOnLight ? View.VISIBLE : View.GONE);
    }

    public interface Listener {
        void onCheckedChanged(int lightStatus);
    }
}
