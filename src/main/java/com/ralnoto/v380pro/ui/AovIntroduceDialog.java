/*
 * Shows a dialog anchored to the bottom of the screen that introduces an AOV mode with an animated
 * GIF, a title and a description, and closes it when the confirm view is tapped. Both constructors
 * apply the same dialog style and then call init. init inflates the layout, sizes the window
 * through setLocation, picks the texts from isLongPowerAOV and starts the GIF load. The flag must
 * hold its final value before init runs, because the texts are chosen only once, there.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.utils.CustomViewUtil;

public class AovIntroduceDialog extends Dialog {
    /**
     * Chooses between the two text sets in init; the one-argument constructor leaves it false, so
     * that form shows the micro-power mode texts.
     */
    private boolean isLongPowerAOV = false;

    public AovIntroduceDialog(Context context) {
        super(context, R.style.DialogTheme);
        init(context);
    }

    public AovIntroduceDialog(Context context, boolean isLongPowerAOV) {
        super(context, R.style.DialogTheme);
        // Assigned before init so that init reads the caller's choice rather than the default
        // false.
        this.isLongPowerAOV = isLongPowerAOV;
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_aov_introduce);
        setLocation(context);
        ImageView ivIntroduce = findViewById(R.id.iv_introduce);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvIntroduce = findViewById(R.id.tv_introduce);

        tvTitle.setText(isLongPowerAOV ? R.string.str_efficient_record : R.string.micro_power_mode_label);
        tvIntroduce.setText(isLongPowerAOV ? R.string.long_power_aov_introduce_content : R.string.aov_introduce_content);

        RequestOptions options = new RequestOptions();
        // Skipping both the memory cache and the disk cache makes Glide decode the GIF resource
        // anew for each dialog instead of reusing a cached copy.
        options.skipMemoryCache(true);
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).asGif().load(R.drawable.aov_img_1).apply(options).into(ivIntroduce);

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setLocation(Context context) {
        int screenW = CustomViewUtil.getScreenW(context);
        int screenH = CustomViewUtil.getScreenH(context);
        // Takes the shorter screen side as the width, so a 1080x2340 screen gives a 1080-wide
        // dialog in both portrait and landscape.
        int dialogWidth = screenW < screenH ? screenW : screenH;

        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.y = 0;
        wl.width = dialogWidth;
        getWindow().setAttributes(wl);

        // Only a BaseActivity exposes hasVisibleNavigationBar; any other context leaves the
        // window's system UI flags unchanged.
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            if (!baseActivity.hasVisibleNavigationBar) {
                // 隐藏虚拟导航键时，更改系统UI标志，使尺寸包含虚拟导航键，
                // 以免Dialog自适应虚拟导航键
                int newVis = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                getWindow().getDecorView().setSystemUiVisibility(newVis);
            }
        }
    }
}
