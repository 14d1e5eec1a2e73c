/*
 * Dialog shown while local devices are searched for, which a touch outside it does not cancel. The
 * layout is inflated in the constructor and attached in onCreate, where the window is centered and
 * sized to the screen width. The cancel icon calls cancel(), so any cancel listener runs before
 * the dialog closes.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogSearchingLocalDeviceBinding;

public class SearchingLocalDeviceDialog extends Dialog {
    private final DialogSearchingLocalDeviceBinding binding;

    public SearchingLocalDeviceDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        binding = DialogSearchingLocalDeviceBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // On API 30 and above the width comes from the current window metrics, and older releases
        // fall back to the default display width.
        int screenWidth = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? windowManager.getCurrentWindowMetrics().getBounds().width() : windowManager.getDefaultDisplay().getWidth();

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.gravity = Gravity.CENTER;
            params.y = 0;
            params.width = screenWidth;
            dialogWindow.setAttributes(params);
        }

        setCanceledOnTouchOutside(false);

        binding.ivCancel.setOnClickListener(v -> {
            cancel();
        });
    }
}
