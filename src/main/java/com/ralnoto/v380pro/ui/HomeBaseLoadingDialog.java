/*
 * Shows a full-width loading dialog at the bottom of the screen that plays a PAG animation loaded
 * from the app's assets. The views, the animation and the window settings are all set up in
 * onCreate, so playback starts when the dialog is first shown. Neither the back action nor an
 * outside touch closes it, so the caller must dismiss it.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogHomeBaseLoadingBinding;

import org.libpag.PAGFile;

public class HomeBaseLoadingDialog extends Dialog {

    private DialogHomeBaseLoadingBinding binding;
    private Context mContext;

    public HomeBaseLoadingDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogHomeBaseLoadingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        PAGFile pagFile = PAGFile.Load(getContext().getAssets(), "home_base_loading.pag");
        binding.pivLoading.setComposition(pagFile);
        binding.pivLoading.setRepeatCount(-1);
        binding.pivLoading.play();

        //设置Dialog尺寸和位置
        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.y = 0;
        params.width = width;

        this.getWindow().setAttributes(params);

        // When the host activity reports no visible navigation bar, the dialog's content is laid
        // out as if that bar were hidden, matching the activity.
        if (mContext instanceof BaseActivity) {
            if (!((BaseActivity)mContext).hasVisibleNavigationBar) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                );
            }
        }

        // Both are disabled so only an explicit dismiss call from the caller ends the loading
        // state.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

}
