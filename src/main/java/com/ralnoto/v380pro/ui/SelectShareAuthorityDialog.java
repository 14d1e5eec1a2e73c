/*
 * A bottom-anchored dialog offering two mutually exclusive share options, H5 and QR, tracked in
 * shareAuthorityType, which starts as H5. Tapping either option updates that field and flips the
 * selected state of both option containers and their icons. Confirm passes the dialog itself and
 * the current type to the listener without dismissing, leaving it to the listener to close the
 * dialog. Cancel only dismisses.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogSelectShareAuthorityBinding;

public class SelectShareAuthorityDialog extends Dialog {
    /**
     * These are the values delivered as shareAuthorityType to onSelected.
     */
    public static final int SHARE_AUTHORITY_TYPE_H5 = 0;
    public static final int SHARE_AUTHORITY_TYPE_QR = 1;

    private final SelectedListener listener;
    private Context mContext;
    private int shareAuthorityType = SHARE_AUTHORITY_TYPE_H5;

    /**
     * Inflated while the object is being constructed, after the Dialog super constructor has run,
     * so the layout inflater is already available.
     */
    private final DialogSelectShareAuthorityBinding binding = DialogSelectShareAuthorityBinding.inflate(getLayoutInflater());

    public SelectShareAuthorityDialog(Context context, SelectedListener listener) {
        super(context, R.style.MyDialogStyle);
        this.listener = listener;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        // Uses the full window or display width; the height is left at whatever the window
        // attributes already hold.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int deviceWidth;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            deviceWidth = windowManager.getCurrentWindowMetrics().getBounds().width();
        } else {
            deviceWidth = windowManager.getDefaultDisplay().getWidth();
        }

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.y = 0;
            lp.width = deviceWidth;
            dialogWindow.setAttributes(lp);
            // When the host BaseActivity reports no visible navigation bar, the decor view lays
            // out over the area that bar would take.
            if (mContext instanceof BaseActivity) {
                if (!((BaseActivity) mContext).hasVisibleNavigationBar) {
                    dialogWindow.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // lay out as if the nav bar were hidden
                    );
                }
            }
        }

        initListener();

        // Makes the initial visual state match the field's H5 default, since no click has happened
        // yet.
        binding.clH5Share.setSelected(true);
        binding.ivH5Share.setSelected(true);
    }

    private void initListener() {
        binding.clH5Share.setOnClickListener(v -> {
            shareAuthorityType = SHARE_AUTHORITY_TYPE_H5;
            binding.clQrShare.setSelected(false);
            binding.ivQrShare.setSelected(false);
            binding.clH5Share.setSelected(true);
            binding.ivH5Share.setSelected(true);
        });
        binding.clQrShare.setOnClickListener(v -> {
            shareAuthorityType = SHARE_AUTHORITY_TYPE_QR;
            binding.clH5Share.setSelected(false);
            binding.ivH5Share.setSelected(false);
            binding.clQrShare.setSelected(true);
            binding.ivQrShare.setSelected(true);
        });
        binding.tvCancel.setOnClickListener(v -> dismiss());
        // Confirm does not dismiss; the listener receives the dialog as a DialogInterface so it
        // can close it.
        binding.tvConfirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelected(this, shareAuthorityType);
            }
        });
    }

    public interface SelectedListener {
        void onSelected(DialogInterface dialog, int shareAuthorityType);
    }
}
